/*
 * Turns Didomi consent-tool callbacks into two kinds of output: tracking events (click events
 * carrying the consent choice, and screen events) sent through sendEventUseCase.sendEvent, and
 * UiEvent values passed to sendEventUseCase.execute. Each handler pairs its callback with a fixed
 * notice type and label, and a consent value that is either a fixed all/none choice or read from
 * Didomi's current user status by buildConsentState. All work runs on coroutines in one scope
 * built from the injected dispatcher, so callbacks return without waiting for any send.
 */
package unnamed

import fr.telrobex.tracking.models.ScreenTrackingEvent
import fr.telrobex.tracking.models.TrackingEvent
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

/**
 * Listens to Didomi CMP events (notice clicks, preferences clicks, navigation)
 * and forwards them to analytics via [SendEventUseCase].
 */
class CmpAnalyticsListener(
    private val didomiProvider: DidomiProvider,
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider,
) : EventListener() {
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.dispatcher()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later callbacks still
     * launch their sends.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private fun buildConsentState(): ConsentChoice {
        // If no Didomi instance is available, every purpose is reported as refused rather than the
        // event being skipped.
        val didomi = getDidomi() ?: return ConsentChoice.CustomConsent(false, false, false)
        return ConsentChoice.CustomConsent(
            analytics = isPurposeEnabled(didomi, PurposeType.AUDIENCE_MEASUREMENT),
            targetedAdvertising = isPurposeEnabled(didomi, PurposeType.TARGETED_ADVERTISING),
            customContent = isPurposeEnabled(didomi, PurposeType.CUSTOM_CONTENT),
        )
    }

    /**
     * A purpose absent from the status map, or one whose enabled is null, counts as false.
     */
    private fun isPurposeEnabled(
        didomi: Didomi,
        purpose: PurposeType,
    ): Boolean = didomi.currentUserStatus.purposes[purpose.id]?.enabled == true

    /**
     * The safe cast yields null when the provider returns anything other than a Didomi instance.
     */
    private fun getDidomi(): Didomi? = didomiProvider.get() as? Didomi

    private fun sendPianoClickEvent(
        noticeType: CmpNoticeType,
        label: String,
        consent: ConsentChoice,
    ) {
        // Launched as its own coroutine in scope, so the caller continues without waiting for the
        // send to finish.
        scope.launch {
            sendEventUseCase.sendEvent(
                TrackingEvent.CmpConsent(
                    feature = noticeType.value,
                    click = label,
                    analytics = consent.audienceMeasurement,
                    targetedAdvertising = consent.targetedAdvertising,
                    customContent = consent.customContent,
                ),
            )
        }
    }

    private fun sendPianoScreenEvent(noticeType: CmpNoticeType) {
        scope.launch {
            sendEventUseCase.sendEvent(
                ScreenTrackingEvent.CmpEvent(
                    feature = noticeType.value,
                ),
            )
        }
    }

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        // The click event is launched separately and not awaited, so it is not guaranteed to be
        // sent before the UiEvent is executed.
        scope.launch {
            val consent = ConsentChoice.AllAccepted
            sendPianoClickEvent(CmpNoticeType.CMP_NOTICE, "accepter_et_fermer", consent)
            sendEventUseCase.execute(UiEvent.CmpAcceptAndClose(consent))
        }
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        scope.launch {
            val consent = ConsentChoice.NoneAccepted
            sendPianoClickEvent(CmpNoticeType.CMP_NOTICE, "continuer_sans_accepter", consent)
            sendEventUseCase.execute(UiEvent.CmpContinueWithoutAccepting(consent))
        }
    }

    /**
     * Sends no tracking event; only a Dismiss is executed.
     */
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
        scope.launch {
            sendEventUseCase.execute(UiEvent.Dismiss)
        }
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        scope.launch {
            val consent = ConsentChoice.AllAccepted
            sendPianoClickEvent(CmpNoticeType.CMP_PARAMS, "tout_accepter", consent)
            sendEventUseCase.execute(UiEvent.CmpAcceptAll(consent))
        }
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        scope.launch {
            val consent = ConsentChoice.NoneAccepted
            sendPianoClickEvent(CmpNoticeType.CMP_PARAMS, "tout_refuser", consent)
            sendEventUseCase.execute(UiEvent.CmpRefuseAll(consent))
        }
    }

    /**
     * buildConsentState is called once per send, so each reads Didomi's status at the moment of
     * its own call.
     */
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
        scope.launch {
            sendPianoClickEvent(CmpNoticeType.CMP_PARAMS, "enregistrer", buildConsentState())
            sendEventUseCase.execute(UiEvent.CmpSaveChoices(buildConsentState()))
        }
    }

    /**
     * Not wrapped in scope.launch: sendPianoClickEvent launches its own coroutine, and no UiEvent
     * follows.
     */
    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
        sendPianoClickEvent(CmpNoticeType.CMP_PARTNERS, "enregistrer", buildConsentState())
    }

    /**
     * Opening the vendor list is tracked as a screen view of the partners notice type, then a
     * Refresh is executed.
     */
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
        scope.launch {
            sendPianoScreenEvent(CmpNoticeType.CMP_PARTNERS)
            sendEventUseCase.execute(UiEvent.Refresh)
        }
    }

    /**
     * Each time the notice is shown, its screen view is tracked and a Back event is executed.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        scope.launch {
            sendPianoScreenEvent(CmpNoticeType.CMP_NOTICE)
            sendEventUseCase.execute(UiEvent.Back)
        }
    }

    /**
     * Only tracks the screen view; no UiEvent is sent.
     */
    override fun showPreferences(event: ShowPreferencesEvent) {
        sendPianoScreenEvent(CmpNoticeType.CMP_PARAMS)
    }
}
