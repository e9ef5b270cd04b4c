/*
 * Koin module that provides the consent and audience settings view models, each resolving its
 * dependencies from the container. The saved state handle given to ConsentViewModel carries the
 * navigation route it decodes.
 */
package fr.telrobex.androidtv.setting.presentation

import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private fun Module.defineDependencies() {
    viewModel<ConsentViewModel> {
        ConsentViewModel(
            savedStateHandle = get(),
            dispatcherProvider = get(),
            trackingRepository = get(),
        )
    }

    viewModel<AudienceViewModel> {
        AudienceViewModel(
            cmpWrapper = get(),
            loginUtils = get(),
            navigator = get(),
            trackingRepository = get(),
            dispatcherProvider = get()
        )
    }
}

val consentPresentationModule = module {
    defineDependencies()
}
