/*
 * Wires the event feature into Koin and pulls in the tag module definitions. It exposes an
 * EventApiService built from the Retrofit proxy and keeps one CacheHandler under the
 * CacheQualifier name. Each EventRepositoryImpl receives that shared handler. Each
 * FetchEventUseCase receives a new repository and the IO dispatcher from DispatcherProvider.
 */
package fr.telrobex.androidtv.presentation.di.modules.core.event

import fr.telrobex.androidtv.presentation.di.modules.core.getPlatform
import fr.telrobex.androidtv.presentation.di.modules.core.getRetrofitProxy
import fr.telrobex.androidtv.presentation.di.modules.core.event.tag.eventTagModule
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.repositories.event.EventPageLocalDataSource
import fr.telrobex.common.data.repositories.event.EventRepositoryImpl
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.provider.DispatcherProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.CacheQualifier

/**
 * Koin module providing the event dependencies
 */
val eventModule = module {
    includes(eventTagModule)

    /**
     * Retrieve a [EventApiService] based on the Retrofit proxy
     */
    factory {
        getRetrofitProxy().create(EventApiService::class.java)
    }
    // Declared as single, so every repository created by the factory below shares one cache and
    // one local page store; the named qualifier separates it from any unqualified CacheHandler
    // binding.
    single(qualifier = named<CacheQualifier>()) {
        CacheHandler(
            get(),
            get(),
            CacheExpirationHelper(get()),
            EventPageLocalDataSource(),
        )
    }
    factory<EventRepository> {
        EventRepositoryImpl(
            api = get(),
            pageTransformer = get(),
            platform = getPlatform(),
            cacheHandler = get(named<CacheQualifier>()),
        )
    }

    factory {
        FetchEventUseCase(
            eventRepository = get(),
            ioDispatcher = get<DispatcherProvider>().io,
        )
    }
}
