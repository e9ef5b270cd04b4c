/*
 * Registers the event EPG feature with Koin in three modules: a data module, a domain module and a
 * presentation module. The data module binds the dates repository interface to an implementation
 * built from a Retrofit service and the platform. The domain module pulls in the data module and
 * declares two use cases. The presentation module declares the view model, whose nine arguments
 * Koin resolves from whatever modules are loaded.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.event.EventEpgDatesApiService
import fr.telrobex.common.data.repositories.event.EventEpgDatesRepositoryImpl
import fr.telrobex.common.domain.repositories.EventEpgDatesRepository
import fr.telrobex.yatta.domain.eventepg.EventEpgDatesUseCase
import fr.telrobex.yatta.domain.eventepg.GetEpgVideoItemsUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.view.fragment.eventepg.EventEpgViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val eventEpgDataModule = module {
    declareEventEpgDataDefinitions()
}

val eventEpgModule = module {
    declareEventEpgDefinitions()
}

val eventEpgPresentationModule = module {
    declareEventEpgPresentationDefinitions()
}

private fun Module.declareEventEpgDataDefinitions() {
    // Declared as a factory, so each injection gets a new repository. Binding it to the interface
    // type lets get() requests for EventEpgDatesRepository resolve here.
    factory<EventEpgDatesRepository> {
        EventEpgDatesRepositoryImpl(
            getRetrofitProxy().create(EventEpgDatesApiService::class.java),
            getPlatform()
        )
    }
}

private fun Module.declareEventEpgDefinitions() {
    // Loading eventEpgModule also loads the data definitions, so the use cases below can resolve
    // the repository.
    includes(eventEpgDataModule)

    factory { EventEpgDatesUseCase(get(), get()) }
    factory { GetEpgVideoItemsUseCase(get(), get()) }
}

private fun Module.declareEventEpgPresentationDefinitions() {
    // Each get() is resolved by the parameter's type, so every one needs a matching definition
    // when the view model is first requested.
    viewModel {
        EventEpgViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
