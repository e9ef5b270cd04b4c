/*
 * Creates the standard content page view model for a lifecycle ViewModelProvider.
 * ContentPageModule uses this factory for every page type except PLAYBACK. All dependencies,
 * including the page path, are fixed at construction.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.content.ContentPageViewModel
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

class ContentPageViewModelFactory constructor(
    private val path: String,
    private val contentPageRepository: ContentPageRepository,
    private val transformer: ProxyContentTransformer,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val markerCacheRepository: EventMarkerCacheRepository,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. The result is always a ContentPageViewModel with an unchecked cast to
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional, and the event use case is passed before the local video
        // repository, the reverse of the field order. Keep this order in step with the
        // ContentPageViewModel constructor.
        return ContentPageViewModel(
            path,
            contentPageRepository,
            transformer,
            sendEventUseCase,
            playbackLocalVideoRepository,
            dispatcher,
            markerCacheRepository
        ) as T
    }

}
