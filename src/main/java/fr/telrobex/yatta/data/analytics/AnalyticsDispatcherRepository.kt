/*
 * Sends analytics to Piano and to a list of other trackers, running each send on the IO dispatcher
 * from the provider. Before every send, the current CMP consent for the AT Internet vendor is read
 * again and set on Piano, so a consent change applies to the next event. Template pages also get
 * user context properties before sending. Fetching the visitor id skips both the dispatcher switch
 * and the consent step.
 */
package fr.telrobex.yatta.data.analytics

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.PianoUserContextualProperties
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.analytics.trackers.AnalyticsTracker
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.view.environment.Environment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AnalyticsDispatcherRepository(
    private val userInfoRepository: UserInfoRepository,
    private val trackers: List<AnalyticsTracker>,
    private val pianoTracker: TrackingPianoRepository,
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val cmpWrapper: CmpWrapper,
    private val sharedPreferencesManager: SharedPreferencesManager,
    dispatcherProvider: DispatcherProvider,
) : AnalyticsRepository {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.io

    /**
     * Resolved on the first template page send and then cached, so a later environment change is
     * not seen by this instance.
     */
    private val pianoSiteId: Int by lazy { getCurrentEnvironmentUseCase.invoke().pianoSiteId }

    // Forwards the CMP consent given to AT Internet to the Piano tracker
    private fun applyAtInternetConsent() {
        // The when is used as a value, so it must cover every Consent value; adding a value to
        // Consent means adding a mapping here.
        val consent = when (cmpWrapper.getConsentForVendors(Vendors.ATInternet)) {
            Consent.OPT_IN -> PianoConsent.OPT_IN
            Consent.OPT_OUT -> PianoConsent.OPT_OUT
            Consent.EXEMPT -> PianoConsent.EXEMPT
        }
        pianoTracker.setPrivacy(consent)
    }

    /**
     * Runs on the caller's dispatcher and reads the visitor id without applying consent first.
     */
    override suspend fun getPianoVisitorId(): String? = pianoTracker.getVisitorId()

    override suspend fun sendEvent(event: TrackingEvent) {
        withContext(dispatcher) {
            // Consent is set on Piano here even though this path only sends to the trackers list.
            applyAtInternetConsent()
            // Trackers run one after another in list order; an exception from one skips the rest
            // and reaches the caller.
            trackers.forEach {
                it.sendEvent(event)
            }
        }
    }

    override suspend fun sendPianoEvent(event: EventPage) {
        withContext(dispatcher) {
            applyAtInternetConsent()
            pianoTracker.sendEvent(event)
        }
    }

    override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) {
        withContext(dispatcher) {
            applyAtInternetConsent()
            // This changes the caller's templatePage in place and replaces any properties it
            // already had, and it must run before sendPageTemplate so they are sent.
            userInfoRepository.getUserInfo().let { userInfo ->
                templatePage.pianoUserContextualProperties = PianoUserContextualProperties(
                    pianoSiteId,
                    userInfo.publicId,
                    userInfo.isConnected.toString(),
                    sharedPreferencesManager.coGetString(USER_ID_KEY_NAME)
                )
            }
            pianoTracker.sendPageTemplate(templatePage)
        }
    }

    companion object {
        /**
         * Preference key whose stored value fills the user id slot of the contextual properties.
         */
        private const val USER_ID_KEY_NAME = "sfr_user_id_key"
    }
}
