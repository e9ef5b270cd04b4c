/*
 * Koin module giving the login-required popup a lifecycle-scoped view model and a new
 * NavigationPopUpState per request.
 */
package fr.telrobex.androidtv.common.injection

import fr.telrobex.androidtv.common.presentation.login.LoginRequiredViewModel
import fr.telrobex.androidtv.common.presentation.login.NavigationPopUpState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginRequiredPopupUpActivityModule = module {
    viewModel {
        // Each get() resolves by constructor parameter type from other loaded modules.
        LoginRequiredViewModel(get(), get(), get())
    }
    factory { NavigationPopUpState(get()) }
}
