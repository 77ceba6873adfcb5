/*
 * Receives an asynchronous result: a value on success or a VpnException on failure.
 */
package app.vpn.lib.callbacks;

import app.vpn.lib.exceptions.VpnException;

public interface ResultCallback<T> {

    void success(T result);

    void failure(VpnException error);
}
