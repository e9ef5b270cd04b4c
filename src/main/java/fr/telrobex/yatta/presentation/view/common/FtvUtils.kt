package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Device form and orientation checks of the View screens (written from their callers: `isTablet()`,
 * `isPortrait(context)`, `isLandscape(context)`).
 */
object FtvUtils {
    private const val TABLET_SMALLEST_WIDTH_DP = 600

    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP

    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
