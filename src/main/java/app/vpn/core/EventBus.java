/*
 * Delivers each posted event synchronously on the posting thread to every registered listener, in
 * registration order.
 */
package app.vpn.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    /**
     * Copy-on-write list, so a listener that registers during post causes no
     * ConcurrentModificationException; that post keeps iterating the old snapshot.
     */
    private final List<BusListener> listeners = new CopyOnWriteArrayList<>();

    public void register(BusListener listener) {
        listeners.add(listener);
    }

    public void post(Object event) {
        for (BusListener listener : listeners) {
            listener.onServiceEvent(event);
        }
    }
}
