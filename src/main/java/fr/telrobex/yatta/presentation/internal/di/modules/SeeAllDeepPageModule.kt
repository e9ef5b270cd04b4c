/*
 * Declares a Koin factory that builds DeepScreenViewModel, so each injection gets a new instance
 * whose eleven collaborators are looked up in the Koin graph.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.view.fragment.deep.DeepScreenViewModel
import org.koin.dsl.module

/**
 * Koin module for DeepScreen-related dependencies.
 * Provides DeepScreenViewModel with all required use cases.
 */
val deepScreenPresentationModule = module {

    // ---------------------------------------------------------
    // VIEW-MODELS
    // ---------------------------------------------------------

    factory {
        // Each get() resolves by the parameter's declared type; if no loaded module defines one,
        // Koin throws when the ViewModel is requested, not at startup.
        DeepScreenViewModel(
            savedStateHandle = get(),
            topBarProvider = get(),
            sendEventUseCase = get(),
            downloadActionDelegate = get(),
            downloadStateMapper = get(),
            resourcesProvider = get(),
            deepPageUseCase = get(),
            homeCarouselMapper = get(),
            markerCacheRepository = get(),
            navigator = get(),
            dispatcherProvider = get(),
        )
    }
}
