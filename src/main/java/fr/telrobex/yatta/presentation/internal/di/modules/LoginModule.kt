/*
 * Puts LoginViewModel in loginPresentationModule as a factory, so each injection builds a fresh
 * instance from four dependencies resolved by type.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val loginPresentationModule = module {
    registerLoginViewModel()
}

private fun Module.registerLoginViewModel() {
    factory { LoginViewModel(get(), get(), get(), get()) }
}
