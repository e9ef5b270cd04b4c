/*
 * Registers two lazily built Koin singletons for Adjust analytics: a provider made from the
 * Application and the environment's Adjust token, and an AdjustTracker.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.app.Application
import fr.telrobex.yatta.data.analytics.trackers.AdjustTracker
import fr.telrobex.yatta.presentation.internal.utils.AdjustAnalyticsProvider
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val adjustModule = module(createdAtStart = false) {
    defineAdjustBeans()
}

private fun Module.defineAdjustBeans() {

    // Both arguments are looked up in the graph, so Application and Environment must be defined
    // elsewhere before first lookup.
    fun Scope.createAdjustAnalyticsProvider(params: ParametersHolder): AdjustAnalyticsProvider {
        return AdjustAnalyticsProvider(
            get<Application>(),
            get<Environment>().adjustToken
        )
    }

    single { createAdjustAnalyticsProvider(it) }
    // The constructor reference lets Koin resolve each AdjustTracker argument by type.
    singleOf(::AdjustTracker)
}
