package unnamed

import android.Manifest
import android.app.Application
import androidx.annotation.RequiresPermission
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.common.data.utils.CrashlyticsLogTree
import java.util.UUID

/**
 * Generates a session ID, passes it to Firebase Crashlytics, logs it and plants a Crashlytics log tree.
 */
@RequiresPermission(
    allOf = [
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WAKE_LOCK,
    ]
)
/**
 * Every call creates a new random UUID, so each session gets its own ID.
 */
fun Application.startSession() {
    val uuid = UUID.randomUUID().toString()

    FirebaseCrashlytics.getInstance().g(uuid)

    val logger = Logger2.instance
    logger.info("SESSION ID: $uuid")

    val crashlytics = FirebaseCrashlytics.getInstance()
    // The Crashlytics log tree is planted only after the session ID line has been logged.
    logger.plant(CrashlyticsLogTree(crashlytics))
}
