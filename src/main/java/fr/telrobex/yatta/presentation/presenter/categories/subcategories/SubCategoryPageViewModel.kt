/*
 * Supplies sub-category content to the shared content view model. It fetches the whole
 * sub-category page in one call and flattens the items of its playlist sections into one list;
 * other section kinds add nothing. When page 0 is requested, it also sends a Piano page event
 * whose marker is enriched with parameters built from the deep-link URL. A null result from the
 * repository yields null content and no event.
 */
package fr.telrobex.yatta.presentation.presenter.categories.subcategories

import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.SubcategoryPageRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import kotlinx.coroutines.CoroutineDispatcher

class SubCategoryPageViewModel(
    private val subcategoryId: String,
    private val deepLinkUrl: String?,
    private val repository: SubcategoryPageRepository,
    transformer: ProxyContentTransformer,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val sendEventUseCase: SendEventUseCase,
    dispatcher: CoroutineDispatcher,
) : ContentViewModel(
    transformer,
    dispatcher,
    "",
    playbackLocalVideoRepository,
    sendEventUseCase,
) {

    override val path: String = ""

    // The Piano page event is only sent when the first page is loaded
    // The repository gives the sub-category page at once (no page number): its playlists' items
    // are the content's items.
    override suspend fun getContent(page: Int): Contents? = repository.getSubCategoryPage(subcategoryId)
        ?.let { subCategoryPage ->
            Contents.SubCategoryPage(
                label = subCategoryPage.label,
                items = subCategoryPage.collections.flatMap { (it as? Section.Playlist)?.items.orEmpty() },
                item = null,
                marker = TrackingMarker.ABSENT,
                markerPiano = subCategoryPage.markerPiano,
            )
        }
        ?.apply {
            // For page 2, takeIf yields null, so nothing is sent. A page-0 result without
            // markerPiano likewise sends nothing, yet the content is still returned.
            takeIf { page == 0 }?.markerPiano?.let { markerPiano ->
                WithMarker.Default(
                    markerPiano = markerPiano.withAdditionalProperties(deepLinkUrl.buildParamsFromUrl()),
                )
                    .run {
                        // The event is sent inside getContent, so every reload of page 0 sends it
                        // again.
                        sendEventUseCase.sendPianoTemplatePage(this)
                    }
            }
        }

    companion object
}
