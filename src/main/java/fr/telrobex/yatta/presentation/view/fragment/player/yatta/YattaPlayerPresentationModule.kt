/*
 * Registers the Koin bindings for the Yatta player screen: one shared YattaPlayerProvider and a
 * view model built from repositories, use cases and that provider. Because the provider is a
 * single, the values a caller writes into it are what the next view model reads, so its fields
 * must be set before the view model is requested.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.yatta

import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.player.GetVideoUseCase
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val yattaPresentationModule = module {
    single {
        YattaPlayerProvider()
    }

    // Each resolution reads the provider's current fields once, at construction, so later changes
    // never reach a view model already created.
    viewModel {
        YattaPlayerViewModel(
            get<PlayerReplayPageRepository>(),
            get<PlayerLivePageRepository>(),
            get<SendEventUseCase>(),
            get<GetVideoUseCase>(),
            get<DispatcherProvider>(),
            get<UserInfoRepository>(),
            get<PlayerChannelPageRepository>(),
            get<VideoOfflineRepository>(),
            get<PlaybackLocalVideoRepository>(),
            get<TrackingPianoRepository>(),
            get<YattaPlayerProvider>()
        )
    }
}
