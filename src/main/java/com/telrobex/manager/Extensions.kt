/*
 * Exposes preference storage as a stream of changed entries and reads values whose stored type is
 * unknown. changes registers a change listener for as long as the Flow is collected, then removes
 * it when the collector cancels. Each change is read through getValue and merged into an
 * accumulated map.
 */
package com.telrobex.manager

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * Emits a map of the keys changed since collection started, with their current values.
 * A null key (preferences cleared) resets the map.
 */
fun SharedPreferences.changes(): Flow<Map<String, Any?>> = callbackFlow {
    // Replaced rather than mutated on each change, so maps already sent downstream keep their
    // contents.
    var out: Map<String, Any?> = emptyMap()

    fun onPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when {
            key == null -> {
                out = mutableMapOf()
                trySend(out)
            }
            // A key that is reported as changed but is no longer present was removed, so it is
            // dropped from the map.
            !sharedPreferences.contains(key) -> {
                val outcopy = out.toMutableMap()
                outcopy.remove(key)
                out = outcopy
                trySend(out)
            }
            else -> {
                val value = this@changes.getValue(key)
                val outcopy = out.toMutableMap()
                outcopy[key] = value
                out = outcopy
                trySend(out)
            }
        }
    }

    // awaitClose suspends until the collector cancels, keeping the listener registered until then.
    SharedPreferences.OnSharedPreferenceChangeListener(::onPreferenceChanged).apply {
        registerOnSharedPreferenceChangeListener(this)
        awaitClose { unregisterOnSharedPreferenceChangeListener(this) }
    }
}

/**
 * Reads a value of unknown type by trying each supported preference type in turn.
 */
fun SharedPreferences.getValue(key: String): Any? = try {
    // Each getter throws ClassCastException when the stored type differs, so the first type that
    // matches is returned. A missing key returns -1 from getInt.
    getInt(key, -1)
} catch (ex: ClassCastException) {
    try {
        getBoolean(key, false)
    } catch (ex: ClassCastException) {
        try {
            getLong(key, -1L)
        } catch (ex: ClassCastException) {
            try {
                getStringSet(key, emptySet())
            } catch (ex: ClassCastException) {
                try {
                    getFloat(key, -1f)
                } catch (ex: ClassCastException) {
                    try {
                        // String is the last type tried. If this cast also fails, the error is
                        // logged and null is returned.
                        getString(key, null)
                    } catch (ex: ClassCastException) {
                        Timber.e(ex, "Cannot getValue type of $key")
                        null
                    }
                }
            }
        }
    }
}

/**
 * Keeps every key but maps values of any type other than these to null.
 */
fun SharedPreferences.properties(): Map<String, Any?> = this.all.mapValues {
    when (val value = it.value) {
        is Int, is Long, is Float, is Boolean, is String -> value
        is Set<*> -> value
        else -> null
    }
}
