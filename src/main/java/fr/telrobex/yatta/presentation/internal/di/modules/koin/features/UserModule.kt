/*
 * Registers the Koin bean definitions for user data, login and auth tokens; the module body only
 * hands itself to defineBeans. Each implementation is cast to its domain interface so that get()
 * calls elsewhere resolve it by that interface type. Every definition except the login repository
 * is a factory, so each lookup builds a new instance. Constructor arguments are resolved from the
 * Koin graph at lookup time, so each needed type must be declared in some loaded module.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.yatta.data.user.factory.LocalUserDataSource
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.data.user.repository.UserDataRepository
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository

import org.koin.core.module.Module
import org.koin.dsl.module

val userModule = module {
    defineBeans(this)
}

private fun defineBeans(module: Module) {
    module.factory {
        userLocalRepositoryFactory(get())
    }
    module.factory { AuthTokenProvider(get(), get()) }
    module.factory {
        // Named arguments pin each dependency to its parameter, so reordering the constructor
        // parameters cannot silently swap same-typed dependencies.
        UserInfoRepositoryImplWithNewLogin(
            localDatastore = get(),
            loginRepository = get(),
            dispatcherProvider = get(),
            authTokenProvider = get(),
            userLocalRepository = get()
        ) as UserInfoRepository
    }
    // Declared as single, so every factory above that needs a LoginRepository receives the same
    // shared instance.
    module.single { LoginRepositoryImpl(get(), get()) as LoginRepository }
    module.factory {
        LocalUserDataSource(
            get(),
            get(),
            get()
        ) as UserDataSource
    }
    module.factory {
        UserDataRepository(
            get(),
            get(),
            get(),
            dispatcherProvider = get()
        ) as UserRepository
    }
}
