/*
 * Loads an EPG page, turns it into cards for the screen and sends click and scroll tracking
 * events. getEpg picks a repository call by filter type on the injected dispatcher and posts
 * Loading first. It then posts Error for a null page, or hands the page to postEpgItems.
 * postEpgItems posts Empty, or fills itemsCache and posts Success with the cards. notifyClick
 * sends a slider event and a Piano click event, and reads the Piano marker from itemsCache. So
 * markers resolve only for items of the last non-empty page that was loaded.
 */
package fr.telrobex.yatta.presentation.presenter.epg

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.EpgPage
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.EpgRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.channel.EPGFilterType
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class EpgViewModel(
        private val videoTransformer: DisplayableVideoTransformer,
        private val proxyItemTransformer: ProxyItemTransformer,
        private val epgRepository: EpgRepository,
        private val dispatcher: CoroutineDispatcher,
        private val sendEventUseCase: SendEventUseCase
) : ViewModel() {

    /**
     * Every write uses postValue, so states can be set from the dispatcher thread.
     */
    val epgDisplayState by lazy { MutableLiveData<EpgDisplayState>() }
    /**
     * This holds the raw Integral and Unitaire items of the last non-empty page, and
     * getCachedPianoMarker reads it. An empty page leaves the previous contents in place.
     */
    private val itemsCache = mutableListOf<Item>()

    private fun postEpgItems(page: EpgPage) {
        if (page.items.isNotEmpty()) {
            // The cache is cleared only once the new page is known to have items.
            itemsCache.clear()
            // Items that are neither Integral nor Unitaire are dropped and not cached. If no item
            // transforms to a Video, Success still carries an empty list rather than Empty.
            val displayableEpg = page.items.mapNotNull { item ->
                when (item) {
                    is Item.Integral -> {
                        // The item is cached before the Video cast, so the cache can hold items
                        // that got no card.
                        itemsCache.add(item)
                        (proxyItemTransformer.transform(item) as? Video)?.let {
                            DisplayableEpgVideoCard(videoTransformer.transformForEpg(it), it)
                        }
                    }
                    is Item.Unitaire -> {
                        itemsCache.add(item)
                        (proxyItemTransformer.transform(item) as? Video)?.let {
                            DisplayableEpgVideoCard(videoTransformer.transformForEpg(it), it)
                        }
                    }
                    else -> null
                }
            }
            epgDisplayState.postValue(EpgDisplayState.Success(displayableEpg))
        } else {
            epgDisplayState.postValue(EpgDisplayState.Empty)
        }
    }

    fun getEpg(id: String, type: EPGFilterType, date: Long) {
        viewModelScope.launch(dispatcher) {
            // The screen stays in Loading until the fetch returns.
            epgDisplayState.postValue(EpgDisplayState.Loading)
            // Any other filter type returns with no further post, so the state stays Loading.
            val epg = when (type) {
                EPGFilterType.CHANNEL -> epgRepository.getChannelEpg(id, date)
                EPGFilterType.EVENT -> epgRepository.getEventEpg(id, date)
                EPGFilterType.EXTERNAL -> epgRepository.getExternalEpg(date)
                else -> return@launch
            }

            // A null page means failure. A non-null page with no items becomes Empty inside
            // postEpgItems.
            if (epg != null) {
                postEpgItems(epg)
            } else {
                epgDisplayState.postValue(EpgDisplayState.Error)
            }
        }
    }

    fun notifyClick(content: Content, contentPosition: Int, playlistName: String, datePosition: Int, screen: TrackingEvent.Screen) {
        // This coroutine uses the scope's default dispatcher, while the Piano one below uses the
        // injected dispatcher. The two run independently, with no order between them.
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(content, contentPosition, screen, playlistName, datePosition)
        ) }

        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    PianoEventKeys.CLICK.value,
                    buildAdditionalPropertiesForContent(content),
                    getCachedPianoMarker(content, itemsCache)
                )
            )
        }
    }

    @VisibleForTesting
    fun buildAdditionalPropertiesForContent(content: Content): Map<String, Any> {
        // Non-Video content gets an empty property map.
        return if (content is Video) {
            mapOf(
                AdditionalPropertiesKeys.ZONE.value to AdditionalPropertiesKeys.EPG.value,
                AdditionalPropertiesKeys.CLICK.value to AdditionalPropertiesKeys.THUMBNAIL.value
            )
        } else mapOf()
    }

    @VisibleForTesting
    fun getCachedPianoMarker(content: Content, cache: List<Item>): MarkerPiano? {
        if (content !is Video) {
            return null
        }
        // Look up the Piano marker in the cached items of the last EPG page.
        val markerPiano = cache
            .filterIsInstance<Item.Integral>()
            .find{ it.id == content.id }
            ?.markerPiano
        if (markerPiano != null) {
            return markerPiano
        }
        return cache
                .filterIsInstance<Item.Unitaire>()
                .find{ it.id == content.id }
                ?.markerPiano
    }

    fun notifyScrolling(tabName: String, epgFilterType: EPGFilterType?) {
        // Only EXTERNAL replaces the label. A null or any other filter type keeps tabName.
        val trackingLabel = if(epgFilterType == EPGFilterType.EXTERNAL) "externe" else tabName

        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.PagePublisher.ScrollEpgChannelsAndEvents(trackingLabel)
        ) }
    }
}
