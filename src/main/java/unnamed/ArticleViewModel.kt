/*
 * Loads one article by the id in the navigation route and exposes it as a Loading, Success or
 * Error state through a StateFlow, fetching whenever collection starts. A successful load stores
 * the response and its live video, which the share and call-to-action handlers later read, so
 * those handlers do nothing useful until a load has succeeded. The page marker is sent once per
 * load cycle, and a Refresh event re-arms it. initScreen must be called to start listening for
 * share events, and cancelShare stops that listener.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ArticleViewModel(
    savedStateHandle: SavedStateHandle,
    private val getArticlesUseCase: GetArticleUseCase,
    private val topBarProvider: TopBarViewModel,
    private val articleUiStateMapper: ArticleItemMapper,
    private val playerConsentWrapper: ConsentWrapper,
    private val sendEventUseCase: SendEventUseCase,
    private val articleHeaderMapper: ArticleHeaderMapper,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourceProvider,
) : ViewModel(), KoinComponent {
    /**
     * Route decoded from the saved state; its articleId is used by every fetch.
     */
    val screen = savedStateHandle.toRoute<AppNavigationScreen.ArticleScreen>()

    /**
     * Stops the page marker being resent when collection restarts and refetches; a Refresh event
     * resets it to false.
     */
    private var markerTracked = false

    /**
     * Last successful response; until then it is null, so a share event sends a tracking event
     * with a null marker and opens no share sheet.
     */
    private var article: ArticleResponse? = null
    private val tracker: ItemEventHandler by inject { parametersOf("article") }
    /**
     * Read by SEE_LIVE clicks; while null, those clicks are ignored.
     */
    private var liveEvent: Video? = null
    /**
     * Kept so that cancelShare can stop the share collector.
     */
    private var shareJob: Job? = null

    /**
     * Every state carries a ui built from handleScreenEvent, so the screen can send events back
     * from any state.
     */
    private val mutableState =
        MutableStateFlow<ArticleState>(value = ArticleState.Loading(ui = uiAction(::handleScreenEvent)))

    // The article is loaded each time the state starts being collected.
    val state: StateFlow<ArticleState> =
        mutableState
            .onStart { fetchPage() }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                ArticleState.Loading(ui = uiAction(::handleScreenEvent)),
            )

    /**
     * liveEvent is set before the Success state is published, so a SEE_LIVE click on the new
     * content finds the video.
     */
    private suspend fun onSuccess(assets: ArticleResponse) {
        liveEvent = assets.liveVideo
        mutableState.value =
            ArticleState.Success(
                ui = uiAction(::handleScreenEvent),
                header = articleHeaderMapper.map(assets.title, assets.isHighlighted, assets.liveVideo != null),
                originData = articleUiStateMapper.mapItems(assets.items).g(),
                metaData = articleUiStateMapper.mapMetadata(assets.metadata, tracker),
                tracking = assets.markerPiano,
                deeplink = assets.hasDeeplink,
            )
        article = assets
        // The flag is set only when a marker exists, so a response without one leaves tracking
        // pending for the next load.
        if (!markerTracked) {
            assets.markerPiano?.let {
                trackPage(it)
                markerTracked = true
            }
        }
    }

    /**
     * A null marker returns before any coroutine is launched.
     */
    private fun trackPage(markerPiano: MarkerPiano?) {
        markerPiano ?: return
        val templatePage = TemplatePage.Piano(markerPiano)
        viewModelScope.launch {
            sendEventUseCase.sendTemplatePage(templatePage)
        }
    }

    /**
     * A null url is only logged, and no tab is opened.
     */
    private fun openUrl(url: String?) {
        if (url != null) {
            navigator.openCustomTab(url)
        } else {
            AppLoggerInstance.log("Error when launching browser")
        }
    }

    /**
     * For each share event, a ShareIcon tracking event is sent first; the share sheet opens only
     * if the stored article has a url.
     */
    private fun initShare() {
        shareJob =
            viewModelScope.launch {
                ShareUtils.shareEvents.r().collect {
                    val trackingEvent = TrackingEvent.ShareIcon(article?.markerPiano)
                    sendEventUseCase.sendEvent(trackingEvent)

                    val title = resourcesProvider.getString(StringIds.shareTitle)
                    val lineSeparator = resourcesProvider.getString(StringIds.shareLineSeparator)
                    article?.url?.let { url ->
                        navigator.openShare(
                            url = url,
                            lineSeparator = lineSeparator,
                            title = article?.items?.D0().toString(),
                            sheetTitle = title,
                        )
                    }
                }
            }
    }

    /**
     * Replaces the whole state with Error, so any earlier Success content stops being shown.
     */
    private fun createErrorHandler(): (Throwable) -> Unit = {
        mutableState.value = ArticleState.Error(ui = uiAction(::handleScreenEvent))
    }

    fun initScreen() {
        topBarProvider.setScreen(screen)
        initShare()
    }

    fun cancelShare() {
        shareJob?.cancel()
        shareJob = null
    }

    companion object

    /**
     * Publishes Loading with the refresh flag before the request, then hands the result to the
     * error handler or to onSuccess; the launched Job is returned.
     */
    fun fetchPage(refresh: Boolean = false) =
        viewModelScope.launch {
            mutableState.update { ArticleState.Loading(ui = uiAction(::handleScreenEvent), isRefreshing = refresh) }
            getArticlesUseCase(screen.articleId)
                .onFailure(createErrorHandler())
                .onSuccess { onSuccess(it) }
        }

    /**
     * Read from the wrapper on every access, not cached.
     */
    val consent: FtvConsent
        get() = playerConsentWrapper.getConsent()

    /**
     * Only Cta actions are handled; any other action type and any unlisted CtaType do nothing.
     */
    fun onCardActionClicked(action: MetaAction) {
        when (action) {
            is MetaAction.Cta -> {
                val cta = action.cta
                viewModelScope.launch {
                    // A missing path becomes an empty string, except for RESULTS, which passes it
                    // to openUrl as is.
                    val path = cta.path ?: ""
                    when (cta.type) {
                        CtaType.EVENT -> navigator.openDeeplink(deeplink = path)

                        CtaType.RESULTS -> openUrl(cta.path)

                        CtaType.SEE_LIVE -> liveEvent?.let { navigator.openVideo(it) }

                        CtaType.PROGRAM -> navigator.openEventEpg(eventId = path)

                        else -> { }
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * A Refresh resets the marker flag before fetching, so a refreshed page is tracked again.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                markerTracked = false
                fetchPage(screenEvent.isRefreshing)
            }
        }
    }
}
