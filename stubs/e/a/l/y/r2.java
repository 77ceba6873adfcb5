// Stand-in for the VPN SDK's VPN state enum.
package e.a.l.y;

public enum r2 {
    IDLE,
    CONNECTING_VPN,
    CONNECTING_PERMISSIONS,
    CONNECTING_CREDENTIALS,
    CONNECTED,
    PAUSED
}
