/*
 * Loads one program page, turns it into screen states posted to LiveData, and reports user actions
 * to analytics. getPage fetches the page, stores its tracking marker and the transformed program,
 * then posts program, call-to-action, favorite-tutorial, vote and background states before
 * returning the page without live playlists. The stored program is shared state: the bookmark,
 * share, vote and most tracking methods do nothing until getPage has set it. Events fall back to
 * TrackingMarker.ABSENT when no marker was read. Bookmark reads and writes run on the injected
 * dispatcher, and their failures go through onBookmarkError.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.ProgramPageRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.internal.utils.getBestDimension
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.vote.VoteConfiguration
import fr.telrobex.yatta.domain.vote.VoteRepository
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.page.BackgroundState
import fr.telrobex.yatta.presentation.presenter.page.ImmersivePageViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import fr.telrobex.yatta.domain.section.Section as ContentSection

/**
 * programId selects the page to load, and deepLinkUrl is passed unchanged into every program
 * screen tracking event.
 */
class ProgramPageViewModel(
    private val programId: String,
    private val deepLinkUrl: String?,
    private val programPageRepository: ProgramPageRepository,
    private val sendEventUseCase: SendEventUseCase,
    private val itemTransformer: ProxyItemTransformer,
    private val fakeBookmarksRepository: FakeBookmarksRepository,
    proxySectionTransformer: ProxySectionTransformer,
    private val dispatcher: CoroutineDispatcher,
    private val tutorialRepository: TutorialRepository,
    private val voteRepository: VoteRepository,
    private val programProgressRepository: ProgramProgressRepository,
    private val userInfoRepository: UserInfoRepository
) : ImmersivePageViewModel(proxySectionTransformer, dispatcher, sendEventUseCase) {

    /**
     * Each holder is created on first access and is only written with postValue, so states can be
     * set from background coroutines.
     */
    val programState by lazy { MutableLiveData<ProgramState>() }
    val ctaState by lazy { MutableLiveData<OldCtaState>() }
    val bookmarkState by lazy { MutableLiveData<BookmarkState>() }
    val favoriteTutorialState by lazy { MutableLiveData<FavoriteTutorialState>() }
    val showVoteButton by lazy { MutableLiveData<VoteConfiguration>() }

    /**
     * Set by getPage from the page's program item and null until then, so methods that read it
     * return early before a page is loaded.
     */
    private var program: Program? = null

    override suspend fun getHandledSectionTypes() = listOf(
        SectionType.HEADLINE_PLAYLIST,
        SectionType.LIVE,
        SectionType.RECOMMENDATIONS,
        SectionType.MEA
    )

    /**
     * Returns null, posting no state at all, when the repository result is not a Page.ProgramPage.
     */
    override suspend fun getPage(): Page? {
        // Get and store program page
        val page = programPageRepository.getProgramPage(programId) as? Page.ProgramPage ?: return null
        marker = page.marker
        program = itemTransformer.transform(page.program) as Program
        program?.let {
            programState.postValue(ProgramState.Present(it))
            initCTA(page)
            // The tutorial is offered only for non-sponsored programs the repository allows;
            // otherwise Absent is posted so observers always get a definite state.
            if (!it.isSponsored && tutorialRepository.shouldShowFavoriteTutorial()) {
                favoriteTutorialState.postValue(FavoriteTutorialState.Present)
            } else {
                favoriteTutorialState.postValue(FavoriteTutorialState.Absent)
            }
            val vote = voteRepository.shouldShowButton(it)
            showVoteButton.postValue(vote)
        }

        // Get and store background
        page.background?.let {
            // Present needs both a best-dimension image for the current form factor and a program
            // logo; a missing background, URL or logo each yields Absent.
            val url = it.background.getBestDimension(isTablet)
            val logo = program?.logo
            if (url != null && logo != null) {
                backgroundState.postValue(BackgroundState.Present(logo, url))
            } else {
                backgroundState.postValue(BackgroundState.Absent)
            }
        } ?: backgroundState.postValue(BackgroundState.Absent)

        // Live playlists are dropped only from the returned page; initCTA has already scanned the
        // unfiltered collections, so an item in a live playlist can still produce the LiveOngoing
        // call-to-action.
        return page.copy(
            collections = page.collections.filter { section ->
                (section !is Section.Playlist || section.type != PlaylistType.LIVE)
            }
        )
    }

    /**
     * Chooses one call-to-action in priority order: an ongoing live video first, then the newest
     * full video from the latest-videos playlist, else Absent.
     */
    private fun initCTA(page: Page.ProgramPage) {
        val liveVideo = firstLiveVideo(page)
        if (liveVideo != null) {
            ctaState.postValue(OldCtaState.LiveOngoing(liveVideo))
            return
        }
        // Marker variables hold pipe-separated lists, e.g. "a|b" becomes [a, b]; a missing marker
        // or key gives an empty list, so neither condition below matches.
        val subCategories = marker?.customVariables?.get("sous_categories")?.split("|")
            ?: emptyList()
        val categories = marker?.customVariables?.get("categories")?.split("|") ?: emptyList()
        // Only the first playlist whose label exactly equals one of these two titles is used.
        val section = page.collections
            .filterIsInstance<Section.Playlist>()
            .filter { it.label == "Les dernières vidéos" || it.label == "À (re)voir" }
            .firstOrNull()

        // Sample items are skipped, so the first full (non-sample) integral item counts as the
        // newest.
        val newest = section?.items?.filterIsInstance<Item.Integral>()?.firstOrNull { !it.isSample }
        if (newest == null) {
            ctaState.postValue(OldCtaState.Absent)
        } else {
            val video = itemTransformer.transform(newest)
            // Example: categories [series_et_fictions] with subcategories [feuilletons] keeps the
            // call-to-action; without feuilletons it is Absent even though a newest video exists.
            if (categories.contains("series_et_fictions") && !subCategories.contains("feuilletons")) {
                ctaState.postValue(OldCtaState.Absent)
            } else if (video is Video) {
                ctaState.postValue(OldCtaState.LastDiffusion(video))
            } else {
                ctaState.postValue(OldCtaState.Absent)
            }
        }
    }

    override fun notifyVisibility() {
        program?.let {
            viewModelScope.launch { sendEventUseCase.execute(
                TrackingEvent.Screen.ProgramPage(deepLinkUrl, it, marker = marker ?: TrackingMarker.ABSENT)
            ) }
        }
    }

    /**
     * Progress applies only to a connected user with a uid, and uses the page's own program id
     * rather than the constructor's. Sections and their contents are changed in place, and the
     * same section objects are returned.
     */
    override suspend fun updateProgress(sections: List<ContentSection>, page: Page): List<ContentSection> {
        val user = userInfoRepository.getUserInfo()
        return if (page is Page.ProgramPage && user.isConnected) {
            val programId = page.program.id

            user.uid
                ?.let {
                    val finishedVideos = programProgressRepository.getFinishedVideoIds(programId).orEmpty()
                    sections.map { section ->
                        section.contents = section.contents?.map { content ->
                            if (content is Video && finishedVideos.contains(content.id)) {
                                // Only finished videos are set to 100; every other video keeps its
                                // current percentage.
                                content.percentage = 100
                            }
                            content
                        }
                        section
                    }
                } ?: sections
        } else {
            sections
        }
    }

    /**
     * Builds the same program screen as notifyVisibility, so the slider click event carries the
     * screen it came from.
     */
    override fun notifyClick(content: Content, contentPosition: Int, sliderName: String?, zoneProvenance: String?) {
        program?.let {
            val marker = marker ?: TrackingMarker.ABSENT
            val screen = TrackingEvent.Screen.ProgramPage(deepLinkUrl, it, marker = marker)
            viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Slider(content, contentPosition, screen, sliderName)) }
        }
    }

    /**
     * Posts whether any program bookmark's contentId equals the program id as a string. On failure
     * the error is posted first, then the empty list yields a not-bookmarked refresh.
     */
    fun getBookmarkStatus() = viewModelScope.launch(dispatcher) {
        val program = program ?: return@launch
        val bookmarks = try {
            fakeBookmarksRepository.getBookmarks(true, BookmarkCategory.PROGRAM)
        } catch (e: Throwable) {
            onBookmarkError(e)
            emptyList<Bookmark>()
        }
        val programBookmarks = bookmarks.filter { it.contentId == program.id.toString() }
        bookmarkState.postValue(BookmarkState.RefreshBookmarkStatus(programBookmarks.isNotEmpty()))
    }

    /**
     * The flag is set on the shared program before the repository call, whose status says whether
     * a bookmark was added or deleted. postEvent only controls the UI state; the analytics event
     * is sent in both cases, and any other status does nothing.
     */
    fun setBookmarkStatus(isBookmarked: Boolean, postEvent: Boolean) = viewModelScope.launch(dispatcher) {
        val program = program ?: return@launch
        try {
            program.isBookmarked = isBookmarked
            when (fakeBookmarksRepository.setBookmark(program)) {
                BookmarkStatus.ADD -> {
                    if (postEvent) bookmarkState.postValue(BookmarkState.BookmarkAdded(program))
                    notifyAddProgramBookmark()
                }
                BookmarkStatus.DELETE -> {
                    if (postEvent) bookmarkState.postValue(BookmarkState.BookmarkDeleted(program))
                    notifyRemoveProgramBookmark()
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            onBookmarkError(e)
        }
    }

    /**
     * True when any non-recommendation section holds a Video with isDownloadable true; a null flag
     * counts as false and null contents as no videos.
     */
    fun isDownloadableProgram(sections: Collection<ContentSection>) = sections.any { section ->
        section.type != SectionType.RECOMMENDATIONS && section.contents?.filterIsInstance<Video>()?.filter { it.isDownloadable ?: false }?.isNotEmpty() == true
    }

    fun notifyProgramShareClick() {
        program?.let { viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.ShareProgram(it)) } }
    }

    private fun notifyAddProgramBookmark() {
        program?.let { viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.AddBookmarkProgram(it)) } }
    }

    private fun notifyRemoveProgramBookmark() {
        program?.let { viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.RemoveFavoriteProgram(it)) } }
    }

    /**
     * Observers receive the error before it is logged.
     */
    private fun onBookmarkError(error: Throwable) {
        bookmarkState.postValue(BookmarkState.BookmarkError(error))
        logException(error)
    }

    /**
     * Unlike most tracking methods here, this one does not need a stored program, since the event
     * only carries the video.
     */
    fun trackSeeLastVideo(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SeeLastVideoInProgram(video)) }
    }

    fun trackVoteButton() {
        program?.let { viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.VoteButton(it)) } }
    }

    /**
     * Walks every playlist in order, live ones included, and takes the first integral item flagged
     * live. If it does not transform to a Video the result is null, and initCTA moves on to the
     * latest-video case.
     */
    private fun firstLiveVideo(page: Page.ProgramPage): Video? =
        page.collections
            .filterIsInstance<Section.Playlist>()
            .flatMap { it.items }
            .filterIsInstance<Item.Integral>()
            .firstOrNull { it.isLive }
            ?.let { itemTransformer.transform(it) as? Video }

    fun trackLiveButtonProgramPage(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.SeeLiveInProgram(video)) }
    }

}
