/*
 * Supplies the season sections of a program page's season tab and sends the tab's tracking events.
 * Seasons are loaded once by program code in getSections; getFilteredSections then transforms the
 * inherited savedSections with the offline videos and keeps only non-empty season sections, and
 * updateProgress marks finished videos as complete for connected users. The chosen season lives in
 * selectedSeason, which getSelectedSeasonIndex and saveSelectedSeason read and write, both
 * indexing into sections, so getSections must have run first. Each tracking method sends nothing
 * while programCacheRepository holds no program.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.ProgramSeasonRepository
import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ProgramPageSeasonTabViewModel(
    private val programCacheRepository: ProgramCacheRepository,
    private val programId: Int,
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val programSeasonRepository: ProgramSeasonRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val programProgressRepository: ProgramProgressRepository,
    private val userInfoRepository: UserInfoRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    private val downloadTrackingHelper: DownloadTrackingHelper,
) : PlayListSectionViewModel(proxySectionTransformer, dispatcher) {

    /**
     * Set only by getSections; the selection methods read it directly and fall back to
     * sections[0], so they need it initialized and non-empty.
     */
    private lateinit var sections: List<Section.Season>
    /**
     * Once set, getSelectedSeasonIndex prefers this season over the season number it is given.
     */
    private var selectedSeason: Section.Season? = null

    override suspend fun getHandledSectionTypes(): List<SectionType> = listOf(SectionType.SEASON)

    override suspend fun getSections(): List<Section.Season> {
        // Seasons are loaded on first access, while the property is still uninitialized
        return try {
            // Reading an uninitialized lateinit throws UninitializedPropertyAccessException, and
            // the catch turns that into the repository load. A null result is cached as an empty
            // list, so later calls never query the repository again.
            sections
        } catch (ex: Exception) {
            sections = programSeasonRepository.getProgramSeasons(programCode).orEmpty()
            sections
        }
    }

    override suspend fun getFilteredSections(): List<fr.telrobex.yatta.domain.section.Section> {
        // Each saved section is transformed with the full offline video list, fetched again for
        // every section. Non-SEASON types are dropped, as are sections whose contents are an empty
        // list; null contents pass, since null == true is false.
        return savedSections.map {
            proxySectionTransformer.transform(it, videoOfflineRepository.getAllVideoOffline())
        }.filter {
            getHandledSectionTypes().contains(it.type)
        }.filterNot {
            it.contents?.isEmpty() == true
        }
    }

    fun notifyClick(
        content: Content,
        contentPosition: Int,
        sliderName: String?
    ) {
        // Without a cached program no slider event is sent; a missing marker is sent as ABSENT.
        programCacheRepository.program?.let { program ->
            val event = TrackingEvent.Slider(
                contentClicked = content,
                contentClickedPosition = contentPosition,
                screen = TrackingEvent.Screen.ProgramPage(
                    deepLink = deepLinkUrl,
                    program = program,
                    marker = programCacheRepository.marker ?: TrackingMarker.ABSENT
                ),
                name = sliderName
            )
            viewModelScope.launch { sendEventUseCase.execute(event) }
        }
    }

    override suspend fun updateProgress(sections: List<fr.telrobex.yatta.domain.section.Section>): List<fr.telrobex.yatta.domain.section.Section> {
        val currentUser = userInfoRepository.getUserInfo()
        // Disconnected users get the sections back unchanged, without a progress query.
        return if (!currentUser.isConnected) sections else {
            val finishedVideoIds = programProgressRepository.getFinishedVideoIds(
                programId).orEmpty()
            sections.map {
                // apply mutates each section and each matching Video in place, so the returned
                // list holds the same objects as the input. A finished video gets percentage 100
                // whatever its earlier value.
                it.apply {
                    contents = contents?.map { content ->
                        if (content is Video && finishedVideoIds.contains(content.id)) {
                            content.apply { percentage = PERCENTAGE_MAX }
                        } else content
                    }
                }
            }
        }
    }

    fun trackScreen() {

        programCacheRepository.program?.let { program ->
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.SeasonOverlay(program)) }
            // The Piano screen event is sent only when the program carries a Piano marker; the
            // other screen event goes out regardless.
            program.markerPiano?.let { marker ->
                sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        event = PianoEventKeys.SCREEN.value,
                        pianoFrontAdditionalProperties = getEventPianoFrontAdditionalPropertiesScreen(),
                        markerPiano = marker.apply {
                            // This changes the program's own marker object, so the page type stays
                            // set on it for later events such as those from trackClick.
                            setContextualProperty(
                                PianoContextKeys.PAGE_TYPE,
                                AdditionalPropertiesKeys.PROGRAM_EPISODE.value
                            )
                        }
                    )
                )
            }
        }
    }

    @VisibleForTesting
    fun getEventPianoFrontAdditionalPropertiesScreen(): Map<String, Any> = mapOf(
        AdditionalPropertiesKeys.FEATURE.value to
                AdditionalPropertiesKeys.OVERLAY_SECTION.value,
    )

    /**
     * The screen properties plus a click entry. For example, "Saison 2" is lowercased to "saison
     * 2" and then passed to slugify.
     */
    @VisibleForTesting
    fun getEventPianoFrontAdditionalPropertiesAction(seasonLabel: String): Map<String, Any> =
        getEventPianoFrontAdditionalPropertiesScreen().toMutableMap().apply {
            put(AdditionalPropertiesKeys.CLICK.value, seasonLabel.lowercase().slugify())
        }

    fun trackClick(seasonLabel: String) {
        programCacheRepository.program?.let { program ->
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Click.SeasonOverlayClick(
                    program = program,
                    selectedSeason = seasonLabel
                )
            ) }
            program.markerPiano?.let { marker ->
                sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        event = PianoEventKeys.CLICK.value,
                        pianoFrontAdditionalProperties = getEventPianoFrontAdditionalPropertiesAction(
                            seasonLabel
                        ),
                        markerPiano = marker
                    )
                )
            }
        }
    }

    fun notifySeasonTabVisibility(seasonLabel: String?) {
        // Keeps only the digits, so "Saison 12" gives "12"; a null label is sent as an empty
        // season number.
        val seasonNumber = seasonLabel?.filter { it.isDigit() }
        programCacheRepository.program?.let { program ->
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.PagePublisher.SeasonTabVisibility(
                    page = env_FT_ONGLET_AFFICHE_EPISODE,
                    programName = program.label.orEmpty(),
                    seasonNumber = seasonNumber.orEmpty(),
                )
            ) }
        }
    }

    fun getSelectedSeasonIndex(seasonNumber: String?): Int {
        // A remembered season is looked up by identity first. If it is not in sections, indexOf
        // gives -1 rather than null, so the label lookup is skipped and the index falls to 0.
        val selectedSeasonIndex = (selectedSeason?.let {
            sections.indexOf(it)
        } ?: sections.indexOfFirst {
            // With seasonNumber "3" this matches the label "Saison 3"; a null seasonNumber builds
            // "Saison null".
            it.label == "$SECTION_SEASON_LABEL $seasonNumber"
        }).takeIf { it >= 0 } ?: 0
        // The resolved season is remembered, so later calls return this index whatever season
        // number they pass.
        selectedSeason = sections[selectedSeasonIndex]
        return selectedSeasonIndex
    }

    fun saveSelectedSeason(title: String) {
        // Only an exact label match counts; any other title selects the first season.
        selectedSeason = sections.firstOrNull { season ->
            season.label == title
        } ?: sections[0]
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen(SCREEN_NAME_PROGRAM)
    }

    private fun sendPianoEvent(event: EventPage) {
        // Piano events run on the injected dispatcher, while the other events launch on
        // viewModelScope's default.
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    companion object {
        private const val PERCENTAGE_MAX = 100
        private const val SECTION_SEASON_LABEL = "Saison"
        private const val SCREEN_NAME_PROGRAM = "ProgramScreen"
        /**
         * Sent as the page of every SeasonTabVisibility event.
         */
        private const val env_FT_ONGLET_AFFICHE_EPISODE = "programme"
    }
}
