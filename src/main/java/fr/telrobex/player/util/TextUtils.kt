/*
 * Null-safe emptiness check for any CharSequence, callable statically from Java.
 */
package fr.telrobex.player.util

internal object TextUtils {

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }
}
