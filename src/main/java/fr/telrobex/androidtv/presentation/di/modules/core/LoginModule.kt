/*
 * Registers Koin factories for the login repository and the public-id and login-state use cases,
 * each built fresh per request.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import fr.telrobex.androidtv.main.domain.ObserveLoginStateUseCase
import fr.telrobex.androidtv.main.domain.SetPublicIdUseCase
import fr.telrobex.androidtv.main.domain.UnsetPublicIdUseCase
import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.domain.repositories.LoginRepository
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val loginModule = module {
    // factoryOf resolves every constructor parameter through get(), and bind lets this definition
    // also answer requests for LoginRepository.
    factoryOf(::LoginRepositoryImpl) bind LoginRepository::class
    factoryOf(::ObserveLoginStateUseCase)
    factoryOf(::SetPublicIdUseCase)
    factory { UnsetPublicIdUseCase(get()) }
}
