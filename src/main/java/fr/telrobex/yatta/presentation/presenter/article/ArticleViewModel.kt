/*
 * Loads one article, identified by the id in its navigation route, and exposes it to the screen as
 * a Loading, Success or Error state flow. Collecting `state` starts a fetch, and a Refresh event
 * starts another. Each successful load maps the response into UI items and a carousel. It keeps
 * the response for sharing and sends the page's tracking marker at most once per refresh cycle.
 * `onStart` and `onStop` bracket a collector that turns share requests into a share sheet.
 */
package fr.telrobex.yatta.presentation.presenter.article

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.offline.PlayerConsentWrapper
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.article.usecase.GetArticleUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.fragment.article.ArticleUiState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ArticleViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: DispatcherProvider,
    private val getArticlesUseCase: GetArticleUseCase,
    private val topBarProvider: TopBarProvider,
    private val articleUiStateMapper: ArticleUiStateMapper,
    private val playerConsentWrapper: PlayerConsentWrapper,
    private val sendEventUseCase: SendEventUseCase,
    private val navigator: NavigatorTypeSafe,
    private val resourcesProvider: ResourcesProvider
) : ViewModel(), KoinComponent {

    /**
     * Stops repeated successes, such as refetches on resubscription, from resending the page
     * marker; only a Refresh event clears it.
     */
    private var markerSent: Boolean = false
    /**
     * Last successful response, read by the share collector; while it is null a share request
     * still sends the click event but opens no sheet.
     */
    private var articleResponse: ArticleResponse? = null
    private var shareJob: Job? = null
    private val dispatcher = dispatcherProvider.default

    /**
     * Route arguments decoded from the saved state, so they survive process recreation.
     */
    private val articleScreen = savedStateHandle.toRoute<AppNavigationScreen.ArticleScreen>()

    /**
     * Resolved lazily through Koin, with ARTICLE_KEY as its parameter.
     */
    private val itemEventHandler: ItemEventHandler by inject { parametersOf(ARTICLE_KEY) }
    val arguments: AppNavigationScreen.ArticleScreen get() = articleScreen

    val consent: FtvConsent get() = playerConsentWrapper.getConsent()

    private val mutableUiState = MutableStateFlow<ArticleUiState>(
        ArticleUiState.Loading(
            refreshAction = createRefreshAction(::handleScreenEvent),
        )
    )

    /**
     * `onStart` runs `fetchPage` whenever `stateIn` starts the upstream: on the first subscriber,
     * and again when one subscribes after every subscriber has been gone for over 5000 ms.
     */
    private val uiState = mutableUiState
        .onStart {
            fetchPage()
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            ArticleUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent),
            )
        )
    val state: StateFlow<ArticleUiState>
        get() = uiState

    /**
     * Refresh is the only event handled; clearing `markerSent` lets the reloaded page send its
     * marker again.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                markerSent = false
                fetchPage(screenEvent.isPullToRefresh)
            }
        }
    }

    /**
     * Loading is published before the request so the UI shows progress; `isRefreshing` tells it
     * whether that came from a pull gesture.
     */
    fun fetchPage(isRefreshing: Boolean = false) = viewModelScope.launch(dispatcher) {
        mutableUiState.update {
            ArticleUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent),
                isPullToRefresh = isRefreshing
            )
        }
        getArticlesUseCase(arguments.articleId)
            .onSuccess(::onSuccess)
            .onFailure(::onError)
    }

    /**
     * The throwable is not used; the Error state carries a refresh action so the user can retry.
     */
    private fun onError(throwable: Throwable) {
        mutableUiState.value = ArticleUiState.Error(
            refreshAction = createRefreshAction(::handleScreenEvent)
        )
    }

    private fun onSuccess(response: ArticleResponse) {
        mutableUiState.value = ArticleUiState.Success(
            refreshAction = createRefreshAction(::handleScreenEvent),
            items = articleUiStateMapper.mapItems(response.items).toPersistentList(),
            carousel = articleUiStateMapper.mapCarousel(response.collections, itemEventHandler),
            marker = response.marker,
        )
        articleResponse = response
        // A response without a marker leaves `markerSent` false, so a later success that has one
        // still sends it.
        if (!markerSent) {
            response.marker?.let {
                sendMarkerEvent(it)
                markerSent = true
            }
        }
    }

    /**
     * Sent in its own coroutine, so the state update in `onSuccess` does not wait for tracking.
     */
    private fun sendMarkerEvent(markerPiano: MarkerPiano?) {
        markerPiano?.let {
            viewModelScope.launch(dispatcher) {
                sendEventUseCase.sendPianoTemplatePage(
                    WithMarker.Default(it)
                )
            }
        }
    }

    /**
     * Must be paired with `onStop`, which cancels the share collector started here.
     */
    fun onStart() {
        topBarProvider.onNewScreen(articleScreen)
        observeShareContent()
    }

    /**
     * `distinctUntilChanged` ignores a share value equal to the previous one, so a repeat emission
     * does not open the sheet twice.
     */
    private fun observeShareContent() {
        shareJob = viewModelScope.launch {
            ShareUtils.shareContent
                .distinctUntilChanged()
                .collect {
                    sendEventUseCase.sendPianoEvent(Click.ShareIcon(articleResponse?.marker))
                    val title = resourcesProvider.getString(R.string.menu_action_share)
                    val description = resourcesProvider.getString(R.string.share_article_message)
                    val text = articleResponse?.items?.firstOrNull().toString()
                    // Without a loaded URL no share sheet opens.
                    articleResponse?.url?.let { url ->
                        navigator.openShare(
                            title,
                            text,
                            description,
                            url
                        )
                    }
                }
        }
    }

    /**
     * Cancelling and clearing the job lets the next `onStart` begin a fresh collection.
     */
    fun onStop() {
        shareJob?.cancel()
        shareJob = null
    }

    companion object {
        private const val ARTICLE_KEY = "article"
    }
}
