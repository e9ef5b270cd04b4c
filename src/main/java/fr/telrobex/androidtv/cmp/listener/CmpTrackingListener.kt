/*
 * Turns consent-screen events from the Didomi SDK into Piano analytics events sent through
 * trackingRepository. Each overridden callback builds either a Click.CMP for a button press,
 * carrying three consent flags, or a Screen.CMP for a screen display, and passes it to
 * sendPianoEvent. sendPianoEvent launches the send in its own coroutine, so callbacks return
 * without waiting for it. The accept-all and refuse-all buttons report fixed flag sets, while
 * saving choices reads the live consent status through getCustomCmp.
 */
package fr.telrobex.androidtv.cmp.listener

import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.presentation.di.modules.features.cmp.model.CmpAnalytics
import fr.telrobex.cmp.Purposes
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoCMPEventKeys
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.Screen

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * When pianoSiteID is left null, null is passed through as the site of the notice and partners
 * screen events.
 */
class CmpTrackingListener(
    private val trackingRepository: TrackingRepository,
    private val pianoSiteID: Int? = null,
) : EventListener(), KoinComponent {
    /**
     * Click labels sent as the click value. The notice buttons use ACCEPT_AND_CLOSE and
     * CONTINUE_WITHOUT_ACCEPTING, and the preferences buttons use the other three.
     */
    companion object {
        const val ACCEPT_AND_CLOSE = "accepter_et_fermer"
        const val CONTINUE_WITHOUT_ACCEPTING = "continuer_sans_accepter"
        const val SAVE_CHOICES = "enregistrer"
        const val ACCEPT_ALL = "tout_accepter"
        const val REFUSE_ALL = "tout_refuser"
    }

    /**
     * Koin resolves this lazily, but the scope initializer below reads it during construction, so
     * DispatcherProvider must be registered before the listener is created.
     */
    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * With SupervisorJob, one failing send does not cancel the scope, so later events still go
     * out.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)
    /**
     * Resolved on first access, which happens in getCustomCmp when the user saves custom choices.
     */
    val didomi: Didomi by inject()

    /**
     * Fire-and-forget. Any failure stays inside the launched coroutine and is not reported back to
     * the Didomi callback.
     */
    private fun sendPianoEvent(page: EventPage) {
        scope.launch {
            trackingRepository.sendPianoEvent(page)
        }
    }

    /**
     * Each flag is true only when that purpose id is in the enabled consent set. For example, if
     * only the audience measurement id is enabled, the result is (true, false, false).
     */
    fun getCustomCmp(): CmpAnalytics.CustomCmp {
        return CmpAnalytics.CustomCmp(
            audienceMeasurement = didomi.userStatus.purposes.consent.enabled.contains(Purposes.AUDIENCE_MEASUREMENT_TV.id),
            targetedAdvertising = didomi.userStatus.purposes.consent.enabled.contains(Purposes.TARGETED_ADVERTISING.id),
            customContent = didomi.userStatus.purposes.consent.enabled.contains(Purposes.CUSTOM_CONTENT.id)
        )
    }

    /**
     * Notice "agree" reports the CMP_NOTICE feature with the fixed all-accepted flags, whatever
     * the SDK status is at that moment. The analytics field is filled from audienceMeasurement.
     */
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        val allAcceptedCmp = CmpAnalytics.AllAcceptedCmp
        sendPianoEvent(
            Click.CMP(
                feature = PianoCMPEventKeys.CMP_NOTICE.value,
                click = ACCEPT_AND_CLOSE,
                analytics = allAcceptedCmp.audienceMeasurement,
                targetedAdvertising = allAcceptedCmp.targetedAdvertising,
                customContent = allAcceptedCmp.customContent
            )
        )
    }

    /**
     * This mirrors noticeClickAgree with the fixed all-refused flags.
     */
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        val allRefusedCmp = CmpAnalytics.AllRefusedCmp
        sendPianoEvent(
            Click.CMP(
                feature = PianoCMPEventKeys.CMP_NOTICE.value,
                click = CONTINUE_WITHOUT_ACCEPTING,
                analytics = allRefusedCmp.audienceMeasurement,
                targetedAdvertising = allRefusedCmp.targetedAdvertising,
                customContent = allRefusedCmp.customContent
            )
        )
    }

    // Click "Tout accepter" dans l'écran Paramétrer
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        // Same flags as noticeClickAgree, but tagged with CMP_PARAMS and the ACCEPT_ALL label.
        val allAcceptedCmp = CmpAnalytics.AllAcceptedCmp
        sendPianoEvent(
            Click.CMP(
                feature = PianoCMPEventKeys.CMP_PARAMS.value,
                click = ACCEPT_ALL,
                analytics = allAcceptedCmp.audienceMeasurement,
                targetedAdvertising = allAcceptedCmp.targetedAdvertising,
                customContent = allAcceptedCmp.customContent
            )
        )
    }

    // Click "Tout Refuser" dans l'écran Paramétrer
    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        // Same flags as noticeClickDisagree, but tagged with CMP_PARAMS and the REFUSE_ALL label.
        val allRefusedCmp = CmpAnalytics.AllRefusedCmp
        sendPianoEvent(
            Click.CMP(
                feature = PianoCMPEventKeys.CMP_PARAMS.value,
                click = REFUSE_ALL,
                analytics = allRefusedCmp.audienceMeasurement,
                targetedAdvertising = allRefusedCmp.targetedAdvertising,
                customContent = allRefusedCmp.customContent
            )
        )
    }

    // Click "Enregistrer" dans l'écran Paramétrer
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        // Unlike the accept-all and refuse-all buttons, this reads the user's status at click
        // time. The flags therefore reflect whatever the SDK has already recorded when the
        // callback fires.
        val customCmp = getCustomCmp()
        sendPianoEvent(
            Click.CMP(
                feature = PianoCMPEventKeys.CMP_PARAMS.value,
                click = SAVE_CHOICES,
                analytics = customCmp.audienceMeasurement,
                targetedAdvertising = customCmp.targetedAdvertising,
                customContent = customCmp.customContent
            )
        )
    }

    /**
     * Partners screen. Page and feature come from the WALL_LOGIN page properties, with feature
     * taking its pageType.
     */
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        sendPianoEvent(
            Screen.CMP(
                pageType = PianoCMPEventKeys.CMP_PARTNERS.value,
                page = PianoContextValues.WALL_LOGIN.pageProperties.page,
                feature = PianoContextValues.WALL_LOGIN.pageProperties.pageType,
                site = pianoSiteID
            )
        )
    }

    /**
     * Notice screen, built the same way as the partners screen but with the CMP_NOTICE page type.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        sendPianoEvent(
            Screen.CMP(
                pageType = PianoCMPEventKeys.CMP_NOTICE.value,
                page = PianoContextValues.WALL_LOGIN.pageProperties.page,
                feature = PianoContextValues.WALL_LOGIN.pageProperties.pageType,
                site = pianoSiteID,
            )
        )
    }

    /**
     * Only pageType is set here, so page, feature and site are left null, unlike the notice and
     * partners screens.
     */
    override fun showPreferences(event: ShowPreferencesEvent) {
        sendPianoEvent(Screen.CMP(feature = null, pageType = PianoCMPEventKeys.CMP_PARAMS.value))
    }

    /**
     * No Piano event is sent when the user clicks more info on the notice.
     */
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        // Do nothing
    }
}
