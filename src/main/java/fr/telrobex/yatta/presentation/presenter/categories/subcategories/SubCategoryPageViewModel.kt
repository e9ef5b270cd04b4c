package fr.telrobex.yatta.presentation.presenter.categories.subcategories

import fr.telrobex.common.domain.Contents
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
    override suspend fun getContent(page: Int): Contents? = repository.getSubCategoryPage(subcategoryId, page)
        ?.apply {
            // takeIf yields null for pages after the first, so only page 0 sends the event. apply
            // returns the contents unchanged, so sending never alters what is returned.
            takeIf { page == 0 }?.markerPiano?.let { markerPiano ->
                WithMarker.Default(
                    marker = markerPiano.addExtraAdditionalProperties(buildParamsFromUrl(deepLinkUrl)),
                )
                    .run {
                        sendEventUseCase.sendPianoTemplatePage(this)
                    }
            }
        }

    companion object
}
