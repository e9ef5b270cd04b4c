/*
 * View model for the legal-notice or terms screen. It decodes the typed navigation route from the
 * saved state and exposes that route's title and content text. It also reports a page view whose
 * tracking context depends on which of the two documents is shown.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ConsentViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: DispatcherProvider,
    private val trackingRepository: TrackingRepository,
) : ViewModel() {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Decoded once from the navigation arguments. The route's isLegal flag later selects the
     * tracking context in trackPage.
     */
    private val consentRoute = savedStateHandle.toRoute<TVNavigationScreen.MainGraph.ConsentLegalOrTos>()

    val title: String = consentRoute.title
    val content: String = consentRoute.content

    fun trackPage() {
        viewModelScope.launch(dispatcher) {
            trackingRepository.sendPianoTemplatePage(
                WithoutMarker.Default.buildMarker(
                    if (consentRoute.isLegal) PianoContextValues.MY_SPACE_SETTINGS_LEGAL
                    else PianoContextValues.MY_SPACE_SETTINGS_TOS
                )
            )
        }
    }
}
