package unnamed;

import android.util.Log;

/**
 * Log of the P2P data sources, under the tag given.
 */
public final class Logger4 {
    private Logger4() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
