package fr.telrobex.yatta.data.sport

import android.content.Context
import android.content.pm.PackageManager

/**
 * Check whether sports app is available or not
 */
class AppSportInstallationVerifier(private val context: Context) {

    /**
     * Return true if app sport is installed
     */
	fun isAppSportInstalled(): Boolean {
		// When the package is absent, getPackageInfo throws NameNotFoundException instead of
		// returning null, so the catch is the "not installed" path.
		return try {
			context.packageManager.getPackageInfo(APP_SPORT_PACKAGE_NAME, 0) != null
		} catch (e: PackageManager.NameNotFoundException) {
			false
		}
	}

	companion object {
		private const val APP_SPORT_PACKAGE_NAME = "fr.telrobex.francetvsport"
	}
}
