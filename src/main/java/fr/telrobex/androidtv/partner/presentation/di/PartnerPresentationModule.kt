/*
 * Registers the partner screen's presentation layer in Koin: two UI-state mappers as factories and
 * PartnerViewModel through the viewModel DSL. The view model pulls those mappers and
 * ObservePartnerPageUseCase from the graph, so partnerModule must be loaded alongside this module.
 */
package fr.telrobex.androidtv.partner.presentation.di

import fr.telrobex.androidtv.common.presentation.base.mapper.CardMeaUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CardSquareImmersiveUiStateMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.androidtv.partner.presentation.PartnerCarouselMapper
import fr.telrobex.androidtv.partner.presentation.PartnerHeaderUiStateMapper
import fr.telrobex.androidtv.partner.presentation.PartnerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private fun registerPresentationDefinitions(module: Module) {
    // The explicit type arguments pin each mapper dependency to its own binding rather than
    // relying on inference.
    module.factory {
        PartnerCarouselMapper(
            cardRegularUiStateMapper = get<CardRegularUiStateMapper>(),
            cardMeaUiStateMapper = get<CardMeaUiStateMapper>(),
            carouselsPlaceholderMapper = get<CarouselsPlaceholderMapper>(),
        )
    }

    module.factory {
        PartnerHeaderUiStateMapper(
            backgroundItemMapper = get<BackgroundItemMapper>(),
            cardSquareImmersiveUiStateMapper = get<CardSquareImmersiveUiStateMapper>(),
        )
    }

    // The viewModel DSL ties the instance to its ViewModelStore owner, and because the mappers are
    // factories, each new view model gets fresh mapper instances.
    module.viewModel {
        PartnerViewModel(
            savedStateHandle = get(),
            userLocalRepository = get(),
            loginRepository = get(),
            trackingRepository = get(),
            navigator = get(),
            navigatorItemsWrapper = get(),
            observePartnerPageUseCase = get(),
            carouselsMapper = get(),
            headerUiStateMapper = get(),
        )
    }
}

val partnerPresentationModule: Module = module {
    registerPresentationDefinitions(this)
}
