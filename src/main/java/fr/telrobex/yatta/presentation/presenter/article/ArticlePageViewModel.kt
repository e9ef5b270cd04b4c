/*
 * Loads one article by its id, fetches the event page it points to, and publishes a loading, error
 * or success state through LiveData, while sending Piano analytics events along the way.
 * fetchContent drives the flow: it uses the cached article or fetches it, then getArticleResponse
 * tracks the template page, waits for the event page, builds the sections, tracks each slider and
 * chooses the button layout. The article and its marker are kept in fields, so later reloads skip
 * the article fetch. CTA clicks are tracked only once a loaded article has supplied a marker.
 */
package fr.telrobex.yatta.presentation.presenter.article

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.LiveType
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.yatta.domain.article.usecase.GetArticlesUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ArticlePageViewModel(
    private val articleId: String,
    private val articlesUseCase: GetArticlesUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val fetchEventUseCase: FetchEventUseCase,
    private val itemTransformer: ProxyItemTransformer,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val downloadTrackingHelper: DownloadTrackingHelper,
    private val proxySectionTransformer: ProxySectionTransformer
) : ViewModel() {

    /**
     * Set only after a successful fetch. A later fetchContent reuses it but still fetches the
     * event page again.
     */
    private var articleResponse: ArticleResponse? = null
    /**
     * Stays null until a loaded article carries a marker, and trackCtaClick sends nothing while it
     * is null.
     */
    private var markerPiano: MarkerPiano? = null

    private val _displayState = MutableLiveData<ArticleDisplayState>()
    val displayState: LiveData<ArticleDisplayState>
        get() = _displayState

    fun fetchContent() {
        viewModelScope.launch(dispatcher) {
            // Loading is posted on every call, including the cached path, so the screen always
            // passes through Loading before Success or Error.
            _displayState.postValue(ArticleDisplayState.Loading)
            articleResponse?.let {
                getArticleResponse(it)
                // Returning here skips the network fetch of the article.
                return@launch
            }
            articlesUseCase.fetchArticles(articleId).onSuccess {
                articleResponse = it
                getArticleResponse(it)
            }.onFailure {
                // Nothing is cached on failure, so the next call tries the fetch again.
                _displayState.postValue(ArticleDisplayState.Error)
            }
        }
    }

    private suspend fun getArticleResponse(article: ArticleResponse?) {
        // The marker is recorded before the event page is fetched, so CTA tracking works even if
        // that page later fails.
        article?.marker?.let { marker ->
            markerPiano = marker
            trackTemplatePage(marker)
        }
        // A missing eventId is sent as an empty path. Starting the call with async and awaiting it
        // at once makes it run in sequence.
        val livePage = getEventPageAsync(article?.eventId.orEmpty()).await()
        livePage?.let { event ->
            val articleSections = prepareSections(article?.collections.orEmpty())
            trackSliderDisplay(articleSections)
            // An article with no callToAction gets event-style buttons. An article that has a
            // callToAction, or a null article, falls to the tagged layout below.
            when {
                article != null && article.callToAction == null -> {
                    val buttonState = ButtonsState(
                        ctaConfig = CtaConfig(
                            isResultEnable = true,
                            isProgramEnable = event.hasEpg == true,
                            isFromPlayerPage = false,
                            iconCtaPrimary = R.drawable.ic_cta_trophy
                        ),
                        liveCount = when (event.liveType) {
                            LiveType.Zero -> 0
                            LiveType.One -> 1
                            // Multiple maps to 2, the same value whatever the actual number of
                            // lives.
                            LiveType.Multiple -> 2
                        }
                    )
                    // Takes the first LIVE playlist among the event collections and transforms its
                    // first item. The result is null if there is no such playlist or it has no
                    // items.
                    val liveItem = event.collections
                        .filterIsInstance<fr.telrobex.common.domain.Section.Playlist>()
                        .firstOrNull { playlist -> playlist.type == PlaylistType.LIVE }
                        ?.items?.let { items ->
                            items.firstOrNull()?.let { item -> itemTransformer.transform(item) }
                        }
                    _displayState.postValue(
                        ArticleDisplayState.Success(
                            articleResponse = article,
                            collections = articleSections,
                            eventPath = event.event.path,
                            eventLabel = event.event.label,
                            buttonsState = buttonState,
                            video = liveItem
                        )
                    )
                }

                else -> {
                    // Example: tags whose first label is "Football" give hasTag true and tag
                    // "football". A null or empty tag list gives hasTag false and tag "".
                    val buttonState = ButtonsState(
                        ctaConfig = CtaConfig(),
                        liveCount = 0,
                        isLMDM = true,
                        hasTag = article?.tag.isNullOrEmpty().not(),
                        tag = article?.tag?.firstOrNull()?.label.orEmpty().lowercase(),
                        callToAction = article?.callToAction
                    )

                    _displayState.postValue(
                        ArticleDisplayState.Success(
                            articleResponse = article,
                            collections = articleSections,
                            eventPath = event.event.path,
                            eventLabel = event.event.label,
                            buttonsState = buttonState
                        )
                    )
                }
            }
        } ?: _displayState.postValue(ArticleDisplayState.Error)
    }

    /**
     * Sends one Slider screen event per kept section, using the same slider name for both feature
     * and zone.
     */
    private fun trackSliderDisplay(articleSections: List<Section>) =
        articleSections.forEach { section ->
            val sliderName = PianoUtils.getSliderFeature(section)
            sendPianoEvent(
                Screen.Slider(
                    feature = sliderName,
                    zone = sliderName)
            )
        }

    /**
     * Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
     */
    private suspend fun getEventPageAsync(eventPath: String) = viewModelScope.async(dispatcher) {
        fetchEventUseCase.fetchEventPage(eventPath)
    }

    private fun sendPianoEvent(event: EventPage) {
        // Fire and forget: the caller continues without waiting for the event to be sent.
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    private suspend fun prepareSections(collections: List<fr.telrobex.common.domain.Section>): List<Section> {
        return updateProgress(getFilteredSections(collections))
    }

    private suspend fun getFilteredSections(collections: List<fr.telrobex.common.domain.Section>): List<Section> {
        // getAllVideoOffline is called again for every collection. After transforming, only
        // HEADLINE_PLAYLIST sections are kept, and any with an empty contents list are dropped.
        // Sections whose contents is null are kept.
        return collections.map { collection ->
            proxySectionTransformer.transform(collection, videoOfflineRepository.getAllVideoOffline())
        }
            .filter { handledSectionTypes.contains(it.type) }
            .filterNot { (it.contents?.isEmpty() == true) }
    }

    // Sections are returned unchanged.
    fun updateProgress(sections: List<Section>): List<Section> = sections

    /**
     * A new list is built on each access.
     */
    val handledSectionTypes: List<SectionType>
        get() = listOf(
            SectionType.HEADLINE_PLAYLIST
        )

    @VisibleForTesting
    fun trackTemplatePage(markerPiano: MarkerPiano) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoTemplatePage(WithMarker.Default(markerPiano))
        }
    }

    @VisibleForTesting
    fun trackCtaClick(ctaTitle: String) {
        // Without a marker from a loaded article, the click is silently not tracked.
        markerPiano?.let {
            sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    pianoFrontAdditionalProperties = mapOf(AdditionalPropertiesKeys.CLICK.value to ctaTitle),
                    markerPiano = it
                )
            )
        }
    }

    fun notifyClick(content: Content, contentPosition: Int, playlistName: String?) {
        // The position is reported 1-based: contentPosition 0 is sent as 1.
        sendPianoEvent(
            Click.Slider(
                feature = playlistName,
                zone = playlistName,
                highlight = PianoUtils.getEventName(content),
                contentType = PianoUtils.getPianoContentType(content),
                position = contentPosition + 1,
                program = PianoUtils.getProgramName(content),
                programId = PianoUtils.getProgramId(content),
                contentSponsored = PianoUtils.isContentSponsored(content),
                contentTitle = PianoUtils.getPianoContentName(content)
            )
        )
    }
}
