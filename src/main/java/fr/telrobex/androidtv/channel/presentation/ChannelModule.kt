/*
 * Registers the channel screen's Koin definitions. It defines a ChannelCarouselsMapper built from
 * four injected mappers and a ChannelViewModel whose eight constructor arguments are all resolved
 * from the graph.
 */
package fr.telrobex.androidtv.channel.presentation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val channelPresentationModule = module {
    defineChannelBeans(this)
}

private fun defineChannelBeans(module: Module) {
    // A factory creates a new mapper on each request, and Koin fails at creation if any of the
    // four mappers has no definition.
    module.factory {
        ChannelCarouselsMapper(
            cardRegularUiStateMapper = get(),
            cardMeaUiStateMapper = get(),
            buttonTerritoryUiStateMapper = get(),
            carouselsPlaceholderMapper = get()
        )
    }

    // SavedStateHandle, UserLocalRepository, LoginRepository, TrackingRepository,
    // Navigator, NavigatorItemsWrapper, ObserveChannelPageUseCase, ChannelCarouselsMapper
    module.viewModel {
        // The arguments are positional, so their order must stay the same as the constructor's
        // parameter order.
        ChannelViewModel(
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
