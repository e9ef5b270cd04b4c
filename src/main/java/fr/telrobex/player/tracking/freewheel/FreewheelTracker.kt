/*
 * Sends FreeWheel tracking beacons. As a function over player track events, it ignores every event
 * except FreeWheel ones and sends an HTTP GET to the URL carried by each SEND_EVENT action.
 * Requests run in coroutines launched in the scope built from the injected coroutine context, so
 * invoke returns at once and cancelling that context's job stops beacons that have not started.
 * Failures are logged and swallowed, never thrown to the caller.
 */
package fr.telrobex.player.tracking.freewheel

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import fr.telrobex.player.tracking.tracker.FreewheelAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.util.logger.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class FreewheelTracker(
    val context: Context,
    override val coroutineContext: CoroutineContext,
) : (FtvPlayerTrackEvent) -> Unit, CoroutineScope {

    /**
     * Builds a new client for each beacon, with 5-second connect, read and write timeouts, and
     * sends the app's user agent. The Firebase Performance wrapper runs the call so it is
     * recorded, and use closes the response.
     */
    private fun send(urlEvent: String) {
        launch(Dispatchers.Default) {
            try {
                val client = OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000, TimeUnit.MILLISECONDS)
                    .build()
                val request = Request.Builder()
                    .url(urlEvent)
                    .addHeader("User-Agent", UserAgentUtils.getUserAgent(context))
                    .get()
                    .build()
                FirebasePerfOkHttpClient
                    .execute(client.newCall(request))
                    .use { response ->
                        if (!response.isSuccessful) {
                            // A non-2xx code is only logged; the beacon is not retried.
                            Log.d(LOG_TAG, "Unexpected response code: ${response.code}")
                        }
                    }
            } catch (e: Exception) {
                Log.d(LOG_TAG, "error", e)
            }
        }
    }

    private fun trackFreewheelEvent(event: FtvPlayerTrackEvent.FreewheelEvent): Boolean {
        when (event.action) {
            is FreewheelAction.SEND_EVENT -> send(urlEvent = event.action.urlEvent)
        }
        // Returns true whatever the action, and invoke discards the value.
        return true
    }

    override fun invoke(event: FtvPlayerTrackEvent) {
        when (event) {
            is FtvPlayerTrackEvent.FreewheelEvent -> {
                trackFreewheelEvent(event)
            }

            else -> Unit
        }
    }

    companion object {
        internal val LOG_TAG: String = FreewheelTracker::class.java.simpleName
    }
}
