/*
 * Singleton that logs each event at info level under the tag "Tracker", as its name, a space and
 * its bundle; the tests read these log lines.
 */
package app.vpn.lib.tracking;

import android.util.Log;

public class Tracker {

    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public void track(TrackableEvent event) {
        Log.i("Tracker", event.getName() + " " + event.toBundle());
    }
}
