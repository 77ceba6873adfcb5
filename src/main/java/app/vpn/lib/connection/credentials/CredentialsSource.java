/*
 * Marker interface, with no methods, for credential source types.
 */
package app.vpn.lib.connection.credentials;

public interface CredentialsSource {}
