/*
 * Factory that creates VideoDownloadViewModel from the event use case, dispatcher, user info
 * repository, offline video repository and download tracking helper it holds. create passes them
 * through on every call.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel

import kotlinx.coroutines.CoroutineDispatcher

class VideoDownloadViewModelFactory(private val sendEventUseCase: SendEventUseCase,
                                    private val dispatcher: CoroutineDispatcher,
                                    private val userInfoRepository: UserInfoRepository,
                                    private val videoOfflineRepository: VideoOfflineRepository,
                                    private val downloadTrackingHelper: DownloadTrackingHelper):
        ViewModelProvider.Factory {

    /**
     * modelClass is not read. The dispatcher moves from second place in this constructor to fourth
     * in the ViewModel's, after videoOfflineRepository.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            VideoDownloadViewModel(sendEventUseCase, userInfoRepository, videoOfflineRepository,
                    dispatcher, downloadTrackingHelper) as T
}
