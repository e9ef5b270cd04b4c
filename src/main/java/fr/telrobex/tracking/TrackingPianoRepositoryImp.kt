/*
 * Sends Piano Analytics events through the instance from PianoAnalyticsBuilder and adds the
 * context properties held in PianoInMemorySharedStorage to each event. sendPageTemplate is the
 * only method here that replaces that stored context, so later sendEvent calls carry the
 * properties of the last page template sent. getVisitorId turns the listener-based getModel call
 * into a suspend function through VisitorIdListener.
 */
package fr.telrobex.tracking

import fr.telrobex.tracking.factories.PianoAnalyticsBuilder
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.PianoNotificationKeys
import fr.telrobex.tracking.models.TemplatePage
import io.piano.analytics.Event
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class TrackingPianoRepositoryImp(
    private val pianoBuilder: PianoAnalyticsBuilder,
    private val pianoInMemoryStorage: PianoInMemorySharedStorage
) : TrackingPianoRepository {

    /**
     * Formate la map avec une entrée par ligne pour les logs.
     */
    private fun <K, V> Map<K, V>.formatMap(): String {
        return toString()
            .replace(", ", ",\n ")
            .replace("{", "{\n ")
            .replace("}", "\n}")
    }

    /**
     * Suspends until the SDK calls the listener; cancelling the coroutine does not cancel the
     * getModel request, and the listener then skips resuming.
     */
    override suspend fun getVisitorId(): String = suspendCancellableCoroutine { continuation ->
        pianoBuilder.instance.getModel(VisitorIdListener(continuation))
    }

    override suspend fun sendEvent(eventPage: EventPage) {
        // With +, a key present in both maps takes the context value, so a stored context property
        // overrides an event property of the same name.
        Event(
            eventPage.name,
            eventPage.buildAdditionalProperties() + pianoInMemoryStorage.getContextProperties()
        ).also {
            pianoBuilder.instance.sendEvent(it)
            Timber.d("EVENT ${it.getName()} data : ${it.getData().formatMap()}")
        }
    }

    override suspend fun sendPageTemplate(templatePage: TemplatePage) {
        pianoInMemoryStorage.setContextProperties(templatePage.allContextualProperties)
        val contextProperties = pianoInMemoryStorage.getContextProperties()
        val additionalProperties = templatePage.allAdditionalProperties
        val instance = pianoBuilder.instance

        // Campaign properties are set on the instance; only the context properties go with the event
        val allProperties =
            if (additionalProperties.containsCampaignKeys()) {
                Timber.d("PAGE TEMPLATE setProperties: ${additionalProperties.formatMap()}")
                instance.setProperties(additionalProperties)
                contextProperties
            } else {
                // Context properties also win on key clashes here.
                additionalProperties + contextProperties
            }

        Timber.d("PAGE TEMPLATE ${templatePage.name} data : ${allProperties.formatMap()}")
        instance.sendEvent(Event(templatePage.name, allProperties))
    }

    override fun setPrivacy(pianoConsent: PianoConsent) {
        pianoBuilder.instance.privacySetMode(pianoConsent.mode)
    }

    /**
     * True when at least one of the three campaign keys is present, whatever its value.
     */
    private fun Map<String, Any>.containsCampaignKeys() =
        listOf(
            PianoNotificationKeys.SRC_PUSH.value,
            "at_medium",
            "at_campaign"
        ).any(this::containsKey)
}
