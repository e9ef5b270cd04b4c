/*
 * Reads the current resources configuration: the orientation checks compare against the landscape
 * and portrait constants, and tablet detection reads the is_tablet boolean resource.
 */
package fr.telrobex.yatta.design.extensions

import android.content.Context
import android.content.res.Configuration
import fr.telrobex.yatta.design.R

fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_tablet)
}

/**
 * Top-level form for Java callers, with its own JVM name so it does not clash with the extension.
 */
@JvmName("isTabletOf")
fun isTablet(context: Context): Boolean = context.isTablet()

val Context.isTablet: Boolean
    @JvmName("isTabletProperty") get() = isTablet()
