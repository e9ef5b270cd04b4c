package fr.telrobex.yatta.presentation.presenter.channel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The channels tab: its view model with the mapper and tracker it alone uses. The channel
 * repository, EPG use case, navigator, time provider and deep-link store come from the other
 * loaded modules.
 */
val channelsTabPresentationModule = module {
    viewModel { ChannelsTabViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { ChannelsTabMapper(get(), get()) }
    factory { ChannelsTabTracker(get()) }
}
