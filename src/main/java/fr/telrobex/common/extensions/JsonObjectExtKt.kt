/*
 * Reads a JSONObject key, returning null when the key is absent or when reading it throws, after
 * logging.
 */
package fr.telrobex.common.extensions

import org.json.JSONObject
import timber.log.Timber

fun JSONObject.getSafely(key: String): Any? {
    return try {
        if (has(key)) {
            get(key)
        } else {
            null
        }
    } catch (t: Throwable) {
        Timber.e("error get key " + key + " message : " + t.message)
        null
    }
}
