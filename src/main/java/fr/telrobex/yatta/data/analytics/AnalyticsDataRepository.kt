/*
 * Routes analytics to several trackers. sendEvent fills in user and device data, then forwards the
 * event to Adjust and Mediarithmics only when CmpWrapper grants consent to those vendors, and to
 * both Firebase factories in every case. Piano page and event sends go through
 * TrackingPianoRepository, each first pushing the current ATInternet consent to Piano through
 * setPrivacy. Consent is read again from CmpWrapper on every call rather than cached.
 */
package fr.telrobex.yatta.data.analytics

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.PianoUserContextualProperties
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.data.analytics.factory.AdjustFactory
import fr.telrobex.yatta.data.analytics.factory.FTVDMPFactory
import fr.telrobex.yatta.data.analytics.factory.FirebaseAnalyticsFactory
import fr.telrobex.yatta.data.analytics.factory.FirebaseFactory
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.device.repository.DeviceRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.coroutineScope

/**
 * Silences the static-analysis rule on parameter count, since eight dependencies come in through
 * the constructor.
 */
@Suppress("kotlin:S107")
class AnalyticsDataRepository(
    internal val userInfoRepository: UserInfoRepository,
    internal val deviceRepository: DeviceRepository,
    internal val adjustFactory: AdjustFactory,
    internal val firebaseFactory: FirebaseFactory,
    internal val dmpFactory: FTVDMPFactory,
    internal val firebaseAnalyticsFactory: FirebaseAnalyticsFactory,
    internal val cmpWrapper: CmpWrapper,
    private val trackingPianoRepository: TrackingPianoRepository
) : AnalyticsRepository {

    override suspend fun sendEvent(event: TrackingEvent) = coroutineScope {
        // The event is changed in place before any sender sees it, so all four senders receive the
        // same user and device data.
        event.user = userInfoRepository.getUserInfo()
        event.device = deviceRepository.getDevice()
        // Piano's privacy mode is refreshed from ATInternet consent here too, even though this
        // path does not send to Piano.
        setPrivacy()
        if (cmpWrapper.isConsentGranted(Vendors.Adjust)) {
            adjustFactory.sendEvent(event)
        }
        if (cmpWrapper.isConsentGranted(Vendors.Mediarithmics)) {
            dmpFactory.sendEvent(event)
        }
        firebaseFactory.sendEvent(event)
        firebaseAnalyticsFactory.sendEvent(event)
    }

    override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) {
        setPrivacy()
        val userInfo = userInfoRepository.getUserInfo()
        // The page is changed in place to carry the site number, the user's publicId and the
        // connection status as the string "true" or "false".
        templatePage.pianoUserContextualProperties =
            PianoUserContextualProperties(
                site = 634563,
                userId = userInfo.publicId,
                visitorLoginStatus = userInfo.isConnected.toString()
            )
        trackingPianoRepository.sendPageTemplate(templatePage)
    }

    /**
     * Unlike the send methods, this read does not refresh the privacy mode first.
     */
    override suspend fun getPianoVisitorId(): String? = trackingPianoRepository.getVisitorId()

    override suspend fun sendPianoEvent(eventPage: EventPage) {
        setPrivacy()
        trackingPianoRepository.sendEvent(eventPage)
    }

    fun setPrivacy() {
        val consentATInternet = cmpWrapper.getConsentForVendors(Vendors.ATInternet)
        setPianoPrivacy(consentATInternet)
    }

    /**
     * Maps each Consent value one-to-one onto PianoConsent; because the when is an argument
     * expression with no else branch, it must cover every Consent value to compile.
     */
    private fun setPianoPrivacy(consentATInternet: Consent) {
        trackingPianoRepository.setPrivacy(
            when (consentATInternet) {
                Consent.OPT_IN -> PianoConsent.OPT_IN
                Consent.OPT_OUT -> PianoConsent.OPT_OUT
                Consent.EXEMPT -> PianoConsent.EXEMPT
            }
        )
    }
}
