/*
 * Builds the Koin graph for program features. Loading programModule also loads repositoryModule
 * through includes, then adds two use cases and a user-context provider. repositoryModule holds
 * one shared ProgramCacheRepository plus per-request data sources and repositories. Each of those
 * wraps a Retrofit service created when its definition resolves. Every get() argument must be met
 * by a definition in some loaded module, or Koin throws when that type is first injected.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import fr.telrobex.common.data.interactors.program.CTAProgramUseCase
import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.GenericPageRepositoryImpl
import fr.telrobex.common.data.repositories.ProgramProgressRepositoryImpl
import fr.telrobex.common.domain.repositories.GenericPageRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.program.ProgramDataRepository
import fr.telrobex.yatta.data.program.UserContextInfoProviderRepository
import fr.telrobex.yatta.data.program.factory.ProgramDataSource
import fr.telrobex.yatta.data.program.factory.RemoteProgramDataSource
import fr.telrobex.yatta.domain.program.interactor.GetFavoriteProgramsUseCase
import fr.telrobex.yatta.domain.program.repository.ProgramRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.internal.di.modules.koin.retrofitApi
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.create

private fun Module.defineProgramModule() {
    // This val initialises in file order, so it must stay above programModule; loading
    // programModule also loads its definitions.
    includes(repositoryModule)

    // Factory definitions build a new instance on every injection, so nothing is kept between
    // callers.
    factory {
        GetFavoriteProgramsUseCase(get())
    }

    factory {
        CTAProgramUseCase()
    }

    // bind also registers this definition under UserContextInfoProvider, so a request for either
    // type gets a new UserContextInfoProviderRepository.
    factory {
        UserContextInfoProviderRepository(get())
    } bind UserContextInfoProvider::class
}

private val repositoryModule = module {
    defineRepositories()
}

private fun Module.defineRepositories() {
    // single creates one instance on first request and hands it to every later caller, so its
    // state is shared by all consumers.
    single<ProgramCacheRepository> {
        ProgramCacheRepositoryImpl()
    }

    factory<ProgramDataSource> {
        // A new Retrofit service proxy is created from retrofitApi on each resolution.
        RemoteProgramDataSource(retrofitApi.create(RetrofitApiService::class.java), get(), get())
    }

    factory<ProgramRepository> {
        // Each get() is resolved by the type of the matching constructor parameter, so all four
        // types need a definition.
        ProgramDataRepository(get(), get(), get(), get())
    }

    factory<ProgramProgressRepository> {
        // Creates a separate Retrofit instance against the environment's wsProxyUrl with
        // cacheEnabled = false, rather than using the shared proxy.
        val progressService = get<RetrofitFactory>()
            .create(get<Environment>().wsProxyUrl, cacheEnabled = false)
            .create(ProgramProgressRepositoryImpl.ProgramProgressApiService::class.java)
        ProgramProgressRepositoryImpl(
            progressService,
            getPlatform(),
            get(),
            get()
        )
    }

    factory<GenericPageRepository> {
        val programReplayService =
            getRetrofitProxy().create<GenericPageRepositoryImpl.GenericPageApiService>()
        GenericPageRepositoryImpl(programReplayService, get(), getPlatform())
    }
}

// Declared after the included modules so they are initialized before being included
val programModule = module {
    defineProgramModule()
}
