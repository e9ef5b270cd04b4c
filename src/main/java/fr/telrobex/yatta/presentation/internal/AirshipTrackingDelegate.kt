/*
 * Turns Airship in-app message activity into analytics events: an interstitial being shown becomes
 * a screen event, and a resolution becomes a click event, both sent through SendEventUseCase.
 * Every send and the flow collection run as separate launches on one scope. That scope pairs a
 * SupervisorJob with the IO dispatcher, so one failed launch does not cancel the others.
 */
package fr.telrobex.yatta.presentation.internal

import com.urbanairship.analytics.AirshipEventData
import com.urbanairship.analytics.EventType
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.iam.InAppMessage
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class AirshipTrackingDelegate(
    private val sendEventUseCase: SendEventUseCase,
    dispatcherProvider: DispatcherProvider
) {

    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    /**
     * Reads body.id.message_id and returns null when it is absent. Otherwise it asks the shared
     * InAppAutomation for that id's schedules and reads message.name from their JSON, giving null
     * if any step is missing.
     */
    private suspend fun resolveMessageName(eventData: AirshipEventData): String? {
        val messageId = eventData.body.optMap().opt("id").optMap().opt("message_id").string
            ?: return null
        return InAppAutomation.shared().getSchedules(messageId)
            ?.toJsonValue()?.optMap()?.opt("message")?.optMap()?.opt("name")?.string
    }

    /**
     * Prefers the resolution's button_description. A resolution with no description falls back to
     * its type string.
     */
    private fun resolveButtonName(eventData: AirshipEventData): String? {
        val resolution = eventData.body.optMap().opt("resolution").optMap()
        val type = resolution.opt("type").string
        return resolution.opt("button_description").string ?: type
    }

    private fun trackInterstitialClick(messageName: String?, buttonName: String?) {
        scope.launch { sendEventUseCase.sendPianoEvent(Click.HomeInterstitial(messageName, buttonName)) }
    }

    /**
     * Only IN_APP_RESOLUTION events pass the filter. Both names are resolved inside the collector
     * before the click is launched.
     */
    fun observeResolutionEvents(eventsFlow: Flow<AirshipEventData>) {
        scope.launch {
            eventsFlow.filter { it.type == EventType.IN_APP_RESOLUTION }
                .collect { eventData ->
                    trackInterstitialClick(
                        messageName = resolveMessageName(eventData),
                        buttonName = resolveButtonName(eventData)
                    )
                }
        }
    }

    fun trackInterstitialScreen(message: InAppMessage) {
        scope.launch { sendEventUseCase.sendPianoEvent(Screen.HomeInterstitial(message.name)) }
    }
}
