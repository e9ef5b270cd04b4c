/*
 * Loads a program page with tabs by its program code, stores the program item and its tracking
 * markers in the cache repository, and publishes LiveData states for the program header, CTA
 * button, bookmark, vote button and favorite tutorial. The tracking methods read the program and
 * Piano marker back from the cache repository, or from the markerPiano field, so they send nothing
 * until getPage has stored those values. Events are sent through sendEventUseCase in
 * viewModelScope coroutines, some on the injected dispatcher. All LiveData writes use postValue,
 * so they can be made from background coroutines.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.data.transformers.DescriptionItem
import fr.telrobex.common.data.transformers.MetaItem
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.data.interactors.program.CTAProgramUseCase
import fr.telrobex.common.data.transformers.DescriptionTransformer
import fr.telrobex.common.data.transformers.MetaTransformer
import fr.telrobex.common.domain.PageWithTabs
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.ProgramPageMetaRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.MarkerPianoProperty
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.vote.VoteConfiguration
import fr.telrobex.yatta.domain.vote.VoteRepository
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.page.TabsImmersivePageViewModel
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Provides the page loading and tracking overrides for the tab base class; tabsUseCase and
 * dispatcher are only passed up to that base class.
 */
class TabsProgramPageViewModel(
    private val cacheRepository: ProgramCacheRepository,
    private val programCode: String,
    private val deepLinkUrl: String?,
    private val programPageMetaRepository: ProgramPageMetaRepository,
    private val programProgressRepository: ProgramProgressRepository,
    private val ctaButtonBuilder: CTAButtonDisplayableBuilder,
    private val ctaProgramUseCase: CTAProgramUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val metaTransformer: MetaTransformer,
    private val metaDisplayableBuilder: MetaDisplayableBuilder,
    private val descriptionDisplayableBuilder: DescriptionDisplayableBuilder,
    private val descriptionTransformer: DescriptionTransformer,
    private val transformer: ProgramItemTransformer,
    private val bookmarkUseCase: BookmarkUseCase,
    private val favoriteTutorialUseCase: FavoriteTutorialUseCase,
    private val voteRepository: VoteRepository,
    private val userInfoRepository: UserInfoRepository,
    tabsUseCase: TabsUseCase,
    dispatcher: CoroutineDispatcher
) : TabsImmersivePageViewModel(tabsUseCase, dispatcher) {

    /**
     * Piano marker of the page loaded by this instance; it stays null until getPage finds one, so
     * sendPianoEventWithMarker sends nothing before then, while the other Piano methods read the
     * copy held in cacheRepository.
     */
    private var markerPiano: MarkerPiano? = null

    /**
     * Lazy holders are created on first access, so an observer and a poster always share the same
     * instance.
     */
    val programState: MutableLiveData<ProgramWithMetaState> by lazy { MutableLiveData<ProgramWithMetaState>() }
    val bookmarkState: MutableLiveData<BookmarkState> by lazy { MutableLiveData<BookmarkState>() }
    val ctaButtonDisplayable: MutableLiveData<CTAButtonDisplayable> by lazy { MutableLiveData<CTAButtonDisplayable>() }
    val favoriteTutorialState: MutableLiveData<FavoriteTutorialState> by lazy { MutableLiveData<FavoriteTutorialState>() }
    /**
     * Not lazy, and only filled by setBookmarkStatus, so unlike bookmarkState it carries user
     * changes only and never the status read during loading.
     */
    val myListState = MutableLiveData<BookmarkState>()
    val showVoteButton: MutableLiveData<VoteConfiguration> by lazy { MutableLiveData<VoteConfiguration>() }

    /**
     * Returns null and posts no state when the repository has no page for programCode. Otherwise
     * it caches the page data and then posts every page state before returning the page.
     */
    override suspend fun getPage(): PageWithTabs.ProgramWithMeta? {
        val pageMetaProgram = programPageMetaRepository.getProgramTabs(programCode) ?: return null

        val programItem = transformer.transform(pageMetaProgram)
        pageMetaProgram.marker?.let { cacheRepository.setMarker(it) }
        pageMetaProgram.markerPiano?.let {
            markerPiano = it
            cacheRepository.setMarkerPiano(it)
        }
        // Must run before trackDownloadableProgram, which reads programName from the cached
        // program.
        cacheRepository.setProgram(programItem)
        // Present bundles the raw page, a share URL built from the page path and the production
        // base URL, and the meta and description displayables built from fields of the page.
        programState.postValue(
            ProgramWithMetaState.Present(
                pageMetaProgram,
                ShareUtils.getProgramShareUrl(pageMetaProgram.path, ProdEnvironment.wsBaseUrl),
                metaDisplayableBuilder.getDisplayable(
                    with(pageMetaProgram) {
                        MetaItem.MetaProgram(subCategories, productionYear, productionCountries, prime, numberOfEpisodes)
                    }
                ),
                descriptionDisplayableBuilder.getDisplayable(
                    with(pageMetaProgram) {
                        DescriptionItem.DescriptionProgram(casting, scenarists, director, producer, prime, primesList, productionCompany)
                    }
                )
            )
        )
        postBackgroundAndLogo(pageMetaProgram.background)
        // Suspends while the user info and, for a connected user, the watch-next progress are
        // read.
        postCtaButton(pageMetaProgram)
        bookmarkState.postValue(bookmarkUseCase.getBookmarkStatus(programItem))
        showVoteButton.postValue(voteRepository.shouldShowButton(programItem))
        favoriteTutorialState.postValue(
            favoriteTutorialUseCase.getFavoriteTutorialState(
                programItem.isSponsored
            )
        )
        trackDownloadableProgram(pageMetaProgram)
        return pageMetaProgram
    }

    /**
     * Sends only when isDownloadable is exactly true; false or null sends nothing. The Video
     * carries only a title, which is null if the cached program has no label.
     */
    private fun trackDownloadableProgram(page: PageWithTabs.ProgramWithMeta) {
        if (page.isDownloadable == true) {
            val video = Video()
            video.title = programName
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.DownloadVideoOption(video)) }
        }
    }

    /**
     * Fetches the page again but only refreshes the CTA button; every other state keeps its value,
     * and a null page leaves the button unchanged.
     */
    override suspend fun refreshPartially() {
        programPageMetaRepository.getProgramTabs(programCode)?.let {
            postCtaButton(it)
        }
    }

    /**
     * Sends the screen event only when a program is cached, falling back to TrackingMarker.ABSENT
     * when no marker was stored.
     */
    override fun notifyVisibility() {
        cacheRepository.program?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Screen.ProgramPage(
                    deepLinkUrl,
                    it,
                    marker = cacheRepository.marker ?: TrackingMarker.ABSENT
                )
            ) }
        }
    }

    /**
     * The Piano tab page is sent first and regardless of programName; the pager visibility event
     * follows only when a program name exists, with a null tabName sent as an empty string.
     */
    override fun trackPagerImpression(tabName: String?, position: Int) {
        trackProgramPageWithTab(position)
        val programName = programName ?: return
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.PagePublisher.PagerVisibility(
                "programme",
                programName,
                tabName.orEmpty()
            )
        ) }
    }

    /**
     * Adds the query parameters parsed from deepLinkUrl to the marker's additional properties
     * before sending.
     */
    private fun sendPianoTemplatePage(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            sendEventUseCase.sendPianoTemplatePage(
                WithMarker.Default(
                    markerPiano.withAdditionalProperties(deepLinkUrl.buildParamsFromUrl())
                )
            )
        }
    }

    /**
     * Does nothing unless the tabs state holds a pager and a Piano marker is cached. For a PAGE
     * value of "abc" and a tab at position whose label is "Videos", the page sent is "abc_Videos".
     */
    private fun trackProgramPageWithTab(position: Int) {
        val pagerState = tabsState.value as TabsState.WithPager? ?: return
        cacheRepository.markerPiano?.let { markerPiano ->
            // Page name suffixed with the label of the selected tab
            val iatContextualPropertiesValue = markerPiano.getContextualProperty(PianoContextKeys.PAGE) +
                    "_" + (pagerState.tabsSections[position] as DisplayableTab).label
            // The copy takes the marker with the suffixed PAGE property and keeps the original
            // additional properties.
            sendPianoTemplatePage(
                markerPiano.copy(
                    markerPiano.setContextualProperty(PianoContextKeys.PAGE, iatContextualPropertiesValue),
                    markerPiano.additionalProperties
                )
            )
        }
    }

    /**
     * Sends the cached marker as it is, without any tab suffix.
     */
    override fun trackSimpleProgramPage() {
        cacheRepository.markerPiano?.let { sendPianoTemplatePage(it) }
    }

    /**
     * As with the impression, the Piano tab page goes out even when no program name exists.
     */
    override fun trackPagerClick(tabName: String, position: Int) {
        trackProgramPageWithTab(position)
        val programName = programName ?: return
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.TouchPublisher.PagerClick(
                "programme",
                tabName,
                programName
            )
        ) }
    }

    /**
     * Reads the marker from cacheRepository rather than from the field, and sends a single CLICK
     * property holding the event key's value.
     */
    override fun sendPianoEvent(pianoEventKey: AdditionalPropertiesKeys) {
        viewModelScope.launch(dispatcher) {
            cacheRepository.markerPiano?.let {
                sendEventUseCase.sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        pianoFrontAdditionalProperties = mapOf(AdditionalPropertiesKeys.CLICK.value to pianoEventKey.value),
                        markerPiano = it
                    )
                )
            }
        }
    }

    /**
     * Sets isBookmarked on the cached program before calling the use case, so the use case works
     * from the new value. It posts the resulting state to both bookmark holders and sends a
     * tracking event only when one is returned. It returns at once when no program is cached, and
     * the Job lets callers wait for it.
     */
    fun setBookmarkStatus(isBookmarked: Boolean): Job =
        viewModelScope.launch(dispatcher) {
            val program = cacheRepository.program ?: return@launch
            program.isBookmarked = isBookmarked
            val stateWithEvent = bookmarkUseCase.setBookmarkStatus(program)
            bookmarkState.postValue(stateWithEvent.state)
            myListState.postValue(stateWithEvent.state)
            stateWithEvent.tracking?.let { sendEventUseCase.execute(it) }
        }

    /**
     * The Piano event depends on the markerPiano field, while the share click event depends on the
     * cached program, so either can be sent without the other.
     */
    fun notifyProgramShareClick() {
        sendPianoEventWithMarker(AdditionalPropertiesKeys.SHARE)
        cacheRepository.program?.let {
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.ShareProgram(it)) }
        }
    }

    fun trackVoteButton() {
        cacheRepository.program?.let {
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.VoteButton(it)) }
        }
    }

    /**
     * Two separate coroutines: the touch event runs on the scope's default context and the Piano
     * CTA click on the injected dispatcher. A missing program label is sent as an empty string in
     * both.
     */
    fun trackCTAButtonClick(videoTitle: String, buttonLabel: String) {
        cacheRepository.program?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.TouchPublisher.CTAButtonClick(
                    videoTitle,
                    it.label ?: "",
                    buttonLabel
                )
            ) }
            viewModelScope.launch(dispatcher) {
                sendEventUseCase.sendPianoEvent(
                    Click.CtaProgram(
                        feature = buttonLabel,
                        contentTitle = PianoUtils.getEventName(it),
                        contentType = PianoUtils.getPianoContentType(it),
                        highlight = PianoUtils.getPianoContentName(it),
                        click = buttonLabel,
                        program = it.label ?: "",
                        programId = it.id
                    )
                )
            }
        }
    }

    /**
     * Sends nothing while no program with a label is cached.
     */
    fun trackCTAButtonVisibility(videoTitle: String, buttonLabel: String) {
        val programName = programName ?: return
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.PagePublisher.CTAButtonVisibility(
                videoTitle,
                programName,
                buttonLabel
            )
        ) }
    }

    /**
     * Derived on every read from the cached program, so it is null before getPage caches one or
     * when the program has no label.
     */
    val programName: String?
        get() = cacheRepository.program?.label

    /**
     * Posts RefreshBookmarkStatus(false) on the dispatcher without touching the cached program.
     */
    fun resetBookmarkStatus(): Job =
        viewModelScope.launch(dispatcher) {
            bookmarkState.postValue(BookmarkState.RefreshBookmarkStatus(false))
        }

    fun trackSeeMoreProgramClick() {
        sendPianoEventWithMarker(AdditionalPropertiesKeys.SEE_MORE_PROGRAM)
    }

    /**
     * Uses the markerPiano field, not the cached marker, so share and see-more clicks are only
     * tracked after this instance has loaded a page carrying a Piano marker.
     */
    @VisibleForTesting
    fun sendPianoEventWithMarker(pianoEvent: AdditionalPropertiesKeys) {
        viewModelScope.launch(dispatcher) {
            markerPiano?.let {
                sendEventUseCase.sendPianoEvent(
                    EventWithMarkerAndProperties.Default(
                        pianoFrontAdditionalProperties = getPianoAdditionalProperty(pianoEvent),
                        markerPiano = it
                    )
                )
            }
        }
    }

    /**
     * Builds a one-entry map; for SHARE it maps the CLICK key's value to SHARE's value.
     */
    @VisibleForTesting
    fun getPianoAdditionalProperty(pianoEvent: AdditionalPropertiesKeys): Map<String, String> {
        return mapOf(AdditionalPropertiesKeys.CLICK.value to pianoEvent.value)
    }

    /**
     * Watch-next progress is only requested for a connected user; otherwise a null watchNext goes
     * to the CTA use case together with the page actions. User info is read again on every call,
     * so a partial refresh picks up login changes.
     */
    private suspend fun postCtaButton(pageMetaProgram: PageWithTabs.ProgramWithMeta) {
        val user = userInfoRepository.getUserInfo()
        val uid = if (user.isConnected) user.uid else null
        val watchNext =
            uid?.let { programProgressRepository.getWatchNext(pageMetaProgram.id) }
        ctaButtonDisplayable.postValue(
            ctaButtonBuilder.getDisplayable(
                ctaProgramUseCase.getCTAButtonState(
                    pageMetaProgram.actions,
                    watchNext
                )
            )
        )
    }

    /**
     * Posts null, so observers of myListState must accept a null value.
     */
    fun removeMyListStateValue() {
        myListState.postValue(null)
    }
}
