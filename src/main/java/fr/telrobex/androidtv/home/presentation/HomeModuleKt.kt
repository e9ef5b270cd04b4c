/*
 * Registers the home screen's Koin dependency definitions. Each public module hands its builder to
 * a private function that adds definitions to that receiver. The data layer keeps one cache
 * handler under a type qualifier, and the repository factory looks it up by the same qualifier.
 * Use cases and mappers are factories, so each injection gets a fresh instance.
 * homeDependenciesModule bundles only the data and domain modules, so the presentation module must
 * be loaded on its own.
 */
@file:JvmName("HomeModuleKt")

package fr.telrobex.androidtv.home.presentation

import fr.telrobex.androidtv.home.domain.ClearHomeCacheUseCase
import fr.telrobex.androidtv.home.domain.InsertHomeOverflowItemUseCase
import fr.telrobex.androidtv.home.domain.IsExitAppPopupEnabledUseCase
import fr.telrobex.androidtv.home.domain.IsImmersiveMEAAvailableUseCase
import fr.telrobex.androidtv.home.domain.ObserveHomePageUseCase
import fr.telrobex.androidtv.home.domain.OverflowItemConfigProvider
import fr.telrobex.androidtv.home.domain.ShouldFilterHomeSectionLinkUseCase
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.data.repositories.home.NewHomeRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.MEAUseCase
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import unnamed.HomeCacheQualifier

val homeDataModule = module { declareDataDefinitions(this) }

val homeDomainModule = module { declareDomainDefinitions(this) }

val homePresentationModule = module { declarePresentationDefinitions(this) }

/**
 * Top-level properties initialize in textual order, so this declaration must stay below the two
 * modules it includes.
 */
val homeDependenciesModule = module { declareDependencyDefinitions(this) }

/**
 * Called from the module lambda, so every definition added inside the with block lands in that
 * module.
 */
private fun declarePresentationDefinitions(module: org.koin.core.module.Module) {
    with(module) {
        // factoryOf builds the mapper by resolving each constructor parameter from the graph, so
        // every parameter type needs a definition somewhere in the loaded modules.
        factoryOf(::HomeCarouselsMapper)
        factory { BackgroundItemMapper() }
        factory { HomeBackgroundItemMapper() }
        // viewModelOf resolves the constructor parameters the same way but scopes the instance to
        // the Android ViewModel lifecycle rather than creating one per request.
        viewModelOf(::HomeViewModel)
    }
}

private fun declareDataDefinitions(module: org.koin.core.module.Module) {
    with(module) {
        // Home page cache, resolved through its type qualifier
        single(qualifier<HomeCacheQualifier>()) {
            // Declared as single, so every repository created by the factory below shares this one
            // handler and its cached pages, even though the repositories themselves are rebuilt on
            // each request.
            CacheHandler(
                dispatcherProvider = get<DispatcherProvider>(),
                timeProvider = get<TimeProvider>(),
                cacheExpirationHelper = CacheExpirationHelper(get<TimeProvider>()),
                localDataSource = StaticPageLocalDataSource()
            )
        }
        // A new repository per injection; ClearHomeCacheUseCase receives its own instance, yet
        // clears through the same shared cache handler.
        factory<HomeRepository> {
            NewHomeRepositoryImpl(
                api = getRetrofitProxy().create(HomeApiService::class.java),
                pageTransformer = get<JsonPageTransformer>(),
                platform = getPlatform(),
                cacheHandler = get(qualifier<HomeCacheQualifier>())
            )
        }
    }
}

private fun declareDomainDefinitions(module: org.koin.core.module.Module) {
    with(module) {
        factory { MEAUseCase() }
        factory { ShouldFilterHomeSectionLinkUseCase(cmpWrapper = get<CmpWrapper>()) }
        factory { IsImmersiveMEAAvailableUseCase(remoteConfig = get<RemoteConfig>()) }
        factory {
            OverflowItemConfigProvider(
                resourcesProvider = get<ResourcesProvider>(),
                brandIndicator = get<BrandIndicator>()
            )
        }
        factory {
            InsertHomeOverflowItemUseCase(
                configProvider = get<OverflowItemConfigProvider>()
            )
        }
        factory<IsExitAppPopupEnabledUseCase> {
            IsExitAppPopupEnabledUseCase(brandIndicator = get<BrandIndicator>())
        }
        factoryOf(::ObserveHomePageUseCase)
        factory<ClearHomeCacheUseCase> {
            ClearHomeCacheUseCase(repository = get<HomeRepository>())
        }
    }
}

/**
 * includes makes loading this one module pull in the data and domain definitions.
 */
private fun declareDependencyDefinitions(module: Module) {
    module.includes(
        homeDataModule,
        homeDomainModule
    )
}
