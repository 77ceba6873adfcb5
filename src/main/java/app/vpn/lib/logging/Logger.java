/*
 * Thin wrapper over android.util.Log with one fixed tag per instance; create builds a new Logger
 * on every call.
 */
package app.vpn.lib.logging;

import android.util.Log;

public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    /**
     * Formats with the default locale before logging; a pattern that does not match its arguments
     * throws IllegalFormatException.
     */
    public void debugf(String fmt, Object... args) {
        Log.d(tag, String.format(fmt, args));
    }

    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * The message is the throwable's toString, or "null" when t is null.
     */
    public void logException(Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
