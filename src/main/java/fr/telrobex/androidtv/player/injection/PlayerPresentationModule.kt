package fr.telrobex.androidtv.player.injection

import fr.telrobex.androidtv.player.presentation.compose.PlayerViewModel
import fr.telrobex.androidtv.player.presentation.delegate.PlayerRecommendationDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerSessionDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTrackingDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTunnelDelegate
import fr.telrobex.androidtv.player.presentation.helpers.FtvPlayerConfigurationInitializer
import fr.telrobex.androidtv.player.presentation.helpers.TracksHelper
import fr.telrobex.player.config.FtvPlayerConfiguration
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The TV player screen: its view model and the delegates and helpers it is built with; the
 * repositories and use cases come from `playerModule`.
 */
val playerPresentationModule = module {
    single { FtvPlayerConfiguration }
    factoryOf(::FtvPlayerConfigurationInitializer)
    factoryOf(::PlayerTunnelDelegate)
    factoryOf(::PlayerRecommendationDelegate)
    factoryOf(::PlayerSessionDelegate)
    factoryOf(::PlayerTrackingDelegate)
    factoryOf(::TracksHelper)
    viewModelOf(::PlayerViewModel)
}
