/*
 * Builds the Adjust SDK instance for the Dagger graph: it takes the default instance, disables it,
 * then initialises it for the production environment with error-only logging, using the injected
 * context.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.LogLevel
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdjustModule {

    @Provides
    @Singleton
    internal fun provideAdjust(context: Context): AdjustInstance {
        val adjust = Adjust.getDefaultInstance()
        // Turned off before initSdk, so nothing is tracked until something enables it again.
        adjust.disable()
        val config = AdjustConfig(
                context,
                "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        config.setLogLevel(LogLevel.ERROR)
        adjust.initSdk(config)

        return adjust
    }

    companion object
}
