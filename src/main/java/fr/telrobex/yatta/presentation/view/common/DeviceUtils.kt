/*
 * Classifies the device form factor by comparing configuration values with a 600dp threshold.
 * initActivity caches the tablet result in a mutable flag and locks non-tablets to portrait.
 */
package fr.telrobex.yatta.presentation.view.common

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources

object DeviceUtils {
    var isTablet: Boolean = false

    // Checks the View screens call (written from their callers: `isLargeScreen()`, `isTablet(context)`,
    // `isTelevision(context)`, `isCompact(context)`).
    private const val LARGE_SMALLEST_WIDTH_DP = 600

    /**
     * Reads the system resources rather than a given context, so it reflects the whole display and
     * not one window.
     */
    @JvmStatic
    fun isLargeScreen(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= LARGE_SMALLEST_WIDTH_DP

    /**
     * Televisions are excluded even when they are wide: a TV with a 720dp smallest width returns
     * false.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        !isTelevision(context) && context.resources.configuration.smallestScreenWidthDp >= LARGE_SMALLEST_WIDTH_DP

    @JvmStatic
    fun isTelevision(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Uses the current width, so a phone in landscape at 640dp is not compact.
     */
    @JvmStatic
    fun isCompact(context: Context): Boolean = context.resources.configuration.screenWidthDp < LARGE_SMALLEST_WIDTH_DP

    /** Sets [isTablet] from the activity and keeps phones in portrait (written from ExplainAccountActivity). */
    @JvmStatic
    fun initActivity(activity: Activity) {
        isTablet = isTablet(activity)
        if (!isTablet) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
