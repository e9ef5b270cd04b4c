/*
 * Device and display queries: screen-on flags, device and OS labels, a size class from the
 * screen's longest side, 4K and Wi-Fi checks, memory class, rotation and display-cutout handling.
 * Most functions read system services from the given context and branch on the SDK level through
 * hasSdkVersion, falling back to older deprecated APIs on earlier releases. The screen-on and
 * cutout helpers change the activity's window directly, and each has a counterpart that clears the
 * same flag.
 */
package fr.telrobex.player.util

import android.app.Activity
import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import fr.telrobex.player.R
import fr.telrobex.player.util.logger.Log

internal object DeviceUtil {
    /**
     * Sets the window's keep-screen-on flag rather than taking a PowerManager wake lock; any
     * exception is logged as a warning and swallowed.
     */
    fun acquirePowerWakeLock(activity: Activity) {
        try {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w("FtvPlayer", "Error when trying to acquire power WakeLock : ", e)
        }
    }

    fun releasePowerWakeLock(activity: Activity) {
        try {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w("FtvPlayer", "Error when trying to release power WakeLock : ", e)
        }
    }

    /**
     * Joins brand, model, manufacturer and device name with underscores, read fresh on each
     * access.
     */
    val deviceModel: String
        get() = "${Build.BRAND}_${Build.MODEL}_${Build.MANUFACTURER}_${Build.DEVICE}"

    val osVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    /**
     * TV is tested before tablet, so a TV whose resources also mark it as a tablet still reports
     * "tv".
     */
    fun getDeviceType(context: Context): String {
        return when {
            isTVDevice(context) -> "tv"
            isTabletDevice(context) -> "tablet"
            else -> "mobile"
        }
    }

    fun isTabletDevice(context: Context) = context.resources.getBoolean(R.bool.is_tablet)

    fun isTVDevice(context: Context): Boolean {
        val uiModeManager =
            context.applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun getOS(context: Context) = if (isTVDevice(context)) "androidtv" else "android"

    /**
     * Converts the longest side to dp and buckets it: a 1080x2400 screen at density 2.75 gives 872
     * dp, above 720 and so LARGE_PHONES_AND_TABLETS; TV mode forces the largest class whatever the
     * size.
     */
    fun getDeviceWindowClass(context: Context): DeviceWindowClass {
        val pixelsPerDp: Float
        val screenClass: Int
        // Longest side of the screen, in pixels
        if (hasSdkVersion(Build.VERSION_CODES.R)) {
            val metrics: DisplayMetrics =
                (context.resources.displayMetrics)
            screenClass = maxOf(metrics.widthPixels, metrics.heightPixels)
            pixelsPerDp = metrics.density
        } else {
            pixelsPerDp = (context.resources.displayMetrics).density
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val display = wm?.defaultDisplay
            val displayMetrics = DisplayMetrics()
            // On older releases the size comes from the default display, and the non-null
            // assertion throws if no window manager is available.
            display!!.getMetrics(displayMetrics)
            screenClass = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        val dp = (screenClass / pixelsPerDp).toInt()
        return if (isTVDevice(context) || dp > 1280) {
            DeviceWindowClass.TV_AND_EXTRA_LARGE_SCREENS
        } else if (dp > 720) {
            DeviceWindowClass.LARGE_PHONES_AND_TABLETS
        } else {
            DeviceWindowClass.SMALL_AND_MEDIUM_PHONES
        }
    }

    fun is4kDisplay(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (hasSdkVersion(Build.VERSION_CODES.M)) {
            // Only the first supported display mode is inspected; no modes gives false, as does
            // any release below M.
            val mode =
                (wm?.defaultDisplay)?.supportedModes
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(0) ?: return false
            val is4k = Point(mode.physicalWidth, mode.physicalHeight)
            return is4k.x >= 3840 && is4k.y >= 2160
        }
        return false
    }

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (hasSdkVersion(Build.VERSION_CODES.M)) {
            // True only when the active network has Wi-Fi transport; no manager, no active network
            // or no capabilities all give false.
            return connectivityManager?.run {
                activeNetwork?.let { network ->
                    getNetworkCapabilities(network)?.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI,
                    )
                } ?: false
            } ?: false
        } else {
            connectivityManager?.run {
                // The return inside let leaves the whole function; without active network info,
                // control falls through to false.
                activeNetworkInfo?.let { networkInfo ->
                    return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
                }
            }
        }
        return false
    }

    fun getMemoryClass(context: Context): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.memoryClass
    }

    /**
     * Returns a Surface rotation constant from the context's own display on R and above, else from
     * the window manager's default display; the non-null assertion throws when the context has no
     * display.
     */
    fun getRotation(context: Context): Int {
        val manager: WindowManager?
        val display: Display?
        return if (hasSdkVersion(Build.VERSION_CODES.R)) {
            display = context.display
            display!!.rotation
        } else {
            manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = manager.defaultDisplay
            @Suppress("DEPRECATION")
            defaultDisplay.rotation
        }
    }

    /**
     * From P on, sets the short-edges cutout mode on the window's attributes and adds the
     * fullscreen flag; removeCutoutToWindow restores the default mode and clears the flag, and
     * earlier releases are left unchanged.
     */
    fun addCutoutToWindow(activity: Activity) {
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P
        ) {
            val lp = activity.window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun removeCutoutToWindow(activity: Activity) {
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P
        ) {
            val lp = activity.window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT

            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun hasSdkVersion(sdkVersionNumber: Int): Boolean =
        Build.VERSION.SDK_INT >=
            sdkVersionNumber

    /**
     * Each class carries its averageSize as a string; the dp thresholds that pick a class live in
     * getDeviceWindowClass.
     */
    internal enum class DeviceWindowClass(val averageSize: String) {
        SMALL_AND_MEDIUM_PHONES("500"),
        LARGE_PHONES_AND_TABLETS("1000"),
        TV_AND_EXTRA_LARGE_SCREENS("1500")
    }
}
