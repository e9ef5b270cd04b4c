/*
 * Writes the plugin's log lines through Android's Log, each tagged with the DRARIBEX- prefix. Each
 * method writes only when the shared static logLevel is at least its own level, so level 2 keeps
 * errors, warnings and infos but drops debug and trace.
 */
package com.draribex.plugin.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * The plugin's logger. logLevel (set from the settings) says how much is written:
 * 0 errors, 1 warnings, 2 infos, 3 debug, 4 trace.
 */
public class MyLogger {
    /**
     * Static and shared by every caller; getLevel on any instance reads this same value.
     */
    public static int logLevel = 2;

    private static final String PREFIX = "DRARIBEX-";

    public int getLevel() {
        return logLevel;
    }

    public static void error(String tag, String message) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        if (logLevel >= 0) Log.e(PREFIX + tag, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        if (logLevel >= 1) Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void infos(String tag, String message) {
        if (logLevel >= 2) Log.i(PREFIX + tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (logLevel >= 3) Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void trace(String tag, String message) {
        if (logLevel >= 4) Log.v(PREFIX + tag, String.valueOf(message));
    }

    /**
     * Each element becomes its own trace line, so nothing is written below level 4; a null list
     * logs the single line "null".
     */
    public static void printArrayListTrace(String tag, ArrayList<?> list) {
        if (list == null) {
            trace(tag, "null");
            return;
        }
        for (Object item : list) {
            trace(tag, String.valueOf(item));
        }
    }
}
