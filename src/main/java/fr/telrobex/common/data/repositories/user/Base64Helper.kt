/*
 * Wraps Android's Base64 encoder with NO_WRAP, so the output has no line breaks; strings are first
 * turned into their UTF-8 bytes.
 */
package fr.telrobex.common.data.repositories.user

import android.util.Base64

class Base64Helper {

    fun encodeToBase64(entry: String): String? {
        return encodeToBase64(entry.toByteArray())
    }

    fun encodeToBase64(entry: ByteArray): String? {
        return Base64.encodeToString(entry, Base64.NO_WRAP)
    }
}
