/*
 * Extension helpers that read device and app facts from a Context: the hosting Activity, a density
 * and resolution label, whether the app has been updated since install, memory pressure, and a
 * tablet flag from resources. The functions share no state.
 */
package fr.telrobex.yatta.presentation.view.common.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Point
import android.view.WindowManager

import fr.telrobex.yatta.R

fun Context?.getActivity(): Activity? {
    this ?: return null
    if (this is Activity) return this
    // Walks the wrapper chain recursively until an Activity is found; a context that is neither an
    // Activity nor a wrapper yields null.
    if (this is ContextWrapper) return baseContext.getActivity()
    return null
}

fun Context.getInfoScreen(): String {
    val density = resources.displayMetrics.density
    // Exact bucket densities map to names; any other density becomes a dpi figure, e.g. 2.625
    // gives 420dpi.
    val densityName = when (density) {
        4.0f -> "xxxhdpi"
        3.0f -> "xxhdpi"
        2.0f -> "xhdpi"
        1.5f -> "hdpi"
        1.0f -> "mdpi"
        .75f -> "ldpi"
        else -> "${(160 * density).toInt()}dpi"
    }
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val defaultDisplay = wm.defaultDisplay
    val realScreenSize = Point()
    defaultDisplay.getRealSize(realScreenSize)
    return "$densityName ${realScreenSize.x}\u00d7${realScreenSize.y}"
}

fun Context?.isFirstInstall(): Boolean {
    return if (this == null) {
        false
    } else {
        try {
            // True only when install and last update times match, so an updated app returns false;
            // a missing package counts as a first install.
            packageManager.getPackageInfo(packageName, 0).firstInstallTime == packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            true
        }
    }
}

fun Context?.isLowMemoryDevice(): Boolean {
    val runtime = Runtime.getRuntime()
    val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
    val maxHeapSizeInMB = runtime.maxMemory() / 1048576L
    val availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB
    val mi = ActivityManager.MemoryInfo()
    val activityManager = this?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    activityManager?.getMemoryInfo(mi)
    // Low when under 250 MB of heap remain (max minus used) or the system flags a low-RAM device;
    // a null context checks only the heap.
    return availHeapSizeInMB < 250 || activityManager?.isLowRamDevice == true
}

fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_tablet)
}
