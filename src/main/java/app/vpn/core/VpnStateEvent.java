/*
 * Immutable event carrying one VpnState; the tests post it on the EventBus to signal a connection
 * state change.
 */
package app.vpn.core;

import app.vpn.lib.connection.VpnState;

public class VpnStateEvent {

    private final VpnState state;

    public VpnStateEvent(VpnState state) {
        this.state = state;
    }

    public VpnState getState() {
        return state;
    }
}
