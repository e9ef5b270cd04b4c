/*
 * Holds the app's version code as a compile-time constant, with the magic-number lint warning
 * suppressed.
 */
package fr.telrobex.yatta.domain.internal.utils

object AppUtils {

    @Suppress("MagicNumber")
    const val VERSION_CODE = 291157441
}
