/*
 * Builds a Koin module that registers the carousel mapper and the channels view model, with Koin
 * supplying their constructor arguments.
 */
package fr.telrobex.androidtv.channel.presentation

import fr.telrobex.androidtv.channel.presentation.list.ChannelsCarouselMapper
import fr.telrobex.androidtv.channel.presentation.list.ChannelsViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val channelsPresentationModule = module { with(this) { defineChannelsPresentationModule() } }

private fun Module.defineChannelsPresentationModule() {
    // factoryOf creates a new mapper for each requester instead of sharing one.
    factoryOf(::ChannelsCarouselMapper)

    viewModelOf(::ChannelsViewModel)
}
