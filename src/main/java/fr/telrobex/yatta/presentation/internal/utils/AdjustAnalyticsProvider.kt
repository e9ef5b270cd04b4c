/*
 * Sends Adjust analytics events through the SDK's default instance, which is configured and
 * started on the first trackEvent call rather than when the provider is built. The configuration
 * uses the given application and token, the production environment and error-level logging.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.LogLevel

private const val ENVIRONMENT: String = "production"
private const val PROD_ENVIRONMENT: String = "prod"

class AdjustAnalyticsProvider(
    val application: Application,
    val token: String
) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls run initializeInstance only
     * once and then reuse its result.
     */
    private val lazyInstance = lazy { initializeInstance() }

    private val adjustInstance: AdjustInstance
        get() = lazyInstance.value

    private fun initializeInstance(): AdjustInstance {
        val adjustConfig = AdjustConfig(
            application,
            token,
            ENVIRONMENT
        )
        adjustConfig.setLogLevel(LogLevel.ERROR)
        Adjust.initSdk(adjustConfig)
        return Adjust.getDefaultInstance()
    }
    fun trackEvent(event: AdjustEvent) {
        adjustInstance.trackEvent(event)
    }
}
