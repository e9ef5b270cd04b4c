/*
 * Routes each tracking event to the AT Internet tracker. The user's connection state is set on the
 * tracker first, then the transformer or slider factory for the event's type converts the event
 * and sends it. Deep-linked screens also set referrer and campaign parameters before they are
 * sent. Consent changes go to the privacy wrapper.
 */
package fr.telrobex.yatta.data.analytics.factory

import android.net.Uri

import com.atinternet.tracker.ParamOption
import com.atinternet.tracker.Tracker

import fr.telrobex.cmp.Consent
import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.domain.analytics.DeepLinkable
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Click
import fr.telrobex.yatta.domain.analytics.TrackingEvent.PagePublisher
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Screen
import fr.telrobex.yatta.domain.analytics.TrackingEvent.SendOfflineHits
import fr.telrobex.yatta.domain.analytics.TrackingEvent.Slider
import fr.telrobex.yatta.domain.analytics.TrackingEvent.TouchPublisher
import fr.telrobex.yatta.domain.user.User

class XitiFactory(
    private val tracker: Tracker,
    private val screenTransformer: XitiScreenTransformer,
    private val clickTransformer: XitiClickTransformer,
    private val publisherTransformer: XitiPublisherTransformer,
    private val sliderFactory: XitiContentInSliderFactory,
    private val privacyWrapper: XitiPrivacyWrapper,
) {

    fun sendEvent(event: TrackingEvent) {
        // Runs for every event type, including SendOfflineHits, so the connection parameter is
        // refreshed before each send.
        addUserConnectedParam(event.user)
        when (event) {
            is Screen -> {
                if (event is DeepLinkable) {
                    event.deepLink?.let {
                        addDeepLinkParam(it)
                    }
                }
                screenTransformer.transform(event).send(tracker)
            }

            is Click -> clickTransformer.transform(event)?.send(tracker)
            is Slider -> sliderFactory.getSpecificXitiContentInSlider(event)?.send(event)
            is PagePublisher -> publisherTransformer.transformPagePublisher(event)?.send(tracker)
            is TouchPublisher -> publisherTransformer.transformTouchPublisher(event)?.send(tracker)
            is SendOfflineHits -> {
                // Failures while dispatching stored offline hits are logged, so they do not
                // propagate out of sendEvent.
                try {
                    tracker.Offline().dispatch()
                } catch (e: Exception) {
                    e.logException(e, "tracker.Offline().dispatch() crash + ${e.stackTrace}")
                }
            }
        }
    }

    /**
     * Consent values other than these three leave the privacy settings unchanged.
     */
    fun setVisitorConsent(consent: Consent) {
        when (consent) {
            Consent.OPT_IN -> privacyWrapper.setVisitorOptIn()
            Consent.OPT_OUT -> privacyWrapper.setVisitorOptOut()
            Consent.EXEMPT -> privacyWrapper.setVisitorExempt()
            else -> {
                // do nothing
            }
        }
    }

    private fun addUserConnectedParam(user: User?) {
        // Sends "1" only for an existing, connected user; a null or disconnected user sends "2".
        tracker.setParam(CONNECTED, if (user?.isConnected == true) "1" else "2")
        // A null user leaves the identified visitor as it was; a connected user without publicId
        // is identified with an empty string.
        user?.let {
            if (it.isConnected) {
                setIdentifiedVisitor(it.publicId ?: "")
            } else {
                unsetIdentifiedVisitor()
            }
        }
    }

    private fun addDeepLinkParam(deepLink: String) {
        // Non-persistent, so the referrer is not kept for later hits.
        val persistentFalse = ParamOption().setPersistent(false)
        tracker.setParam(REFERRER, deepLink, persistentFalse)
        val xtorId = Uri.parse(deepLink)
            .getQueryParameter("xtor")
            ?.takeIf(String::isNotEmpty)
            ?: deepLink.split("#", "&").drop(1).firstOrNull { it.split("=").getOrNull(0) == "xtor" }?.split("=")?.getOrNull(1)
        xtorId?.let { tracker.setParam(XTATOR_ID, xtorId) }
    }

    private fun setIdentifiedVisitor(id: String) {
        tracker.IdentifiedVisitor().set(id)
    }

    private fun unsetIdentifiedVisitor() {
        tracker.IdentifiedVisitor().unset()
    }

    companion object {
        private const val CONNECTED = "x6"
        private const val REFERRER = "ref"
        private const val XTATOR_ID = "xto"
    }
}
