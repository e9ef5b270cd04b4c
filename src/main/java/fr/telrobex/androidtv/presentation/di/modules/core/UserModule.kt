/*
 * Registers user and authentication dependencies with Koin as factories, so every injection builds
 * a new instance; collaborators such as Context are resolved from the other loaded modules.
 */
package fr.telrobex.androidtv.presentation.di.modules.core

import android.content.Context
import fr.telrobex.androidtv.user.data.SfrUserInfoRepository
import fr.telrobex.androidtv.user.domain.usecases.GetSfrUserInfoUseCase
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.tv.view.myAccount.LogoutUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val userModule = module {
    defineUserModule()
}

private fun Module.defineUserModule() {
    factory {
        AuthTokenProvider(
            base64Helper = get(),
            timeProvider = get()
        )
    }

    factory {
        userLocalRepositoryFactory(get<Context>())
    }

    factory {
        LogoutUseCase.create(get<Context>())
    }

    // factoryOf resolves each constructor parameter by type from the container.
    factoryOf(::SfrUserInfoRepository)

    factoryOf(::GetSfrUserInfoUseCase)
}
