/*
 * Loads sports results and then the event page for those results, and combines both into a single
 * ResultsDisplayState that is posted to LiveData. It also sends Piano tracking events. Reading
 * resultsState for the first time starts the load. fetch posts Loading first and then either Error
 * or Success. The highlight value is read once from the cached marker when the ViewModel is built,
 * and every tracking call attaches it. All work runs in viewModelScope on the injected dispatcher,
 * so it is cancelled when the ViewModel is cleared.
 */
package fr.telrobex.yatta.presentation.presenter.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.LiveType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.MarkerPianoProperty.AdditionalKeys
import fr.telrobex.tracking.models.PianoContextValuesWithProperties
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.data.sportsresults.entities.Sponsoring
import fr.telrobex.yatta.data.sportsresults.entities.SportsResults
import fr.telrobex.yatta.design.compose.CtaConfig
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ResultsPageViewModel(
    private val sportsResultsUseCase: SportsResultsUseCase,
    private val fetchEventUseCase: FetchEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val sendEventUseCase: SendEventUseCase,
    markerCacheRepository: EventMarkerCacheRepository,
    val itemTransformer: ProxyItemTransformer,
    private val articlesUseCase: AllArticlesUseCase,
) : ViewModel() {

    /**
     * The first read creates the LiveData and starts fetch, so observing is enough to trigger
     * loading. Later reads return the same instance and do not fetch again.
     */
    val resultsState: MutableLiveData<ResultsDisplayState> by lazy {
        MutableLiveData<ResultsDisplayState>().also { fetch() }
    }

    private var highlight: String

    init {
        // Any?.toString() turns a missing marker, property map or key into the literal string
        // "null", so highlight is never a Kotlin null.
        highlight = markerCacheRepository.getMarkerPiano()?.additionalProperties?.get(AdditionalKeys.HIGHLIGHT.value).toString()
    }

    fun fetch() {
        viewModelScope.launch(dispatcher) {
            resultsState.postValue(ResultsDisplayState.Loading)

            // Awaiting right after async makes the two requests run one after the other: the event
            // page request needs the results id.
            val sportsResults = getResultsAsync().await()
            val resultsData = sportsResults?.resultsData
            // Both null and empty results end in Error, and no event page request is made.
            if (resultsData == null || resultsData.isEmpty()) {
                resultsState.postValue(ResultsDisplayState.Error)
                return@launch
            }

            val eventId = sportsResults?.id ?: ""
            val page = getEventPageAsync(eventId).await()

            // A missing event page also ends in Error, even when results were found.
            if (page == null) {
                resultsState.postValue(ResultsDisplayState.Error)
                return@launch
            }

            // The fifth CtaConfig flag is whether fetching all articles for the event path
            // succeeded. That request runs inside this coroutine before Success is posted.
            val buttonsState = ButtonsState(
                ctaConfig = CtaConfig(
                    false,
                    true,
                    false,
                    false,
                    articlesUseCase.fetchAllArticles(page.event.path).isSuccess,
                    R.string.event_button_label
                ),
                liveCount = when (page.liveType) {
                    LiveType.One -> 1
                    LiveType.Zero -> 0
                    // Multiple is reported as a count of 2, so LiveType.Multiple gives liveCount =
                    // 2.
                    LiveType.Multiple -> 2
                }
            )

            // The hero video is the first item of the first LIVE playlist section, passed through
            // itemTransformer. It is null if no such section exists or the section has no items.
            val heroContent = page.collections
                .filterIsInstance<Section.Playlist>()
                .find { it.type == PlaylistType.LIVE }
                ?.items
                ?.firstOrNull()
                ?.let { contentToTransform -> itemTransformer.transform(contentToTransform) }

            // Missing sponsoring falls back to a default Sponsoring() instance.
            resultsState.postValue(
                ResultsDisplayState.Success(
                    eventPath = page.event.path,
                    eventLabel = page.event.label,
                    results = resultsData.toList(),
                    buttonsState = buttonsState,
                    sponsoring = sportsResults?.sponsoring ?: Sponsoring(),
                    video = heroContent
                )
            )
        }
    }

    fun trackTemplatePage() {
        viewModelScope.launch(dispatcher) {
            // The map is filtered with filterNotNullValues before sending. highlight is a non-null
            // String here, so its entry is kept.
            val additionalProperties = mapOf(
                AdditionalPropertiesKeys.HIGHLIGHT.value to highlight,
            )
            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.WithAdditionalProperties(
                    pianoFrontPageContextualProperties = PianoContextValuesWithProperties.EVENT_RESULTS.getPagePropertiesFromValue(highlight),
                    frontAdditionalProperties = additionalProperties.filterNotNullValues()
                )
            )
        }
    }

    /**
     * Each call sends one screen event built from the widget title and highlight.
     */
    fun notifyWidgetVisibility(title: String?) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(Screen.EventResults(title, highlight))
        }
    }

    /**
     * Each call sends one click event built from the tab name and highlight.
     */
    fun notifyOnTabClicked(tab: String?) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(Click.EventResults(tab, highlight))
        }
    }

    /**
     * Returns a Deferred started in viewModelScope, so the request is cancelled along with the
     * ViewModel.
     */
    private fun getResultsAsync(): Deferred<SportsResults?> {
        return viewModelScope.async(dispatcher) {
            sportsResultsUseCase.getSportsResults()
        }
    }

    private suspend fun getEventPageAsync(id: String): Deferred<Page.EventPage?> {
        return viewModelScope.async(dispatcher) {
            fetchEventUseCase.fetchEventPage(id)
        }
    }

    /**
     * contentTitle defaults to null when the button has no associated content.
     */
    fun trackCtaClick(ctaTitle: String, contentTitle: String? = null) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(
                Click.ResultsButtons(
                    click = ctaTitle,
                    contentTitle = contentTitle,
                    highlight = highlight
                )
            )
        }
    }

    /**
     * Both the sponsor name and the tab may be null and are passed through unchanged.
     */
    fun trackSponsorClick(sponsorName: String?, tab: String?) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(
                Click.ResultsSponsorButton(
                    click = sponsorName,
                    feature = tab,
                    highlight = highlight
                )
            )
        }
    }

}
