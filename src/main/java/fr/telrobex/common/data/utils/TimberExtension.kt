/*
 * Starts a logging session: it generates a random UUID, sets it as the Crashlytics user ID, logs
 * it, and then plants a tree that sends Timber logs to Crashlytics.
 */
package fr.telrobex.common.data.utils

import android.Manifest
import android.app.Application
import androidx.annotation.RequiresPermission
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID
import timber.log.Timber

@RequiresPermission(
    allOf = [Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WAKE_LOCK]
)
fun Application.plantTimber() {
    val uniqueId = UUID.randomUUID().toString()
    FirebaseCrashlytics.getInstance().setUserId(uniqueId)
    // This is logged before planting, so only trees planted earlier see it; each call also plants
    // one more tree.
    Timber.d("SESSION ID: $uniqueId")
    Timber.plant(CrashlyticsLogTree(FirebaseCrashlytics.getInstance()))
}
