/*
 * Wires the event page into Koin through three modules: data sources and repositories, use cases,
 * and the event view model. Loading eventPageModule also registers eventDataModule, because it
 * includes it. Most definitions are factories, which build a new instance on each request; the
 * cache handler and CacheExpirationHelper are singles. The helper functions take Koin's
 * ParametersHolder but ignore it and resolve everything from the scope.
 */
@file:JvmName("EventPageModuleKt")

package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.repositories.event.EventPageLocalDataSource
import fr.telrobex.common.data.repositories.event.EventRepositoryImpl
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.network.JsonConfig
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.data.sportsresults.SportsResultsRepository
import fr.telrobex.yatta.data.sportsresults.mapper.SportsResultsMapper
import fr.telrobex.yatta.domain.event.GetEventUseCase
import fr.telrobex.yatta.domain.live.LiveCtaUseCase
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.domain.sportsresults.SportsRepository
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.ChannelPageCacheQualifier
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepository
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesRepositoryImpl
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper
import fr.telrobex.yatta.presentation.presenter.event.EventViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val eventDataModule = module {
    registerEventDataDefinitions()
}

/**
 * Because of includes, loading eventPageModule alone also brings in every data definition these
 * use cases resolve.
 */
val eventPageModule = module {
    includes(eventDataModule)
    registerEventPageDefinitions()
}

val eventPagePresentationModule = module {
    registerEventPagePresentationDefinitions()
}

private fun Module.registerEventDataDefinitions() {
    factory { createSportsResultsMapper(it) }
    factory { createEventTransformer(it) }
    // The named single gives every EventRepositoryImpl from the factory the same CacheHandler and
    // local data source, so cached pages persist across repositories. Any lookup must use this
    // qualifier, as createEventRepository does.
    single(named<ChannelPageCacheQualifier>()) { createCacheHandler(it) }

    factory<EventRepository> { createEventRepository(it) }

    // bind also registers this factory under the interface, so get<DisciplinesRepository>() yields
    // a DisciplinesRepositoryImpl.
    factory { DisciplinesRepositoryImpl(get(), get()) } bind DisciplinesRepository::class
    factory { SportsResultsRepository(get(), get()) } bind SportsRepository::class
    // The cache handler never receives this single; createCacheHandler builds its own
    // CacheExpirationHelper.
    single { CacheExpirationHelper(get()) }
}

private fun Scope.createSportsResultsMapper(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder) =
    SportsResultsMapper(get<JsonConfig>())

private fun Scope.createEventTransformer(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder) =
    EventTransformer(get<ItemTransformerUtils>())

/**
 * EventPageLocalDataSource is constructed here rather than resolved. It lives as long as the
 * single handler.
 */
private fun Scope.createCacheHandler(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder) =
    CacheHandler(
        get<DispatcherProvider>(),
        get<TimeProvider>(),
        CacheExpirationHelper(get<TimeProvider>()),
        EventPageLocalDataSource()
    )

private fun Scope.createEventRepository(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder): EventRepository {
    // A new EventApiService is created from getRetrofitProxy() each time the repository factory
    // runs.
    val proxiedApi = getRetrofitProxy().create(EventApiService::class.java)

    return EventRepositoryImpl(
        proxiedApi,
        get<JsonPageTransformer>(),
        getPlatform(),
        get(named<ChannelPageCacheQualifier>())
    )
}

private fun Module.registerEventPageDefinitions() {
    factory { createFetchEventUseCase(it) }
    factory { SportsResultsUseCase(get()) }
    factory { SportResultsManager(get()) }
    factory { EventButtonHelper(get()) }
    factory { GetEventUseCase(get(), get(), get(), get()) }
    factory { createLiveCtaUseCase(it) }
}

/**
 * The use case receives only the io dispatcher from DispatcherProvider, not the provider itself.
 */
private fun Scope.createFetchEventUseCase(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder) = FetchEventUseCase(
    get<EventRepository>(),
    get<DispatcherProvider>().io
)

/**
 * Without a Scope receiver this helper cannot call get(), and LiveCtaUseCase takes no arguments.
 */
private fun createLiveCtaUseCase(@Suppress("UNUSED_PARAMETER") parametersHolder: ParametersHolder) = LiveCtaUseCase()

private fun Module.registerEventPagePresentationDefinitions() {
    // Koin resolves each of the fifteen arguments by its parameter type from the loaded modules.
    // Every type needs a matching definition, or creating the view model fails at runtime.
    viewModel {
        EventViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
