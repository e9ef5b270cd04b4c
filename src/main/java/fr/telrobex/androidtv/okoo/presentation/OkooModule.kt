/*
 * Registers with Koin the lock view model, built from six injected dependencies, and a new
 * GetLockEnigmaUseCase for each request.
 */
package fr.telrobex.androidtv.okoo.presentation

import fr.telrobex.androidtv.okoo.domain.GetLockEnigmaUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val okooModule = module {
    viewModel {
        OkooLockViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory { GetLockEnigmaUseCase() }
}
