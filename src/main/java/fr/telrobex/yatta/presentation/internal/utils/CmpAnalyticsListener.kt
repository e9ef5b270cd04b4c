/*
 * Turns consent-notice events from the Didomi SDK into analytics. Most callbacks send a Piano
 * click or screen event keyed by a PianoCMPEventKeys value, and most also send a domain
 * TrackingEvent through SendEventUseCase. All sending runs in coroutines on one shared scope
 * backed by the IO dispatcher, so the callbacks return at once. Consent flags sent with
 * save-choice clicks are read from the Didomi user status when the event is sent. They fall back
 * to all false when no ready Didomi instance is available.
 */
package fr.telrobex.yatta.presentation.internal.utils

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Purposes
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.PianoCMPEventKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics.AllAcceptedCmp
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics.AllRefusedCmp
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalytics.CustomCmp

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class CmpAnalyticsListener(
    private val didomiProvider: DidomiProvider,
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider,
) : EventListener() {

    private val ioDispatcher: CoroutineDispatcher = dispatcherProvider.io
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the other sends launched
     * on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        scope.launch {
            // sendAnalytics launches its own coroutine, so the Piano click and the TrackingEvent
            // below run concurrently, with no guaranteed order between them; the same holds in the
            // other callbacks.
            sendAnalytics(
                pianoButton = PianoCMPEventKeys.CMP_NOTICE,
                elementLabel = ACCEPT_AND_CLOSE_LABEL,
                analytics = AllAcceptedCmp,
            )
            sendEventUseCase.execute(TrackingEvent.Click.CmpAcceptAndClose(AllAcceptedCmp))
        }
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        scope.launch {
            sendAnalytics(
                pianoButton = PianoCMPEventKeys.CMP_NOTICE,
                elementLabel = CONTINUE_WITHOUT_ACCEPTING_LABEL,
                analytics = AllRefusedCmp,
            )
            sendEventUseCase.execute(TrackingEvent.Click.CmpContinueWithoutAccepting(AllRefusedCmp))
        }
    }

    /**
     * Only a TrackingEvent is sent here; no Piano click goes with the more-info button.
     */
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        scope.launch {
            sendEventUseCase.execute(TrackingEvent.Click.CmpMoreInfo)
        }
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        scope.launch {
            sendAnalytics(
                pianoButton = PianoCMPEventKeys.CMP_PARAMS,
                elementLabel = ACCEPT_ALL_LABEL,
                analytics = AllAcceptedCmp,
            )
            sendEventUseCase.execute(TrackingEvent.Click.CmpAcceptAll(AllAcceptedCmp))
        }
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        scope.launch {
            sendAnalytics(
                pianoButton = PianoCMPEventKeys.CMP_PARAMS,
                elementLabel = REFUSE_ALL_LABEL,
                analytics = AllRefusedCmp,
            )
            sendEventUseCase.execute(TrackingEvent.Click.CmpRefuseAll(AllRefusedCmp))
        }
    }

    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        scope.launch {
            sendAnalytics(
                pianoButton = PianoCMPEventKeys.CMP_PARAMS,
                elementLabel = SAVE_LABEL,
                analytics = customCmp(),
            )
            // customCmp is called a second time here, so this event reads the consent status
            // separately from the Piano click above and may see a different state.
            sendEventUseCase.execute(TrackingEvent.Click.CmpSaveChoices(customCmp()))
        }
    }

    /**
     * No outer launch is needed because sendAnalytics launches by itself; this click sends no
     * TrackingEvent.
     */
    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
        sendAnalytics(
            pianoButton = PianoCMPEventKeys.CMP_PARTNERS,
            elementLabel = SAVE_LABEL,
            analytics = customCmp(),
        )
    }

    /**
     * Opening the vendor list is reported to Piano as a screen view of the partners feature, plus
     * a CmpPartners click event.
     */
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        scope.launch {
            sendScreen(pianoButton = PianoCMPEventKeys.CMP_PARTNERS)
            sendEventUseCase.execute(TrackingEvent.Click.CmpPartners)
        }
    }

    override fun showNotice(event: ShowNoticeEvent) {
        scope.launch {
            sendScreen(pianoButton = PianoCMPEventKeys.CMP_NOTICE)
            sendEventUseCase.execute(TrackingEvent.Click.CmpShowNotice)
        }
    }

    /**
     * The preferences screen is reported only to Piano; no TrackingEvent is sent.
     */
    override fun showPreferences(event: ShowPreferencesEvent) {
        sendScreen(pianoButton = PianoCMPEventKeys.CMP_PARAMS)
    }

    // region Analytics
    private fun customCmp(): CustomCmp {
        // Reads the three tracked purposes from the current user status when a ready Didomi
        // instance exists. For example, audience measurement enabled and the other two off gives
        // CustomCmp(true, false, false).
        next()?.let { cmpCustomer ->
            return CustomCmp(
                cmpCustomer.purposeEnabled(Purposes.AUDIENCE_MEASUREMENT),
                cmpCustomer.purposeEnabled(Purposes.TARGETED_ADVERTISING),
                cmpCustomer.purposeEnabled(Purposes.CUSTOM_CONTENT),
            )
        }
        // Without a ready Didomi instance, every purpose is reported as not enabled.
        return CustomCmp(
            false,
            false,
            false,
        )
    }

    /**
     * A purpose id absent from the status map, or a null enabled value, counts as not enabled.
     */
    private fun Didomi.purposeEnabled(purpose: Purposes): Boolean =
        getCurrentUserStatus().purposes[purpose.id]?.enabled ?: false

    private fun sendAnalytics(
        pianoButton: PianoCMPEventKeys,
        elementLabel: String,
        analytics: CmpAnalytics,
    ) {
        scope.launch {
            // The audience-measurement flag goes into the event's analytics field, alongside the
            // other two consent flags.
            val event = Click.CMP(
                feature = pianoButton.value,
                click = elementLabel,
                analytics = analytics.audienceMeasurement,
                targetedAdvertising = analytics.targetedAdvertising,
                customContent = analytics.customContent,
            )
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    private fun sendScreen(pianoButton: PianoCMPEventKeys) {
        scope.launch {
            val event = Screen.CMP(feature = pianoButton.value)
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    /**
     * The as? cast yields null both when getReadyDidomi returns null and when it returns something
     * other than a Didomi, and customCmp then uses its all-false default.
     */
    private fun next(): Didomi? = didomiProvider.getReadyDidomi() as? Didomi

    /**
     * These labels are sent as the click value of Piano CMP events, so changing one changes the
     * value reported to analytics.
     */
    companion object {
        private const val ACCEPT_AND_CLOSE_LABEL = "accepter_et_fermer"
        private const val CONTINUE_WITHOUT_ACCEPTING_LABEL = "continuer_sans_accepter"
        private const val SAVE_LABEL = "enregistrer"
        private const val ACCEPT_ALL_LABEL = "tout_accepter"
        private const val REFUSE_ALL_LABEL = "tout_refuser"
    }
}
