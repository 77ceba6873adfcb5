/*
 * Connection states a VPN can report: connected, idle or paused.
 */
package app.vpn.lib.connection;

public enum VpnState {
    CONNECTED,
    IDLE,
    PAUSED
}
