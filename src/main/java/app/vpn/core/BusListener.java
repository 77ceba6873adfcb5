/*
 * Receives every event object that EventBus posts, typed only as Object.
 */
package app.vpn.core;

public interface BusListener {

    void onServiceEvent(Object event);
}
