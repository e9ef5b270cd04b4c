/*
 * Loads a composite page by id, keeps only its playlist view, and derives tracking labels and a
 * live button state from it. getPage fetches from the repository and converts the result with
 * playlistPage. As side effects it stores the page label and the event label, extracts the
 * background and logo, and posts the button state. A null at either step returns null and causes
 * no side effects. notifyVisibility and notifyClick read the stored labels, so before getPage
 * succeeds they send empty strings.
 */
package fr.telrobex.yatta.presentation.presenter.composite

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.CompositeRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.event.EventButtonHelper
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class CompositePageViewModel(
    private val compositeId: String,
    private val deepLinkUrl: String?,
    private val compositeRepository: CompositeRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val eventButtonHelper: EventButtonHelper,
    proxySectionTransformer: ProxySectionTransformer,
    dispatcher: CoroutineDispatcher
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * Both labels stay empty until getPage finds a playlist page, and any tracking sent earlier
     * carries these empty values.
     */
    private var trackingLabel: String = ""
    private var trackingEventLabel: String = ""

    val buttonState: MutableLiveData<EventButtonHelper.LiveButtonState> by lazy {
        MutableLiveData<EventButtonHelper.LiveButtonState>()
    }

    /**
     * Four section types are handled here: front-page highlights, headline playlists, sponsored
     * headlines and live.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.MEA,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.HEADLINE_SPONSORED,
            SectionType.LIVE
        )
    }

    override suspend fun getPage(): Page? {
        return compositeRepository.getCompositePage(compositeId)?.let {
            it.playlistPage()
                ?.also { page ->
                    trackingLabel = page.label
                    // getEventLabel never throws; any failure becomes an empty label.
                    trackingEventLabel = getEventLabel(page)
                    extractBackgroundAndLogo(page.background)
                    // The button state is computed from the same page and posted with postValue,
                    // because getPage may run off the main thread.
                    buttonState.postValue(eventButtonHelper.getLiveButtonState(page))
                }
        }
    }

    // Label of the first event in the videos playlist, taken from a Unitaire item, else from an Integral item
    private fun getEventLabel(page: Page.DynamicPage): String {
        // first throws NoSuchElementException if there is no VIDEOS playlist, or if the Unitaire
        // lookup yields null and no Integral item has an event. For example, if the only
        // event-bearing item is an Integral labelled "X", the result is "X"; if no item has an
        // event, the exception path returns "".
        return try {
            (page.collections
                .filterIsInstance<Section.Playlist>()
                .first { it.type == PlaylistType.VIDEOS }.items
                .filterIsInstance<Item.Unitaire>()
                .firstOrNull { it.event != null }?.event?.label)
                ?: (page.collections
                    .filterIsInstance<Section.Playlist>()
                    .first { it.type == PlaylistType.VIDEOS }.items
                    .filterIsInstance<Item.Integral>()
                    .first { it.event != null }.event?.label)
                ?: ""
        } catch (e: Exception) {
            // The exception is logged rather than rethrown, so a page with no events still loads.
            logException(e)
            ""
        }
    }

    override fun notifyVisibility() {
        // Each call sends a new CompositePage screen event built from the labels current at that
        // moment.
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Screen.CompositePage(
                deepLink = deepLinkUrl,
                label = trackingLabel,
                eventLabel = trackingEventLabel
            )
        ) }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        // The slider event rebuilds the same screen context as notifyVisibility, so clicks and
        // screen views report matching labels.
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                contentClicked = content,
                contentClickedPosition = contentPosition,
                screen = TrackingEvent.Screen.CompositePage(deepLinkUrl, trackingLabel, trackingEventLabel),
                name = sliderName,
            )
        ) }
    }

    companion object
}
