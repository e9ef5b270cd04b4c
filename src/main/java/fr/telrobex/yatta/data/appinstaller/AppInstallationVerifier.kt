/*
 * Checks whether a package is installed by asking the package manager for its info. A
 * NameNotFoundException counts as not installed.
 */
package fr.telrobex.yatta.data.appinstaller

import android.content.Context
import android.content.pm.PackageManager

class AppInstallationVerifier(private val context: Context) {

    fun isAppInstalled(applicationId: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(applicationId, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

}
