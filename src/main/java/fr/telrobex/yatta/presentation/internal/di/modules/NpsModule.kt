/*
 * Declares Koin bindings: a data module binding the Nps repository and wrapper interfaces to
 * implementations, and a presentation module building the view model from them.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.user.repository.NpsRepositoryImpl
import fr.telrobex.yatta.data.user.wrapper.NpsWrapperImpl
import fr.telrobex.yatta.domain.user.repository.NpsRepository
import fr.telrobex.yatta.domain.user.wrapper.NpsWrapper
import fr.telrobex.yatta.presentation.presenter.NpsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val npsModule = module {
    // A factory, so each resolution builds a fresh repository.
    factory<NpsRepository> {
        NpsRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    // Created once on first request, then shared by every consumer.
    single<NpsWrapper> {
        NpsWrapperImpl(
            get(),
            get(),
            get()
        )
    }
}

val nspPresentationModule = module {
    viewModel {
        NpsViewModel(
            repository = get(),
            npsWrapper = get(),
            dispatcherProvider = get(),
        )
    }
}
