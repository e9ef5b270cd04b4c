/*
 * Registers dependencies with Koin in two modules: one for the login use cases and an
 * EventRepository, one for the two login view models, whose constructor arguments Koin resolves
 * from loaded definitions.
 */
package fr.telrobex.androidtv.login

import fr.telrobex.androidtv.common.presentation.login.LoginRequiredPopUpViewModel
import fr.telrobex.androidtv.login.domain.CanStartPlayerUseCase
import fr.telrobex.androidtv.login.domain.ExecuteActionWhichRequiredLoginUseCase
import fr.telrobex.androidtv.login.domain.IsManualSignInEnabledUseCase
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val loginRequiredModule = module {
    // Builds a new instance on every injection, resolving both constructor arguments by type.
    factory { CanStartPlayerUseCase(get(), get()) }
    // One shared instance for the lifetime of the Koin context.
    singleOf(::ExecuteActionWhichRequiredLoginUseCase)
    factoryOf(::IsManualSignInEnabledUseCase)
    // Binds the EventRepository type to what the factory returns, so each request gets a freshly
    // created repository.
    factory<EventRepository> { EventRepositoryFactory.create(get()) }
}

val loginRequiredPresentationModule = module {
    viewModelOf(::LoginRequiredViewModel)
    viewModelOf(::LoginRequiredPopUpViewModel)
}
