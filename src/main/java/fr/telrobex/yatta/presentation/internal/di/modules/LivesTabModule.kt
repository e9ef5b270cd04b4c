/*
 * Builds two Koin modules: liveModule wires the live data layer, and livesTabPresentationModule
 * wires the lives tab view model. The repository is a factory, so each injection creates a new
 * one. Every repository from one container still receives the same qualified CacheHandler, so they
 * share one cache. Dependencies are resolved by type when an instance is first requested, so any
 * missing definition fails at that moment, not when the modules load.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.common.data.repositories.LiveRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/** Names the cache handler of the lives page (the channel pages' handler has its own). */
private class LivesCacheQualifier

val liveModule = module {
    registerLiveDependencies()
}

val livesTabPresentationModule = module {
    registerLivesTabPresentation()
}

private fun Module.registerLiveDependencies() {
    // One CacheHandler per Koin container, registered under the LivesCacheQualifier key so
    // it does not collide with any unqualified CacheHandler definition.
    single(
        qualifier = TypeQualifier(
            LivesCacheQualifier::class
        )
    ) {
        // The CacheExpirationHelper is built here rather than injected, so it exists only inside
        // this handler.
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            StaticPageLocalDataSource()
        )
    }

    // The last argument must use the same TypeQualifier as the single above; an unqualified get()
    // would look for a different CacheHandler definition.
    factory<LiveRepository> {
        // Each new repository asks the Retrofit proxy for its own LiveApiService implementation.
        LiveRepositoryImpl(
            getRetrofitProxy().create(LiveApiService::class.java),
            get(),
            get(),
            getPlatform(),
            get(),
            get(
                qualifier = TypeQualifier(
                    LivesCacheQualifier::class
                )
            )
        )
    }
}

private fun Module.registerLivesTabPresentation() {
    // A new view model is built on each request; its ten arguments are matched by constructor
    // parameter type.
    factory {
        LivesTabViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
