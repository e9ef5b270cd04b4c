/*
 * Reads the host app's version from its own package info: a null name gives an empty string, and
 * the code comes back as a long.
 */
package fr.telrobex.player.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

internal object VersionUtil {

    fun getApplicationVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    fun getApplicationVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
