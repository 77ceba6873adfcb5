/*
 * Checked exception for VPN failures; toTrackerName uses the runtime class, so a subclass reports
 * its own simple name.
 */
package app.vpn.lib.exceptions;

public class VpnException extends Exception {

    public VpnException(String message) {
        super(message);
    }

    public String toTrackerName() {
        return getClass().getSimpleName();
    }
}
