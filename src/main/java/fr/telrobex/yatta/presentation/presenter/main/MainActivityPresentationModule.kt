/*
 * Declares Koin bindings for the main screen: a private module of use cases, providers, a mapper
 * and a deeplink store, included by the public module that registers the two view models.
 */
package fr.telrobex.yatta.presentation.presenter.main

import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase
import fr.telrobex.yatta.presentation.newui.BottomNavigationItemsProvider
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper
import fr.telrobex.yatta.presentation.newui.MainViewModel
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

// Dependencies required by the main screen view models
private val mainActivityDependenciesModule = module {
    factory { CheckStoreRatingUseCase(get()) }
    factory { SetStoreRatingDisplayedUseCase(get()) }
    // Receives the tablet flag from ResourcesProvider when each instance is built.
    factory { BottomNavigationItemsProvider(get<ResourcesProvider>().isTablet) }
    factory { MainTopBarMapper(get()) }
    // Singletons, unlike the factories above, so every consumer shares one TopBarProvider and one
    // DeeplinkStore.
    single { TopBarProvider(get()) }
    single { DeeplinkStore() }
}

/**
 * Dependency set for MainActivityViewModel and MainViewModel.
 */
val mainActivityPresentationModule = module {
    includes(mainActivityDependenciesModule)

    // viewModelOf resolves every constructor parameter from the included bindings.
    viewModelOf(::MainActivityViewModel)

    viewModelOf(::MainViewModel)
}
