/*
 * Loads and presents one event page, and sends its analytics. getPage fetches the page from the
 * repository and stores its marker, label, event and Piano marker. It then posts the live-button,
 * EPG-button and metadata states to LiveData, and for one configured event it adds a disciplines
 * section. transformSections turns the resulting collections into domain sections, using the
 * offline video list. The remaining public methods send tracking events through sendEventUseCase
 * in viewModelScope. Events sent before getPage has stored the markers go out with a null
 * highlight or Piano marker, or are not sent at all.
 */
package fr.telrobex.yatta.presentation.presenter.event

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults
import kotlinx.coroutines.runBlocking
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.common.domain.utils.playlistPage
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.MarkerPianoProperty.AdditionalKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.event.OlympicsUseCase
import fr.telrobex.yatta.presentation.view.fragment.event.RemoteOlympics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EventPageViewModel(
    private val eventId: String,
    private val deepLinkUrl: String?,
    private val eventRepository: EventRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val eventButtonHelper: EventButtonHelper,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val eventTransformer: EventTransformer,
    private val disciplinesRepository: DisciplinesRepository,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val olympicsUseCase: OlympicsUseCase,
    private val sportsResultsUseCase: SportsResultsUseCase,
    private val markerCacheRepository: EventMarkerCacheRepository,
    private val videoOfflineRepository: VideoOfflineRepository
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    private var event: Event? = null
    /**
     * Set only through setMarkerPiano; null until a page has loaded, or when the page carries no
     * Piano marker.
     */
    private var markerPiano: MarkerPiano? = null
    /**
     * Each LiveData is created lazily on first access; getPage fills it with postValue, so it can
     * be updated from the page-loading dispatcher.
     */
    val liveButtonState: MutableLiveData<EventButtonHelper.LiveButtonState> by lazy {
        MutableLiveData()
    }
    val epgProgramButtonState: MutableLiveData<EventButtonHelper.EpgProgramButtonState> by lazy {
        MutableLiveData()
    }

    val metaDataState: MutableLiveData<MetaDataState> by lazy {
        MutableLiveData()
    }

    /**
     * Written with value rather than postValue, from the flow collected in getOlympicsData.
     */
    val counterOlympicState: MutableLiveData<OlympicsEvent> by lazy {
        MutableLiveData()
    }

    /**
     * Only sections of these types are handled by the base page view model for this screen.
     */
    override suspend fun getHandledSectionTypes(): List<SectionType> {
        return listOf(
            SectionType.DISCIPLINE,
            SectionType.MEA,
            SectionType.MEA_UNIQUE,
            SectionType.HEADLINE_PLAYLIST,
            SectionType.HEADLINE_SPONSORED,
            SectionType.LIVE,
            SectionType.ARTICLE,
            SectionType.UPCOMING_LIVES
        )
    }

    /**
     * Returns null, and posts no button or metadata state, when the repository has no page or
     * playlistPage() yields null. The state updates run before the collections are chosen, so the
     * buttons and metadata reflect the page even when the disciplines section is added.
     */
    override suspend fun getPage(): Page? {
        return eventRepository.getEventPage(eventId)?.playlistPage()?.let { page ->
            marker = page.marker
            label = page.label
            event = eventTransformer.transformEvent(page.event)
            extractBackgroundAndLogo(page.background)
            showLivesButton(page)
            showEpgProgramButton(page)
            showMetaData(page)
            setMarkerPiano(page.markerPiano)
            // fetchEventAvailability is compared with true, so a null availability counts as
            // unavailable and the page is returned unchanged.
            if (eventId == disciplinesRepository.fetchJOEventId() && disciplinesRepository.fetchEventAvailability() == true) {
                page.copy(collections = buildCollectionsWithDisciplines(page.collections.toMutableList()))
            } else {
                page
            }
        }
    }

    /**
     * The offline video list is read once per call, blocking the page-loading dispatcher.
     */
    override fun transformSections(collections: List<Section>): List<fr.telrobex.yatta.domain.section.Section> {
        // Offline videos are read once per call, so every section in this call is transformed
        // against the same list.
        val offlineVideos = runBlocking { videoOfflineRepository.getAllVideoOffline() }
        return collections.map { proxySectionTransformer.transform(it, offlineVideos) }
    }

    /**
     * Inserts the disciplines section: right after a leading MEA playlist if there is one,
     * otherwise at the top of the collections.
     */
    private suspend fun buildCollectionsWithDisciplines(collections: MutableList<Section>): List<Section> {
        // Decides where to insert the disciplines section. [MEA playlist, headline] gives 1, so it
        // goes after the MEA. [headline, MEA playlist] gives 0, and an empty list also gives 0.
        val disciplinesPosition: Int = if (collections.isEmpty()) {
            0
        } else {
            if ((collections[0] as? Section.Playlist)?.type == PlaylistType.MEA) {
                1
            } else {
                0
            }
        }
        // When fetchDisciplines returns null, no section is inserted. Otherwise at most six
        // disciplines are kept, and a missing title becomes an empty string.
        disciplinesRepository.fetchDisciplines()?.let {
            collections.add(
                disciplinesPosition,
                Section.Disciplines(disciplinesRepository.fetchTitle().orEmpty(), it.take(6))
            )
        }

        return collections
    }

    private fun showLivesButton(page: Page.EventPage) {
        liveButtonState.postValue(
            eventButtonHelper.getLiveButtonState(page)
        )
    }

    /**
     * A hasEpg of null or false posts Absent. Present carries this view model's eventId for the
     * program screen.
     */
    private fun showEpgProgramButton(page: Page.EventPage) =
        if (page.hasEpg == true) {
            epgProgramButtonState.postValue(EventButtonHelper.EpgProgramButtonState.Present(eventId))
        } else {
            epgProgramButtonState.postValue(EventButtonHelper.EpgProgramButtonState.Absent)
        }

    private fun showMetaData(page: Page.EventPage) {
        // The label decides presence. Label "Finals" with description "Day 3" gives
        // Present("Finals", "Day 3"). "Finals" with a blank description gives Present("Finals",
        // null). A blank label gives Absent whatever the description.
        if (page.label.isNotBlank() && !page.description.isNullOrBlank()) {
            metaDataState.postValue(MetaDataState.Present(page.label, page.description))
        } else if (page.label.isNotBlank() && page.description.isNullOrBlank()) {
            metaDataState.postValue(MetaDataState.Present(page.label, null))
        } else {
            metaDataState.postValue(MetaDataState.Absent)
        }
    }

    /**
     * Each emission of the Olympics flow replaces counterOlympicState. A Success with null
     * activated counts as not activated, and an Error without a message gets a fixed text. The
     * returned Job lets the caller stop collecting; the scope cancels it anyway when the view
     * model is cleared.
     */
    fun getOlympicsData(): Job = olympicsUseCase.invoke()
        .onEach {
            when (it) {
                is RemoteOlympics.Success -> counterOlympicState.value =
                    OlympicsEvent(isSuccess = true, activated = it.activated ?: false)
                is RemoteOlympics.Error -> counterOlympicState.value =
                    OlympicsEvent(
                        isSuccess = false,
                        error = it.message ?: "An unexpected error occured"
                    )
            }
        }
        .launchIn(viewModelScope)

    /**
     * Nothing is sent while marker is null, that is before a page with a marker has loaded. A null
     * label is sent as an empty string.
     */
    override fun notifyVisibility() {
        marker?.let { marker ->
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.EventPage(deepLinkUrl, label ?: "", marker = marker)) }
        }
    }

    /**
     * Cached sports results, filled in the background by hasSportResults and never cleared here.
     */
    private var sportsResults: SportsResults? = null

    /**
     * The results are read in the background: until they arrive the answer is false.
     */
    fun hasSportResults(eventId: String): Boolean {
        // While the cache is null, each call starts a new fetch and returns false, so the first
        // call usually returns false. Later calls return true only when the cached results have
        // this id and non-empty resultsData. The parameter shadows the constructor's eventId, so
        // any event id can be checked.
        if (sportsResults == null) viewModelScope.launch { sportsResults = sportsResultsUseCase.getSportsResults() }
        return with(sportsResults) {
            this != null && id == eventId && !resultsData.isNullOrEmpty()
        }
    }

    override fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?,
        zoneProvenance: String?
    ) {
        // The click is reported with the same event-page screen context that notifyVisibility
        // sends, and is dropped while marker is null.
        marker?.let { marker ->
            val eventPage = TrackingEvent.Screen.EventPage(deepLinkUrl, label ?: "", marker = marker)
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Slider(
                    content,
                    contentPosition,
                    eventPage,
                    name = sliderName
                )
            ) }
        }
    }

    fun trackLiveClick(provenance: String?) {
        // The click event needs a label, but the Piano event below is sent even without a label
        // and with a null markerPiano.
        label?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Click.SeeLiveInEvent(it, provenance)
            ) }
        }
        trackEventWithMarker(EventWithMarkerAndProperties.CtaProgramLiveClick(markerPiano))
    }

    fun trackEpgProgramClick(provenance: String?) {
        // Same pattern as trackLiveClick, for the scheduled-program button.
        label?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Click.SeeEpgProgramEvent(it, provenance)
            ) }
        }
        trackEventWithMarker(EventWithMarkerAndProperties.CtaProgramScheduledClick(markerPiano))
    }

    fun trackResultsClick() {
        // Sent with the fixed event-results feature and the current Piano marker, which may be
        // null.
        trackEventWithMarker(
            EventWithMarkerAndProperties.CtaResultsClick(
                feature = AdditionalPropertiesKeys.EVENT_RESULTS_FEATURE.value,
                markerPiano
            )
        )
    }

    fun trackInterstitialScreen() {
        // Reports the interstitial screen under the EVENT_SCREEN name.
        interstitialScreenTracker.trackScreen(EVENT_SCREEN)
    }

    @VisibleForTesting
    fun setMarkerPiano(marker: MarkerPiano?) {
        // Passing null clears the field but leaves markerCacheRepository holding the previous
        // marker.
        markerPiano = marker
        markerPiano?.let { markerCacheRepository.setMarkerPiano(it) }
    }

    /**
     * Piano analytics tracking methods.
     */
    fun trackVisibleSlider(slider: fr.telrobex.yatta.domain.section.Section) {
        // Built on the injected dispatcher. The highlight is the Piano marker's HIGHLIGHT property
        // as text, or null when the marker or the property is missing.
        viewModelScope.launch(dispatcher) {
            val screenSlider = Screen.Slider(
                feature = PianoUtils.getSliderFeature(slider),
                zone = PianoUtils.getSliderZone(slider),
                highlight = markerPiano?.additionalProperties?.get(AdditionalKeys.HIGHLIGHT.value)
                    ?.toString())
            sendEventUseCase.sendPianoEvent(screenSlider)
        }
    }

    fun trackSliderClick(slider: fr.telrobex.yatta.domain.section.Section, content: Content, position: Int) {
        viewModelScope.launch(dispatcher) {
            // Feature, zone and sponsorship come from the slider; type, title and program come
            // from the clicked content. The highlight is read as in trackVisibleSlider.
            val clickSlider = Click.Slider(
                feature = PianoUtils.getSliderFeature(slider),
                zone = PianoUtils.getSliderZone(slider),
                highlight = markerPiano?.additionalProperties?.get(AdditionalKeys.HIGHLIGHT.value)
                    ?.toString(),
                contentType = PianoUtils.getPianoContentType(content),
                contentTitle = PianoUtils.getPianoContentName(content),
                position = position,
                program = PianoUtils.getProgramName(content),
                programId = PianoUtils.getProgramId(content),
                contentSponsored = PianoUtils.isContentSponsored(slider)
            )
            sendEventUseCase.sendPianoEvent(clickSlider)
        }
    }

    private fun trackEventWithMarker(
        event: EventWithMarkerAndProperties
    ) {
        // Runs on viewModelScope's own dispatcher, not the injected one, unlike the slider
        // methods.
        viewModelScope.launch {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    fun trackSeeAllClickWithHighlight(title: String) {
        viewModelScope.launch(dispatcher) {
            // The see-more click carries the section title and the same highlight value as the
            // slider events.
            val page = Click.SeeMoreEventPage(
                title = title,
                highlight = markerPiano?.additionalProperties?.get(AdditionalKeys.HIGHLIGHT.value)
                    ?.toString()
            )
            sendEventUseCase.sendPianoEvent(page)
        }
    }

    companion object {
        /**
         * Screen name passed to the interstitial tracker.
         */
        private const val EVENT_SCREEN = "EventScreen"
    }
}
