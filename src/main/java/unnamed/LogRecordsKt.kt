/*
 * Maps a java.util.logging record's level onto Android log priorities by comparing its integer
 * value with INFO's.
 */
package unnamed

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

fun LogRecord.toAndroidLevel() = androidLevel()

private fun LogRecord.androidLevel(): Int {
    return if (level.intValue() > Level.INFO.intValue()) {
        Log.WARN
    } else if (level.intValue() == Level.INFO.intValue()) {
        Log.INFO
    } else {
        Log.DEBUG
    }
}
