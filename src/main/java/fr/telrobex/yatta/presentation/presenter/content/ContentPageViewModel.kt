/*
 * Loads paged content for a single path fixed at construction and reports how the page was
 * reached. getContent asks ContentPageRepository for each requested page of that path, while
 * notifyVisibility picks a screen tracking event from the page's origin. It stores that event in
 * the inherited screen property and sends it through SendEventUseCase.
 */
package fr.telrobex.yatta.presentation.presenter.content

import fr.telrobex.common.domain.Contents
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import fr.telrobex.yatta.presentation.view.common.ContentPageOrigin
import fr.telrobex.yatta.presentation.view.common.ContentPageType
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import kotlinx.coroutines.CoroutineDispatcher

class ContentPageViewModel(
    contentPath: String,
    private val repository: ContentPageRepository,
    transformer: ProxyContentTransformer,
    private val sendEventUseCase: SendEventUseCase,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    dispatcher: CoroutineDispatcher,
    markerCacheRepository: EventMarkerCacheRepository
) : ContentViewModel(
    transformer,
    dispatcher,
    "",
    playbackLocalVideoRepository,
    sendEventUseCase,
    markerCacheRepository
) {

    override val path: String = contentPath

    /**
     * Every page request uses the same path; only the page number varies, and a null result from
     * the repository is passed straight back.
     */
    override suspend fun getContent(page: Int): Contents? {
        return repository.getContentPage(path, page)
    }

    fun notifyVisibility(
        contentType: ContentPageType,
        originType: ContentPageOrigin,
        originTitle: String,
        provenance: String?
    ) {
        with(sendEventUseCase) {
            // A PROGRAM origin carries only the origin title, while DEFAULT also carries the
            // content type and the nullable provenance.
            val event = when (originType) {
                ContentPageOrigin.PROGRAM -> TrackingEvent.Screen.ContentPageFromProgramPage(originTitle)
                ContentPageOrigin.DEFAULT -> TrackingEvent.Screen.ContentPageFromDefaultPage(contentType, originTitle, provenance)
            }
            // The screen is stored synchronously, before the send starts in viewModelScope, so it
            // is already set when this method returns.
            screen = event
            viewModelScope.launch { execute(event) }
        }
    }

    companion object
}
