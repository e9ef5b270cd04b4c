/*
 * Base ViewModel that sends analytics events, deeplink campaign data and page views through
 * TrackingRepository, adding the user's public id and login state to page views. Subclasses supply
 * the screen and click values.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TemplatePage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class TrackingViewModel(
    val userLocalRepository: UserLocalRepository,
    private val trackingRepository: TrackingRepository,
    val loginRepository: LoginRepository
) : ViewModel(), KoinComponent {

    abstract var screen: Screen
    abstract var click: Click

    private val dispatcherProvider by inject<DispatcherProvider>()
    /**
     * Reading the Koin-injected provider here resolves it while the ViewModel is being built, so
     * DispatcherProvider must already be registered.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    fun sendPianoEvent(event: EventPage?) {
        // A null event sends nothing. Otherwise it runs on viewModelScope's own dispatcher, not
        // the injected one.
        event?.let {
            viewModelScope.launch {
                trackingRepository.sendPianoEvent(it)
            }
        }
    }

    open fun trackScreen(templatePage: TemplatePage?) {
        // The screen is checked when the call is made but read again inside the coroutine, so a
        // change in between is sent.
        if(screen != Screen.AlreadyTrackedElseWhere){
            viewModelScope.launch(dispatcher) {
                trackingRepository.trackPage(
                    userLocalRepository.getUser()?.publicId,
                    loginRepository.getLoginUserAsync().isConnected,
                    screen,
                    templatePage?.allAdditionalProperties ?: emptyMap()
                )
            }
        }
    }

    // Adds a "mea_<page>" campaign source when the deeplink has none or only the generic one
    fun buildDeeplinkData(deeplinkUrl: String?, marker: MarkerPiano): Map<String, Any> {
        return if (deeplinkUrl != null) {
            val params = deeplinkUrl.buildParamsFromUrl().toMutableMap()
            marker.contextualProperties?.let {
                it["page"]?.let { page ->
                    val srcCampaign = params["src_campaign"]
                    // For example, src_campaign=deeplink with page "home" becomes "mea_home",
                    // while src_campaign=newsletter is kept.
                    if (srcCampaign == null || srcCampaign == "deeplink") {
                        params["src_campaign"] = "mea_$page"
                    }
                }
            }
            params
        } else {
            // A null URL returns an empty map and ignores the marker.
            emptyMap()
        }
    }

    fun trackTemplatePagePiano(templatePage: TemplatePage) {
        viewModelScope.launch(dispatcher) {
            trackingRepository.sendPianoTemplatePage(templatePage)
            // The page view is queued only after sendPianoTemplatePage returns, and it runs in its
            // own coroutine.
            trackScreen(templatePage)
        }
    }

}
