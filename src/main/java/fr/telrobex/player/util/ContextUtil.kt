package fr.telrobex.player.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.DisplayCutout
import fr.telrobex.player.config.FtvPlayerConfiguration

internal object ContextUtil {

    /**
     * The activity the context belongs to, unwrapping ContextWrappers; null when there is none.
     */
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * The package name sent to the gateway: the configured one, else the app's own.
     */
    fun getPackageNameForK7(context: Context): String =
        FtvPlayerConfiguration.packageName ?: context.packageName

    /**
     * The display cutout of the activity's window, or null before Android P or without one.
     */
    fun getSafeCutout(context: Context?): DisplayCutout? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity(context)?.window?.decorView?.rootWindowInsets?.displayCutout
        } else {
            null
        }
}
