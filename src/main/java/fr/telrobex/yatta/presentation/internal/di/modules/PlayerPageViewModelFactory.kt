/*
 * Gathers everything PlayerPageViewModel needs: replay, live, channel, playlist and offline
 * repositories, tracking and analytics helpers, and the per-screen values videoId, pageNumber,
 * channelUrl, isLive and deeplinkUrl, which match the values PlayerPageModule provides. create
 * forwards all 26 of them in one constructor call, and the factory keeps them unchanged between
 * calls.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.yatta.data.appinstaller.AppInstallationVerifier
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.player.CurrentDateHelper
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The constructor order here is independent of PlayerPageViewModel's parameter order. Adding a
 * dependency means adding it both here and at the matching position in create.
 */
class PlayerPageViewModelFactory(
    private val replayRepository: PlayerReplayPageRepository,
    private val liveRepository: PlayerLivePageRepository,
    private val appPromotionRepository: AppPromotionRepository,
    private val videoId: String,
    private val pageNumber: Int,
    private val channelUrl: String?,
    private val isLive: Boolean,
    private val deeplinkUrl: String,
    private val verifier: AppInstallationVerifier,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val contentPagePlaybackRepositoryImpl: PlaybackVideoRepository,
    private val playerChannelPageRepository: PlayerChannelPageRepository,
    private val fakeLocalRepository: FakeBookmarksRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val playlistRepository: PlaylistRepository,
    private val currentDateHelper: CurrentDateHelper,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val tutorialRepository: TutorialRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val downloadTrackingHelper: DownloadTrackingHelper,
    private val trackingPianoRepository: TrackingPianoRepository,
    private val fetchEventUseCase: FetchEventUseCase,
    private val sportsResultsUseCase: SportsResultsUseCase,
) : ViewModelProvider.Factory {

    // modelClass is not read, so any request yields a PlayerPageViewModel; the unchecked cast to T
    // is why the warning is suppressed. Each call builds a fresh instance, and every instance from
    // one factory gets the same videoId, pageNumber and flags.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional and reordered relative to the fields: deeplinkUrl is sixth,
        // isLive eleventh and channelUrl sixteenth, and userRepository follows
        // contentPagePlaybackRepositoryImpl. videoId (fourth) and deeplinkUrl (sixth) are both
        // non-null String, so swapping them still compiles and the compiler cannot catch it.
        return PlayerPageViewModel(
            replayRepository,
            liveRepository,
            appPromotionRepository,
            videoId,
            pageNumber,
            deeplinkUrl,
            verifier,
            proxyItemTransformer,
            sendEventUseCase,
            dispatcher,
            isLive,
            contentPagePlaybackRepositoryImpl,
            userRepository,
            fakeLocalRepository,
            playerChannelPageRepository,
            channelUrl,
            currentDateHelper,
            proxySectionTransformer,
            playlistRepository,
            videoOfflineRepository,
            tutorialRepository,
            playbackLocalVideoRepository,
            downloadTrackingHelper,
            trackingPianoRepository,
            fetchEventUseCase,
            sportsResultsUseCase,
        ) as T
    }
}
