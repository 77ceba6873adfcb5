/*
 * Empty type that registered services return as their config.
 */
package app.vpn.core;

public class ServiceConfig {
}
