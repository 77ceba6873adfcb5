/*
 * Contract for an object exposing its config and state and able to clear itself, plus one shared,
 * thread-safe, String-keyed map of such objects.
 */
package app.vpn.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface ServiceRegistry {
    public static final Map<String, ServiceRegistry> registry =
            new ConcurrentHashMap<>();

    ServiceConfig getConfig();
    ServiceState getState();

    void clear();
}
