/*
 * Builds the offline downloads view model from the five dependencies the factory holds. A
 * ViewModelProvider calls create only when its owner has no stored instance.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel

@Suppress("UNCHECKED_CAST")
class OffLineViewModelFactory (
    private val videoOfflineRepository: VideoOfflineRepository,
    private val videoMapper: VideoOfflineEntityDataMapper,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val downloadTrackingHelper: DownloadTrackingHelper,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and an OffLineViewModel is returned through an unchecked cast to T.
     * downloadTrackingHelper is passed by name, so it binds to that parameter wherever it sits in
     * the view model's constructor; the first four arguments are positional.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OffLineViewModel(
            videoOfflineRepository,
            videoMapper,
            playbackLocalVideoRepository,
            sendEventUseCase,
            downloadTrackingHelper = downloadTrackingHelper
        ) as T
    }

}
