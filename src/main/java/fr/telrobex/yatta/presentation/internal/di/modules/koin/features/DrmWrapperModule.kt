/*
 * Registers DmpStoreRatingChecker as a Koin singleton whose constructor arguments come from the
 * container.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.yatta.data.analytics.trackers.DmpStoreRatingChecker
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val drmWrapperModule = module {
    DrmWrapperModule.run {
        defineDrmWrapperBeans()
    }
}

private object DrmWrapperModule {

    fun Module.defineDrmWrapperBeans() {
        // It is built lazily on first lookup, then shared by every consumer.
        singleOf(::DmpStoreRatingChecker)
    }
}
