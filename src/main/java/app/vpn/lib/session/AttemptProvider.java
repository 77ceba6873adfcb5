/*
 * Supplies the current connection attempt asynchronously through a ResultCallback.
 */
package app.vpn.lib.session;

import app.vpn.lib.callbacks.ResultCallback;
import app.vpn.lib.connection.ConnectionAttempt;

public interface AttemptProvider {

    void fetchAttempt(ResultCallback<ConnectionAttempt> callback);
}
