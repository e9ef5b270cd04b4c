/*
 * Backs a pop-in that shows a QR code for an article URL and reports the pop-in's button clicks to
 * tracking. The navigation route is parsed from the SavedStateHandle on first use, and the QR
 * flow, the click events and article navigation all read it. The QR bitmap is built on the default
 * dispatcher and exposed as a StateFlow that holds null until it is ready. The close and open
 * actions each queue a click event before popping the back stack, and open then asks the navigator
 * for the article.
 */
package fr.telrobex.androidtv.article.presentation.popin

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.article.presentation.QrCodeGeneratorAdapter
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.Screen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ArticlePopInViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: DispatcherProvider,
    private val trackingRepository: TrackingRepository,
    private val qrCodeGeneratorAdapter: QrCodeGeneratorAdapter,
    private val navigator: Navigator,
) : ViewModel() {
    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The route is parsed on the first getRoute() call rather than at construction, and
     * LazyThreadSafetyMode.NONE means that first parse takes no lock.
     */
    private val route: Lazy<TVNavigationScreen.MainGraph.ArticlePopIn> =
        lazy(LazyThreadSafetyMode.NONE) {
            parseArticlePopInRoute(savedStateHandle)
        }

    /**
     * Emits one value: the generated bitmap, or null when the adapter returns null for the URL.
     * Collectors see the initial null first, and WhileSubscribed(5000) keeps the upstream active
     * for 5000 ms after the last collector leaves.
     */
    private val qrCodeFlow = flow {
        emit(
            qrCodeGeneratorAdapter.generate(getRoute().url)?.asImageBitmap()
        )
    }.flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun getRoute(): TVNavigationScreen.MainGraph.ArticlePopIn = route.value

    /**
     * The event is launched in viewModelScope, so callers go on to navigate without waiting for it
     * to be sent.
     */
    private fun sendButtonEvent(keys: AdditionalPropertiesKeys) {
        viewModelScope.launch {
            trackingRepository.sendPianoEvent(
                Click.ArticlePopinButtons(
                    keys.value,
                    getRoute().id.toString(),
                    getRoute().title,
                    getRoute().originType,
                )
            )
        }
    }

    companion object {
        fun parseArticlePopInRoute(stateHandle: SavedStateHandle) =
            stateHandle.toRoute<TVNavigationScreen.MainGraph.ArticlePopIn>()
    }

    fun getQrCode(): StateFlow<ImageBitmap?> = qrCodeFlow

    /**
     * Unlike the close button, the back key sends no click event and uses navigateUp instead of
     * popBackStack.
     */
    fun onBackPressed() {
        navigator.navigateUp()
    }

    fun onCloseButtonClick() {
        sendButtonEvent(AdditionalPropertiesKeys.ARTICLE_POPIN_QR_CLOSE_ACTION)
        navigator.popBackStack()
    }

    fun onOpenButtonClick() {
        sendButtonEvent(AdditionalPropertiesKeys.ARTICLE_POPIN_QR_OPEN_ACTION)
        // The pop-in entry is popped before article navigation is requested.
        navigator.popBackStack()
        navigator.goToArticle(getRoute().id, getRoute().url)
    }

    /**
     * Sends a screen-view event, not a click; nothing in this class calls it.
     */
    fun trackTemplatePage() {
        viewModelScope.launch {
            trackingRepository.sendPianoEvent(Screen.ArticlePopinQR)
        }
    }
}
