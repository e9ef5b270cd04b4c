/*
 * Gives out the Firebase analytics, crash-reporting and remote-config instances.
 */
package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseProvider(private val context: Context) {
    /**
     * runCatching turns any exception from getInstance into null, so callers must handle a missing
     * instance.
     */
    fun getAnalytics(): FirebaseAnalytics? {
        return runCatching {
            FirebaseAnalytics.getInstance(context)
        }.getOrNull()
    }

    /**
     * This getter has no such guard, so exceptions from getInstance reach the caller.
     */
    fun getCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    fun getRemoteConfig(): FirebaseRemoteConfig? {
        return runCatching {
            FirebaseRemoteConfig.getInstance()
        }.getOrNull()
    }
}
