/*
 * Turns SharedPreferences change callbacks into a Flow and reads values of unknown type. The
 * changes flow keeps a running snapshot that starts empty, so each emitted map holds only keys
 * changed since collection began, with values read through getPreferenceValue. getAllValues
 * instead copies the whole store at once.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun SharedPreferences.changes(): Flow<Map<String, Any?>> {
    return callbackFlow {
        // Each change builds a new map and reassigns state, so maps already emitted are not
        // altered by later callbacks.
        var state: Map<String, Any?> = emptyMap()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (key == null) {
                state = mutableMapOf()
                // trySend does not suspend inside the callback; if the channel buffer is full,
                // this snapshot is dropped.
                trySend(state)
                return@OnSharedPreferenceChangeListener
            }
            // The key was removed, so it is dropped from the snapshot rather than stored with a
            // default.
            if (!sharedPreferences.contains(key)) {
                val mutableState = state.toMutableMap()
                mutableState.remove(key)
                state = mutableState
                trySend(mutableState)
                return@OnSharedPreferenceChangeListener
            }

            val value = getPreferenceValue(key)
            val mutableState = state.toMutableMap()
            mutableState[key] = value
            state = mutableState
            trySend(mutableState)
        }

        registerOnSharedPreferenceChangeListener(listener)

        // Keeps the flow open until the collector cancels, then unregisters the listener.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

/**
 * SharedPreferences throws ClassCastException when a getter's type differs from the stored type,
 * so the getters are tried in the order Int, Boolean, Long, String set, Float, String, and the
 * first that succeeds wins. A stored 2.5f fails four getters and is returned by getFloat, while an
 * absent key yields -1 from getInt.
 */
fun SharedPreferences.getPreferenceValue(key: String): Any? {
    return try {
        getInt(key, -1)
    } catch (castException: ClassCastException) {
        try {
            getBoolean(key, false)
        } catch (castException: ClassCastException) {
            try {
                getLong(key, -1)
            } catch (castException: ClassCastException) {
                try {
                    getStringSet(key, DefaultHsb.f())
                } catch (castException: ClassCastException) {
                    // Despite its name, this holds the Float result; the String fallback returns
                    // from the function directly.
                    val castException = try {
                        getFloat(key, -1f)
                    } catch (castException: ClassCastException) {
                        return try {
                            getString(key, null)
                        } catch (castException: ClassCastException) {
                            Logger2.e(castException, "Cannot getValue type of $key")
                            null
                        }
                    }
                    castException
                }
            }
        }
    }
}

/**
 * Copies every entry from all, keeping the six supported types as they are and turning any other
 * value into null while keeping its key.
 */
fun SharedPreferences.getAllValues(): Map<String, Any?> = all.mapValues { (key, value) ->
    when (value) {
        is Set<*>, is Int, is Long, is Float, is Boolean, is String -> value
        else -> {
            null
        }
    }
}
