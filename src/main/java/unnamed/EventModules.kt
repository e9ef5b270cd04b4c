/*
 * Declares dependency-injection modules for the event EPG feature: a private module builds the EPG
 * dates repository from a Retrofit service, the public event module includes it and adds two use
 * cases, and a view-model module assembles EventEpgViewModel, resolving each constructor argument
 * with get().
 */
package unnamed

import fr.telrobex.common.data.repositories.event.EventEpgDatesApiService

private val eventEpgModule: Module = module {
    // As a factory, this builds a new repository with its own Retrofit service each time it is
    // requested.
    factory<EventEpgDatesRepository> {
        EventEpgDatesRepositoryImpl(
            getRetrofitProxy().create(EventEpgDatesApiService::class.java),
            scopeName
        )
    }
}

val eventModule: Module = module {
    // Including the private module lets the EventEpgDatesUseCase definition below resolve its
    // repository with get() wherever eventModule is loaded.
    includes(eventEpgModule)
    factory {
        EventEpgDatesUseCase(
            eventEpgDatesRepository = get(),
            dispatcherProvider = get()
        )
    }
    factory {
        GetEpgVideoItemsUseCase(
            epgRepository = get(),
            dispatcherProvider = get()
        )
    }
}

val viewModelModule: Module = module {
    // Every argument is resolved by type at creation, so each one needs a definition in some
    // loaded module or creation fails.
    viewModel {
        EventEpgViewModel(
            stateHandle = get(),
            sendEventUseCase = get(),
            eventEpgDatesUseCase = get(),
            eventEpgMapper = get(),
            getEpgVideoItemsUseCase = get(),
            navigator = get(),
            topBarProvider = get(),
            httpClient = get()
        )
    }
}
