/*
 * Connects a session's requests to where they go: pushData sends each one to the service, keeps it
 * in memory while offline, or drops it, and fireOfflineEvents later sends what was kept. All
 * sending goes through one OkHttp client, shared with the config request of the root session.
 * Counting the app's started activities tells the registered listeners when the app goes to the
 * background and comes back. The activity callbacks registered here stay until destroy is called.
 */
package com.npaw.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.core.listeners.background.BackgroundDetectionListener
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.CoreSession
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.io.IOException
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * The shared core of one account: its root session (the service's config), the delivery of the
 * data to the service, the store of data kept while offline, and the app's background detection.
 */
class CoreAnalytics(
    private val application: Application,
    accountCode: String,
    private val options: AnalyticsOptions,
    pluginVersion: String,
) {
    private val client = OkHttpClient()
    /**
     * Pairs of service path and params, kept in order while offline; synchronized because the send
     * callbacks run on OkHttp's threads.
     */
    private val offlineEvents = Collections.synchronizedList(mutableListOf<Pair<String, Map<String, String>>>())
    private val backgroundListeners = Collections.synchronizedList(mutableListOf<BackgroundDetectionListener>())
    /**
     * The number of started activities: 0 means the app is in the background.
     */
    private var startedActivities = 0

    val rootSession = CoreSession(FastDataService(accountCode, options, client, pluginVersion))

    private val lifecycleCallbacks = object : BackgroundDetectionListener() {
        override fun onActivityStarted(activity: Activity) {
            // Only the step from 0 to 1 tells the listeners; the list is copied first so a
            // listener can remove itself while they are being told.
            if (startedActivities++ == 0) backgroundListeners.toList().forEach { it.onEnterForeground() }
        }

        override fun onActivityStopped(activity: Activity) {
            // A stop with nothing counted is ignored, so the count never falls below zero; only
            // the step from 1 to 0 tells the listeners.
            if (startedActivities > 0 && --startedActivities == 0) {
                backgroundListeners.toList().forEach { it.onEnterBackground() }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    }

    init {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun isEnabled(): Boolean = options.isEnabled

    fun addBackgroundDetectionListener(listener: BackgroundDetectionListener) {
        backgroundListeners.add(listener)
        // Each listener also gets every activity callback itself, besides the two events sent from
        // the count.
        application.registerActivityLifecycleCallbacks(listener)
    }

    fun removeBackgroundDetectionListener(listener: BackgroundDetectionListener) {
        backgroundListeners.remove(listener)
        application.unregisterActivityLifecycleCallbacks(listener)
    }

    /**
     * Sends one request's data to its consumer: the service (at the host of the session's config),
     * the offline store, or nowhere. Either callback runs once the data are taken care of.
     */
    fun pushData(
        consumer: EventConsumer,
        host: String,
        method: HttpMethod,
        sessionData: Map<String, String>,
        videoSession: Session,
        onSuccessCallback: () -> Unit = {},
        onFailCallback: () -> Unit = {},
    ) {
        when (consumer) {
            EventConsumer.BLACK_HOLE -> onSuccessCallback()
            EventConsumer.OFFLINE -> {
                offlineEvents += host to sessionData
                onSuccessCallback()
            }
            // The session's code is final only once the service has answered: it is set here.
            EventConsumer.NQS -> send(videoSession.config.host, host, method, sessionData + ("code" to videoSession.value), {
                videoSession.onRequestSent()
                onSuccessCallback()
            }, onFailCallback)
        }
    }

    /**
     * Sends what was kept while offline, in order, through the root session's host.
     */
    fun fireOfflineEvents() {
        // The queue is copied and emptied under its lock, so events that fail and are queued again
        // are not sent again in this pass.
        val events = synchronized(offlineEvents) { offlineEvents.toList().also { offlineEvents.clear() } }
        events.forEach { (service, params) ->
            send(rootSession.config.host, service, HttpMethod.POST, params, {}, { offlineEvents += service to params })
        }
    }

    fun destroy() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // A copy is needed because each removal changes the list.
        backgroundListeners.toList().forEach { removeBackgroundDetectionListener(it) }
    }

    private fun send(
        serviceHost: String,
        service: String,
        method: HttpMethod,
        params: Map<String, String>,
        onSuccess: () -> Unit,
        onFail: () -> Unit,
    ) {
        val scheme = if (options.isHttpSecure) "https" else "http"
        val request = try {
            val url = "$scheme://$serviceHost/$service".toHttpUrl().newBuilder()
            when (method) {
                HttpMethod.GET -> {
                    // GET sends each param as a query parameter; POST sends the params as one JSON
                    // object.
                    params.forEach { (key, value) -> url.addQueryParameter(key, value) }
                    Request.Builder().url(url.build()).build()
                }
                HttpMethod.POST -> Request.Builder().url(url.build())
                    .post(JSONObject(params).toString().toRequestBody("application/json".toMediaType()))
                    .build()
            }
        } catch (e: IllegalArgumentException) {
            Log.core.error("Bad service URL $serviceHost/$service: $e")
            // A bad URL fails at once, on the caller's thread, and nothing is sent.
            return onFail()
        }
        // enqueue returns right away; either callback then runs on one of OkHttp's threads.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.core.warn("Request $service failed: $e")
                onFail()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; any status outside 200 to 299 counts as a failure.
                response.use { if (it.isSuccessful) onSuccess() else onFail() }
            }
        })
    }
}
