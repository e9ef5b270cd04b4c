/*
 * Reports whether the package fr.telrobex.zouzous is installed, returning false when the package
 * manager throws NameNotFoundException.
 */
package fr.telrobex.yatta.data.okoo

import android.content.Context
import android.content.pm.PackageManager

class OkooAppInstallationVerifier(
    private val context: Context
) {


    fun isOkooAppInstalled(): Boolean {
        return try {
            context.packageManager.getPackageInfo("fr.telrobex.zouzous", 0) != null
        } catch (error: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object
}
