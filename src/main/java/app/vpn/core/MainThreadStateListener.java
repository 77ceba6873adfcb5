/*
 * Adapts a VpnStateListener to ResultCallback<VpnState>. success and failure each post the
 * matching listener call, vpnStateChanged or vpnError, to SdkExecutors.CALLBACK_EXECUTOR, so the
 * listener runs there rather than on the reporting thread.
 */
package app.vpn.core;

import app.vpn.lib.callbacks.ResultCallback;
import app.vpn.lib.callbacks.VpnStateListener;
import app.vpn.lib.connection.VpnState;
import app.vpn.lib.exceptions.VpnException;

import bolts.Task;

import java.util.concurrent.Callable;

public class MainThreadStateListener implements ResultCallback<VpnState> {

    public final VpnStateListener listener;

    public MainThreadStateListener(VpnStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(final VpnState state) {
        // An exception thrown by the listener is captured in the Task that Task.call returns. That
        // Task is not kept, so the exception never reaches the caller.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                listener.vpnStateChanged(state);
                return null;
            }
        }, SdkExecutors.CALLBACK_EXECUTOR);
    }

    @Override
    public void failure(final VpnException error) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                listener.vpnError(error);
                return null;
            }
        }, SdkExecutors.CALLBACK_EXECUTOR);
    }

}
