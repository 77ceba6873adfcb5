/*
 * Supplies an executor that runs commands on the main thread; each command is queued to the looper
 * and never runs inline, even when called from the main thread.
 */
package app.vpn.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class SdkExecutors {

    /**
     * Posts each command to the main looper.
     */
    public static final Executor CALLBACK_EXECUTOR =
            command -> new Handler(Looper.getMainLooper()).post(command);
}
