/*
 * Initializes the Didomi consent SDK once per process. The companion's getInstance builds a
 * DidomiInitializer on the first call, runs initialize with that call's application and platform,
 * and caches the result. Later calls return the cached object and ignore their arguments.
 */
package fr.telrobex.cmp.didomi

import android.app.Application
import android.util.Log

import fr.telrobex.cmp.Platform

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters

// Using a singleton for the initialization
// to avoid having the SDK initialized more than once
// Only use this initializer for the application lifecycle
class DidomiInitializer {

    /**
     * Stays MOBILE until initialize runs, and only initialize can change it. It records the
     * platform used for the first SDK setup.
     */
    var platform: Platform = Platform.MOBILE
        private set

    fun initialize(application: Application, platform: Platform) {
        // Contextual mode below is enabled only when the platform is TV.
        this.platform = platform
        val debugLogLevel = Log.INFO
        Didomi.getInstance().setLogLevel(debugLogLevel)
        Didomi.getInstance().initialize(
            application,
            DidomiInitializeParameters(
                apiKey = "YOUR_DIDOMI_API_KEY",
                providerId = null,
                languageCode = null,
                usePersonalizedTemplate = null,
                isUpToDate = false,
                contextualMode = platform == Platform.TV,
            ),
        )
    }

    /**
     * Reads the SDK's own singleton on every access; this class keeps no reference of its own.
     */
    val didomiInstance: Didomi
        get() {
            return Didomi.getInstance()
        }

    companion object {
        private var didomi: DidomiInitializer? = null
        fun getInstance(application: Application, platform: Platform): DidomiInitializer {
            return if (didomi == null) {
                DidomiInitializer().apply {
                    initialize(application, platform)
                }.also { didomi = it }
            } else didomi!!
        }
    }
}
