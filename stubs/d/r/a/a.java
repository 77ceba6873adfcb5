// Stand-in for AndroidX's local broadcast manager (shortened name): in-app broadcasts delivered on
// the main thread to the receivers whose filter matches.
package d.r.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class a {
    private static a instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private a(Context context) {
        this.context = context;
    }

    /** The one instance for the application. */
    public static synchronized a b(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a(context.getApplicationContext());
        }
        return instance;
    }

    /** Registers a receiver for the broadcasts its filter matches. */
    public synchronized void c(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    /** Unregisters a receiver. */
    public synchronized void e(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Sends a broadcast; returns whether any receiver matched. */
    public synchronized boolean d(Intent intent) {
        boolean matched = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(context.getContentResolver(), intent, false, "LocalBroadcast") >= 0) {
                BroadcastReceiver receiver = entry.getKey();
                mainHandler.post(() -> receiver.onReceive(context, intent));
                matched = true;
            }
        }
        return matched;
    }
}
