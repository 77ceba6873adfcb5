/*
 * Mutable holder for a config string that config patching reads.
 */
package app.vpn.core;

public class RuleState {

    public String config;
}
