/*
 * Session kinds passed to config patching; DEFAULT is the only constant.
 */
package app.vpn.api.client.model;

public enum SessionType {
    DEFAULT
}
