/*
 * Receives VPN state changes and errors; the tests expect a wrapper to deliver both on the main
 * thread.
 */
package app.vpn.lib.callbacks;

import app.vpn.lib.connection.VpnState;
import app.vpn.lib.exceptions.VpnException;

public interface VpnStateListener {

    void vpnStateChanged(VpnState state);

    void vpnError(VpnException error);
}
