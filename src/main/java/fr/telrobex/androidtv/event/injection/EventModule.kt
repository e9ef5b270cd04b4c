/*
 * Declares two Koin modules for the event feature; Koin fills each constructor's parameters from
 * definitions in loaded modules.
 */
package fr.telrobex.androidtv.event.injection

import fr.telrobex.androidtv.event.domain.ObserveEventPageUseCase
import fr.telrobex.androidtv.event.presentation.EventCarouselMapper
import fr.telrobex.androidtv.event.presentation.EventViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val eventPresentationModule = module {
    // factoryOf creates a new mapper on every injection instead of sharing one instance.
    factoryOf(::EventCarouselMapper)
    viewModelOf(::EventViewModel)
}

val eventDomainModule = module {
    factoryOf(::ObserveEventPageUseCase)
}
