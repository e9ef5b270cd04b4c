/*
 * Declares a Koin factory that builds a fresh SettingsViewModel on each request, looking up its
 * nine constructor arguments in the Koin graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.settings.SettingsViewModel
import org.koin.dsl.module

/**
 * Koin module for Settings-related dependencies.
 * Provides SettingsViewModel with multiple use cases and providers.
 */
val settingsModule = module {

    // ---------------------------------------------------------
    // VIEW-MODELS
    // ---------------------------------------------------------

    factory {
        // Named arguments tie each get() to its parameter, so reordering the constructor needs no
        // change here; a missing definition fails only at creation.
        SettingsViewModel(
            savedStateHandle = get(),
            topBarProvider = get(),
            application = get(),
            userUseCase = get(),
            navigator = get(),
            cmpWrapper = get(),
            resourcesProvider = get(),
            loginUtils = get(),
            dispatcherProvider = get(),
        )
    }
}
