/*
 * Sends consent, visitor-id requests and page events to the tracker obtained from pianoBuilder,
 * adding the shared data held in pianoInMemoryStorage to each event it sends. sendTemplatePage
 * first records the template type in storage and then reads the data.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class TrackingPianoRepositoryImp(
    private val pianoBuilder: PianoBuilder,
    private val pianoInMemoryStorage: PianoInMemoryStorage,
) : PianoTracker2 {

    override fun setPianoConsent(pianoConsent: ConsentMode) {
        pianoBuilder.getPiano().setConsent(pianoConsent.value)
    }

    override suspend fun getVisitorId() = withContext(Dispatchers.Default) {
        // Bridges the callback API to a suspend call. The isActive check skips resuming once the
        // caller has been cancelled.
        suspendCancellableCoroutine { continuation ->
            val piano = pianoBuilder.getPiano()

            piano.getVisitorId(object : VisitorIdCallback {
                override fun onResult(visitorIdResult: VisitorIdResult?) {
                    if (continuation.isActive) {
                        continuation.resume(visitorIdResult!!.visitorId)
                    }
                }
            })
        }
    }

    override suspend fun sendEventPage(eventPage: EventPage) {
        // With Map plus, right-hand entries win, so stored data overrides page data on duplicate
        // keys.
        val event = Event(eventPage.name, eventPage.data + pianoInMemoryStorage.getData())
        pianoBuilder.getPiano().sendEvent(event)
        Logger2.appLogger.log("EVENT ${event.name} data : ${event.data.formatMap()}")
    }

    override suspend fun sendTemplatePage(templatePage: TemplatePage) {
        pianoInMemoryStorage.setType(templatePage.type)
        var data = pianoInMemoryStorage.getData()
        val props = templatePage.properties
        // Here page properties lose to stored data on duplicate keys.
        val mergedData = props + data

        pianoBuilder.getPiano().apply {
            // Campaign properties are set on the tracker instead of being merged into the page data
            if (props.keys.any { it in listOf(PianoParam.SRC_PUSH.key, "at_medium", "at_campaign") }) {
                Logger2.appLogger.log("PAGE TEMPLATE setProperties: ${props.formatMap()}")
                setProperties(props)
            } else {
                data = mergedData
            }
            Logger2.appLogger.log("PAGE TEMPLATE ${templatePage.name} data : ${data.formatMap()}")
            sendEvent(Event(templatePage.name, data))
        }
    }

    /**
     * Splits a map's toString for logging: {a=1, b=2} becomes the four lines "{", " a=1,", " b=2"
     * and "}".
     */
    private fun <K, V> Map<K, V>.formatMap(): String = this.toString().replace(", ", ",\n ")
        .replace("{", "{\n ")
        .replace("}", "\n}")
}
