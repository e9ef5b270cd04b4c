/*
 * Builds a ResumableVideoViewModel from eight dependencies: user info, playlist, local playback,
 * offline video and saved content repositories, an event use case, a section transformer and a
 * dispatcher.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.video.ResumableVideoViewModel
import kotlinx.coroutines.CoroutineDispatcher

class ResumableVideoViewModelFactory(
    private val userRepository: UserInfoRepository,
    private val playlistRepository: PlaylistRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val transformer: ProxySectionTransformer,
    private val savedContentRepository: SavedContentRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    /**
     * Every call returns a new ResumableVideoViewModel cast to T regardless of modelClass;
     * ProxyResumableVideoModule pairs it with that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional: saved content and the event use case come before the
        // transformer, unlike this class's field order, so reordering either list without the
        // other breaks the match.
        return ResumableVideoViewModel(
            userRepository,
            playlistRepository,
            playbackLocalVideoRepository,
            videoOfflineRepository,
            savedContentRepository,
            sendEventUseCase,
            transformer,
            dispatcher
        ) as T
    }
}
