/*
 * Marker interface, with no methods, for VPN transport types.
 */
package app.vpn.lib;

public interface VpnTransport {}
