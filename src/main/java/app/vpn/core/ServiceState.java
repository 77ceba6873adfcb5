/*
 * Empty type that registered services return as their state.
 */
package app.vpn.core;

public class ServiceState {
}
