/*
 * Backs a screen that offers SasEntryOption choices. Each click, skip toggle or page view launches
 * a coroutine in viewModelScope that calls SasUseCase or TrackingRepository. The skipSas flag is
 * shared state between these calls. onSasSelectionToggle sets it, and onClick reads it to decide
 * whether the clicked option is also stored as the skip option, so the toggle must come before the
 * click for that to happen.
 */
package fr.telrobex.androidtv.sas.presentation.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.coroutines.launch

class SasViewModel(
    val navigator: Navigator,
    val trackingRepository: TrackingRepository,
    val sasUseCase: SasUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var skipSas: Boolean = false

    /**
     * Decoded only on first access. NONE mode assumes single-threaded use, which holds for
     * coroutines in viewModelScope because they run on the main dispatcher.
     */
    private val sasRoute by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.StartGraph.Sas>()
    }

    fun saveSkipOption(option: SasEntryOption) {
        viewModelScope.launch {
            sasUseCase.saveSkipSasOption(option)
        }
    }

    fun onBackPressed() {
        this.navigator.navigateUp()
    }

    fun onClick(option: SasEntryOption) {
        viewModelScope.launch {
            // Both calls run in order in the same coroutine, so the skip option is saved before
            // goToEntry starts.
            if (this@SasViewModel.skipSas) sasUseCase.saveSkipSasOption(option)
            sasUseCase.goToEntry(option)
        }
    }

    fun onSasSelectionToggle(skipSas: Boolean) {
        this.skipSas = skipSas
        viewModelScope.launch {
            sasUseCase.saveShouldSkipSas(skipSas)
        }
    }

    fun trackPage() {
        viewModelScope.launch {
            // Deeplink query parameters are forwarded as additional tracking properties
            val params = sasRoute.deeplinkUrl?.buildParamsFromUrl()?.toMutableMap() ?: emptyMap()
            // With no deeplink URL, the page is sent with the SAS page properties alone.
            trackingRepository.sendPianoTemplatePage(
                WithoutMarker.WithAdditionalProperties(
                    PianoContextValues.SAS.pageProperties,
                    mapOf(),
                ).apply { addProperties(params) },
            )
        }
    }
}
