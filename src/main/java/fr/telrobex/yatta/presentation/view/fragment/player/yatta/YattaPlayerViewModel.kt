/*
 * Binds the Yatta player settings to the shared player page logic by forwarding every dependency
 * to AbstractPlayerPageViewModel. Nothing is overridden here. The class only chooses which
 * provider fields reach the superclass, and those fields are read once when Koin builds the
 * instance.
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
import fr.telrobex.yatta.presentation.presenter.player.AbstractPlayerPageViewModel

/**
 * The superclass arguments are positional, so their order must match its constructor. The videoId
 * Int is passed as text: 42 becomes "42", and a provider left at its default gives "0". The
 * pageNumber field is not forwarded.
 */
class YattaPlayerViewModel(
    playerReplayPageRepository: PlayerReplayPageRepository,
    playerLivePageRepository: PlayerLivePageRepository,
    sendEventUseCase: SendEventUseCase,
    getVideoUseCase: GetVideoUseCase,
    dispatcherProvider: DispatcherProvider,
    userRepository: UserInfoRepository,
    playerChannelPageRepository: PlayerChannelPageRepository,
    videoOfflineRepository: VideoOfflineRepository,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    pianoTracker: TrackingPianoRepository,
    yattaPlayerProvider: YattaPlayerProvider
) : AbstractPlayerPageViewModel(
    yattaPlayerProvider.channelUrl,
    playerReplayPageRepository,
    playerLivePageRepository,
    sendEventUseCase,
    getVideoUseCase,
    dispatcherProvider,
    userRepository,
    playerChannelPageRepository,
    videoOfflineRepository,
    playbackLocalVideoRepository,
    pianoTracker,
    yattaPlayerProvider.videoId.toString(),
    yattaPlayerProvider.deepLinkUrl,
    yattaPlayerProvider.isLive
)
