/*
 * Declares a Koin module that makes the channel page's use case and view model available for
 * injection.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.domain.channel.GetChannelUseCase
import fr.telrobex.yatta.presentation.view.fragment.channel.ChannelViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val channelPagePresentationModule = module {
    // A factory definition creates a fresh GetChannelUseCase for every injection, so no instance
    // is shared.
    factoryOf(::GetChannelUseCase)

    // Koin resolves ChannelViewModel's constructor arguments from registered definitions when the
    // view model is created.
    viewModelOf(::ChannelViewModel)
}
