/*
 * Base class for tracked events: a fixed name plus a Bundle of details that each subclass builds.
 */
package app.vpn.lib.tracking;

import android.os.Bundle;

public abstract class TrackableEvent {

    private final String name;

    public TrackableEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Bundle toBundle();
}
