/*
 * View model for the audience settings screen. It exposes the analytics opt-out choice read at
 * construction and sends a page-view event. On save, it stores the new choice, forwards the
 * resulting vendor consent to the login utilities and navigates back.
 */
package fr.telrobex.androidtv.setting.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.utils.LoginUtils
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class AudienceViewModel(
    private val cmpWrapper: CmpWrapper,
    private val loginUtils: LoginUtils,
    private val navigator: Navigator,
    private val trackingRepository: TrackingRepository,
    dispatcherProvider: DispatcherProvider
) : ViewModel() {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Read only once, when the view model is created. Later calls to updateConsents do not change
     * this value or areConsentTracersOptOut.
     */
    private val atInternetOptOut = cmpWrapper.isATInternetOptOutConsent()
    val areConsentTracersOptOut: Boolean
        get() = atInternetOptOut

    fun trackPage() {
        viewModelScope.launch(dispatcher) {
            trackingRepository.sendPianoTemplatePage(
                WithoutMarker.Default.buildMarker(
                    PianoContextValues.MY_SPACE_SETTINGS_AUDIENCE
                )
            )
        }
    }

    fun updateConsents(atInternetOptOut: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Order matters here: the new opt-out must be stored before the vendor consent is read
            // back on the next line. Navigation back happens only after both steps.
            cmpWrapper.setATInternetOptOutConsent(atInternetOptOut)
            loginUtils.updateConsent(cmpWrapper.getConsentForVendors(Vendors.ATInternet))
            navigator.goBack()
        }
    }
}
