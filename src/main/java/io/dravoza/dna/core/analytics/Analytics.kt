/*
 * Sends an analytics payload as a JSON POST in the background and retries it until it succeeds.
 * Subclasses supply the payload through buildRequestBody. buildAnalyticsRequest turns it into a
 * request aimed at the context's dataUrl plus targetPath, with the auth header attached. send
 * builds that request in the caller's coroutine and then launches the retry loop under a shared
 * supervisor. close cancels that supervisor, which stops any retries still pending.
 */
package io.dravoza.dna.core.analytics

import io.dravoza.dna.core.context.DnaCoroutineContext
import io.dravoza.dna.core.log.LogScope
import io.dravoza.dna.core.log.Logger
import io.dravoza.dna.core.log.QALogging
import io.dravoza.dna.core.utils.addPathSegment
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * A reporter that sends analytics payload to a data endpoint with a backoff retry mechanism.
 */
abstract class Analytics(
        context: CoroutineContext,
        internal val callFactory: Call.Factory,
        internal val retryDelaySequence: Sequence<Long>,
        private val targetPath: String,
        private val authHeader: Pair<String, String>
) : AutoCloseable {

    /**
     * Parent job of every launched send, so one failing job does not cancel the others, while
     * close cancels all of them.
     */
    private val supervisor: CompletableJob = SupervisorJob()
    private val context = context

    companion object {
        @JvmStatic
        val JSON = MediaType.parse("application/json")
    }

    /**
     * Asynchronously send request - doesn't wait for the request to finish.
     */
    open suspend fun send() {
        // If building the request throws, for example because the DnaCoroutineContext element is
        // missing, nothing is launched and the error is dropped.
        runCatching { buildAnalyticsRequest() }
                .onSuccess { request ->
                    GlobalScope.launch(context + supervisor) {
                        // Retry the request after each delay of the sequence until it succeeds
                        for (retryDelay in retryDelaySequence) {
                            // The loop makes one attempt per element of the sequence and waits
                            // that element's delay after a failure. With 1000, 2000 it makes at
                            // most two attempts and waits 1000 ms, then 2000 ms. An empty sequence
                            // means the request is never executed.
                            val sent = runCatching {
                                // use closes the response. A thrown IO error counts as a failed
                                // attempt through getOrDefault.
                                callFactory.newCall(request).execute().use { it.isSuccessful }
                            }.getOrDefault(false)
                            if (sent) break
                            delay(retryDelay)
                        }
                    }
                }
    }

    override fun close() {
        // Cancelling the supervisor cancels every retry loop still running or waiting in delay.
        supervisor.cancel()
    }

    /**
     * Build analytics payload.
     */
    protected abstract suspend fun buildRequestBody(): JSONObject

    internal suspend fun buildAnalyticsRequest() =
            buildRequestBody().toString().let { requestBody ->
                val coroutineContext = coroutineContext[DnaCoroutineContext.Key]!!
                val finalUrl = coroutineContext.dataUrl.addPathSegment(targetPath)
                Logger.debug({ "Analytics payload -> targetUrl:$targetPath requestBody:$requestBody" }, LogScope.ANALYTICS)

                Request.Builder()
                        .post(RequestBody.create(JSON, requestBody))
                        .addHeader(authHeader.first, authHeader.second)
                        .url(finalUrl)
                        .build()
                        .also {
                            Logger.debug({ "Analytics request -> $it" }, LogScope.ANALYTICS)
                            QALogging.Analytics.logAnalytics(this, it)
                        }
            }
}
