/*
 * Records the app's installer and the device's build identifiers as Crashlytics custom keys, and
 * logs each key to Timber at info level so crash reports show where and on what the app was
 * installed.
 */
package fr.telrobex.common.data.utils

import android.app.Application
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal fun Application.setCrashlyticsBaseInfo() {
    val installingPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName)
            .installingPackageName
    } else {
        packageManager.getInstallerPackageName(packageName)
    }
    // Matching is by exact package name; no match or a null installer gives "Unknown", so the key
    // reads for example "Unknown (null)".
    val installerSource = KnownInstaller.entries.firstOrNull {
        it.packageName == installingPackageName
    }?.name ?: "Unknown"
    val keys = mapOf(
        "installer" to "${installerSource} ($installingPackageName)",
        "manufacturer" to Build.MANUFACTURER,
        "brand" to Build.BRAND,
        "device" to Build.DEVICE,
        "model" to Build.MODEL,
    )

    keys.forEach {
        FirebaseCrashlytics.getInstance().setCustomKey(it.key, it.value)
        Timber.i("${it.key}: ${it.value}")
    }
}
