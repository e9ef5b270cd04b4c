/*
 * Runs an analytics session whose requests are built from endpoint-specific parameters, queued,
 * and sent one at a time by a background coroutine, while a Timer sends periodic beats straight to
 * the analytics core. execute() gets parameters from the repository, keeps only changed session
 * metrics, notifies listeners and enqueues a SessionRequest; the worker loop takes each request
 * and pushes it, or first initializes a session that is not ready. Beats are sent only after a
 * start request has been executed, and state reads run the expiration check first. destroy() stops
 * beats, cancels the worker and waits up to one second for it to finish.
 */
package com.npaw.core.sessions

import android.os.SystemClock
import com.npaw.core.CoreAnalytics
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepository
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class NqsSession(
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val paramsRepository: ParamsRepository,
    private val arraySendListeners: List<OnSendRequestListener>,
    private val session: CoreSession,
) : Session(session.config, session), Timer.TimerEventListener {

    companion object {
        /**
         * Default inactivity timeout of 120000 ms, used when config.sessionTime is zero or
         * negative.
         */
        private const val DEFAULT_SESSION_TIMEOUT_MS = 2 * 60 * 1000L
        /**
         * 48 hours, or 172800000 ms, given to the expiration manager as the maximum session
         * length.
         */
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 48L * 60L * 60L * 1000L
    }

    /**
     * Elapsed-realtime of the last beat; 0 means no beat yet, which startBeats uses to set a
     * baseline instead of sending.
     */
    private var lastSentElapsedRealtime = 0L

    /**
     * The timeout is read from config once here; each later expiration check passes a freshly
     * computed value.
     */
    private val expirationManager = ExpirationManager(
        session = this,
        defaultSessionTimeoutMs = getSessionTimeoutMs(),
        defaultMaxSessionDurationMs = DEFAULT_MAX_DURATION_SESSION_MS,
    )
    /**
     * Set only by execute("infinity/session/start"); until then forceSendBeat does nothing.
     */
    private var startSent = false

    /**
     * Created on first use by the lastSessionMetrics getter, under the lock on this.
     */
    @Volatile
    private var _lastSessionMetrics: MutableMap<String, Any>? = null

    override fun onRequestSent() {
        expirationManager.onRequestSent()
    }

    override val state: State
        get() {
            // Each read runs the expiration check with the current timeout before returning the
            // base state, so reading can observe an expiration that just happened.
            expirationManager.checkExpiration(getSessionTimeoutMs())
            return super.currentState
        }

    override val isActive: Boolean
        get() {
            expirationManager.checkExpiration(getSessionTimeoutMs())
            return super.isActive
        }

    override val isExpired: Boolean
        get() {
            expirationManager.checkExpiration(getSessionTimeoutMs())
            return super.isExpired
        }

    /**
     * The tick delta is ignored; every tick sends one beat through the same guards as a manual
     * beat.
     */
    override fun onTimerEvent(delta: Long) {
        forceSendBeat()
    }

    var timer: Timer? = null

    /**
     * Read by the state listener to decide whether to restart beats when the session becomes READY
     * again.
     */
    @Volatile
    var beatsRunning = false

    /**
     * Lazy so that the same lambda instance is passed to addStateListener and removeStateListener.
     * READY restarts beats only if they were running, EXPIRED is copied to the wrapped
     * CoreSession, and STOPPED unregisters the listener.
     */
    private val listener: (old: State, new: State) -> Unit by lazy {
        { old, new ->
            if (new == State.READY) {
                if (beatsRunning) {
                    startBeats()
                }
            } else if (new == State.EXPIRED) {
                session.updateState(State.EXPIRED)
            } else if (new == State.STOPPED) {
                // Remove listener
                removeListener()
            }
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so this registration happens
     * before the request queue exists and before the worker coroutine starts.
     */
    init {
        addStateListener(listener)
        coreAnalytics.registerCommonVariable(
            "appAnalytics",
            "appSession",
            this
        )
    }

    private val requestQueue: LinkedBlockingDeque<SessionRequest> = LinkedBlockingDeque()
    /**
     * The check is size > 100, so at size 100 one more is added (101); the next call sees 101 and
     * is rejected.
     */
    private val REQUEST_QUEUE_LIMIT = 100

    /**
     * Sentinel put by destroy() to wake the worker from take(); executeRequest recognizes it with
     * ==.
     */
    private val DESTROY_SERVICE_REQUEST =
        SessionRequest("DESTROY_SERVICE", HashMap(), this)

    /**
     * Set when the worker coroutine completes or when the destroy wait finishes.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Set once at the start of destroy(); blocks new requests and beats from then on.
     */
    private val destroying = AtomicBoolean(false)
    /**
     * Separate from coroutineScope so the teardown wait keeps running after the worker scope is
     * cancelled; its failures are only logged.
     */
    private val destroyScope = CoroutineScope(
        Dispatchers.Default +
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                    Log.core.error("Error destroying NQSAnalyticsService: $exception")
                }
            },
    )

    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            Log.core.error("NqsSession err: " + exception)
        }
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Default + exceptionHandler)

    /**
     * Keeps looping while the scope is active or requests remain, so after cancellation the queued
     * sentinel is still taken, the queue is cleared and the loop exits on the empty check. take()
     * blocks a Default-dispatcher thread while the queue is empty.
     */
    private val requestJob: DisposableHandle = coroutineScope.launch {
        while (isActive || requestQueue.size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion {
        // Completion, normal or by cancellation, marks the session destroyed.
        destroyed.set(true)
    }

    fun isDestroyed(): Boolean {
        return destroyed.get()
    }

    fun isDestroying(): Boolean {
        return destroying.get()
    }

    /**
     * Example: sessionTime 30 gives 30000 ms; 0 gives 120000 ms.
     */
    private fun getSessionTimeoutMs(): Long {
        val confSessionTime = config.sessionTime
        return if (confSessionTime > 0) confSessionTime * 1000L else DEFAULT_SESSION_TIMEOUT_MS
    }

    fun getExpirationReason(): ExpirationManager.ExpirationReason {
        return expirationManager.getExpirationReason()
    }

    /**
     * Rebuilt on every access. Maps each endpoint to the parameter names requested from the
     * repository; an event not listed here requests an empty name list.
     */
    private val PARAMS_MAP: Map<String, List<String>>
        get() = mapOf(
            "infinity/session/start" to listOf(
                "appName", "appReleaseVersion", "contentLanguage", "connectionType",
                "deviceInfo", "deviceUUID", "dimensions", "sessionMetrics", "ip",
                "isp", "language", "libVersion", "navContext",
                "obfuscateIp", "privacyProtocol", "param1", "param2",
                "param3", "param4", "param5", "param6",
                "param7", "param8", "param9", "param10",
                "param11", "param12", "param13", "param14",
                "param15", "param16", "param17", "param18",
                "param19", "param20", "referer", "username",
                "profileId", "userType", "adsBlocked",
                "edid", "triggeredEvents",
            ),
            "infinity/session/event" to listOf("navContext", "triggeredEvents"),
            "infinity/session/event/stop" to listOf("navContext", "triggeredEvents"),
            "infinity/session/nav" to listOf("navContext", "username", "profileId", "triggeredEvents"),
            "infinity/session/beat" to listOf("sessionMetrics"),
            "infinity/session/stop" to listOf("sessionMetrics", "triggeredEvents"),
            "infinity/session/error" to listOf(),
        )

    private val currentEventConsumer: EventConsumer
        get() {
            // Checked on every use, so enabling or disabling analytics affects the next request or
            // beat.
            return if (!coreAnalytics.isEnabled) EventConsumer.BLACK_HOLE else eventConsumer
        }

    private val lastSessionMetrics: MutableMap<String, Any>
        get() = synchronized(this) {
            _lastSessionMetrics ?: mutableMapOf<String, Any>().also { _lastSessionMetrics = it }
        }

    private fun executeBeats(): MutableMap<String, String> {
        // Example: last beat at 10000 and now 40000 gives diffTime "30000"; the timestamp is
        // updated before the send, whatever its outcome.
        val now = SystemClock.elapsedRealtime()
        val diffTime = now - lastSentElapsedRealtime
        lastSentElapsedRealtime = now

        val params = mutableMapOf("diffTime" to diffTime.toString())
        val paramsList = LinkedList<String>()
        PARAMS_MAP["infinity/session/beat"]?.let { paramsList.addAll(it) }
        val beatParams = paramsRepository.getParams(paramsList, params).toMutableMap()
        processSessionMetricsParams(beatParams)
        return beatParams
    }

    private suspend fun executeRequest() {
        // Blocks until a request is available.
        val request = requestQueue.take()

        if (request == DESTROY_SERVICE_REQUEST) {
            // Drops every request still queued behind the sentinel.
            requestQueue.clear()
        } else if ((
                request.session.state == State.INIT ||
                    (
                        request.session.state == State.WILL_STOP &&
                            !request.session.isActive
                        )
                ) &&
            currentEventConsumer == EventConsumer.NQS
        ) {
            // Put back at the front so order is kept; after init and a 50 ms blocking sleep the
            // next loop retries it. This path is taken only while the consumer is NQS and the
            // request's session is INIT, or WILL_STOP and not active.
            requestQueue.putFirst(request)
            request.session.init()
            Thread.sleep(50)
        } else {
            // Always passes this as the session, even when the request carries another session.
            coreAnalytics.pushData(
                currentEventConsumer,
                request.service,
                httpMethod,
                request.params,
                this,
                request.onSuccessCallback,
                request.onFailCallback,
            )
        }
    }

    private fun forceSendBeat() {
        // No beat is sent once destruction starts or before a start request was executed; the
        // isActive read also runs the expiration check.
        if (isDestroying() || isDestroyed() || !startSent) return
        if (!isActive) return

        // Beats skip the request queue, so they are not limited by REQUEST_QUEUE_LIMIT and do not
        // wait for session init.
        val beatParams = executeBeats()

        // Each listener receives the same map that is pushed; an exception is logged and does not
        // stop the other listeners or the send.
        for (listener in arraySendListeners) {
            try {
                listener.willSendRequest("infinity/session/beat", beatParams)
            } catch (e: Throwable) {
                Log.core.error("OnSendRequestListener.willSendRequest threw exception on BEAT: ${e.message}")
            }
        }

        coreAnalytics.pushData(
            currentEventConsumer,
            "infinity/session/beat",
            httpMethod,
            beatParams,
            this,
            {
                for (listener in arraySendListeners) {
                    try {
                        listener.didSendRequest("infinity/session/beat", beatParams, true)
                    } catch (e: Throwable) {
                        Log.core.error("OnSendRequestListener.didSendRequest threw exception on BEAT: ${e.message}")
                    }
                }
            },
            {
                for (listener in arraySendListeners) {
                    try {
                        listener.didSendRequest("infinity/session/beat", beatParams, false)
                    } catch (e: Throwable) {
                        Log.core.error("OnSendRequestListener.didSendRequest threw exception on BEAT: ${e.message}")
                    }
                }
            },
        )
    }

    // Processes sessionMetrics param: keeps only variations (current != last, null-aware)
    private fun processSessionMetricsParams(params: MutableMap<String, String>) {
        // Without a sessionMetrics entry the params are left unchanged.
        val rawMetrics = params["sessionMetrics"] ?: return
        val currentNames = mutableMapOf<String, Any>()
        try {
            val currentMetricsJSON = JSONObject(rawMetrics)
            for (key in currentMetricsJSON.keys()) {
                // Only entries that are JSON objects with a numeric "value" are kept; other
                // entries are skipped.
                val currentMetricJSON = currentMetricsJSON.optJSONObject(key) ?: continue
                when (val data = currentMetricJSON.opt("value")) {
                    is Number -> currentNames[key] = data
                }
            }
        } catch (_: Exception) {
            // Unparseable JSON removes the parameter entirely rather than sending it raw.
            params.remove("sessionMetrics")
            return
        }

        val variations = mutableMapOf<String, Any>()
        synchronized(this) {
            // Example: last {a:1,b:2} and current {a:1,b:3,c:4} gives variations {b:3,c:4}; a
            // metric seen for the first time has null as its old value and always counts.
            for ((key, newValue) in currentNames) {
                val oldValue = lastSessionMetrics[key]
                if (oldValue != newValue) {
                    variations[key] = newValue
                }
            }
        }

        // Update lastSessionMetrics regardless of variation
        synchronized(this) {
            // The stored set is replaced, so metrics absent from this report are forgotten, not
            // sent.
            lastSessionMetrics.clear()
            lastSessionMetrics.putAll(currentNames)
        }

        if (variations.isEmpty()) {
            // With no change the request carries no sessionMetrics at all.
            params.remove("sessionMetrics")
            return
        }

        val newValues = JSONObject()
        for ((key, value) in variations) {
            newValues.put(key, JSONObject().put("value", value))
        }

        // Rebuilt as {"name":{"value":n}} for the changed metrics only.
        params["sessionMetrics"] = newValues.toString()
    }

    private fun removeListener() {
        removeStateListener(listener)
    }

    private fun safeCancel(
        scope: CoroutineScope,
        message: String? = null,
        cause: Throwable? = null,
    ) {
        // Exceptions from cancel are swallowed; with a message, cancel wraps it and the cause in a
        // CancellationException.
        try {
            if (message != null) {
                scope.cancel(message, cause)
            } else {
                scope.cancel()
            }
        } catch (_: Exception) {
            // no-op
        }
    }

    fun destroy() {
        // getAndSet lets only the first caller proceed. Since destroying is already true, the beat
        // inside stopBeats returns early; stopBeats still clears the metrics and the timer.
        if (isDestroyed() || destroying.getAndSet(true)) return
        stopBeats()

        safeCancel(coroutineScope)
        // Cancelling first makes isActive false in the worker, so once it takes this sentinel and
        // clears the queue the loop ends.
        requestQueue.put(DESTROY_SERVICE_REQUEST)

        // Polls every 50 ms for up to 1000 ms; on timeout it cancels again and clears the queue,
        // and either way it then marks the session destroyed.
        destroyScope.launch {
            try {
                withTimeout(1000) {
                    while (!isDestroyed()) {
                        // Wait until we exit from "executeRequest()" or within 1 second
                        delay(50)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                safeCancel(coroutineScope)
                requestQueue.clear()
            }
            destroyed.set(true)
        }.invokeOnCompletion {
            try {
                // Cancels its own scope once the wait has ended.
                safeCancel(destroyScope, "NqsSession instance destroyed through destroy()")
            } catch (_: Exception) {
                // no-op
            }
        }

        // These run at once, without waiting for the worker to finish.
        removeListener()
        session.disposed()
        session.updateState(State.STOPPED)
    }

    // region Overloaded execute methods
    fun execute(event: String) {
        // The overloads fill in empty params and no-op callbacks.
        execute(event, emptyMap(), {}, {})
    }

    fun execute(event: String, extraParams: Map<String, String>) {
        execute(event, extraParams, {}, {})
    }

    fun execute(event: String, extraParams: Map<String, String>, onSuccess: () -> Unit) {
        execute(event, extraParams, onSuccess, {})
    }

    fun execute(event: String, extraParams: Map<String, String>, onSuccess: () -> Unit, onFail: () -> Unit) {
        execute(event, extraParams, onSuccess, onFail, null)
    }
    // endregion

    fun execute(
        event: String?,
        extraParams: Map<String, String>? = mapOf(),
        onSuccess: (() -> Unit)? = {},
        onFail: (() -> Unit)? = {},
        session: Session? = null,
    ) {
        // Calls made after destruction starts are dropped without running any callback; null
        // callbacks and params become no-ops and an empty map.
        if (isDestroying() || isDestroyed()) return
        val onSuccessCallback = onSuccess ?: {}
        val onFailCallback = onFail ?: {}
        val safeExtraParams = extraParams ?: mapOf()
        if (event == null) {
            Log.core.warn("`execute` : wrong params, event is null. Ignoring...")
            return
        }

        val paramsList = LinkedList<String>()
        PARAMS_MAP[event]?.let { paramsList.addAll(it) }

        // Repository values for the endpoint's names, combined with the extra params.
        val mutableMap = paramsRepository.getParams(paramsList, safeExtraParams).toMutableMap()

        // Process sessionMetrics: keep only variations
        processSessionMetricsParams(mutableMap)

        for (listener in arraySendListeners) {
            try {
                // Listeners see the map before the queue limit check, so they are notified even
                // for a request that is then dropped.
                listener.willSendRequest(event, mutableMap)
            } catch (e: Throwable) {
                Log.core.error("OnSendRequestListener.willSendRequest threw exception: ${e.message}")
            }
        }

        // Locking the queue makes the size check and the add atomic among concurrent execute
        // calls.
        synchronized(requestQueue) {
            if (requestQueue.size > REQUEST_QUEUE_LIMIT) {
                Log.core.error(
                    "Request queue limit exceeded on NqsSession. Discarded data to " +
                        eventConsumer.name + " ->  $event - " + mutableMap,
                )
                // A dropped request runs only the caller's fail callback, not the listeners'
                // didSendRequest.
                onFailCallback()
            } else {
                requestQueue.add(
                    SessionRequest(
                        service = event,
                        params = mutableMap,
                        session = session ?: this,
                        onSuccessCallback = {
                            for (listener in arraySendListeners) {
                                try {
                                    listener.didSendRequest(event, mutableMap, true)
                                } catch (e: Throwable) {
                                    Log.core.error("OnSendRequestListener.didSendRequest threw exception: ${e.message}")
                                }
                            }
                            onSuccessCallback()
                        },
                        onFailCallback = {
                            for (listener in arraySendListeners) {
                                try {
                                    listener.didSendRequest(event, mutableMap, false)
                                } catch (e: Throwable) {
                                    Log.core.error("OnSendRequestListener.didSendRequest threw exception: ${e.message}")
                                }
                            }
                            onFailCallback()
                        },
                    ),
                )
            }
        }

        if (event == "infinity/session/start") {
            // Set even when the start request was dropped by the queue limit.
            startSent = true
        }
    }

    fun startBeats() {
        if (isDestroyed() || isDestroying()) return
        beatsRunning = true

        if (lastSentElapsedRealtime == 0L) {
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
        } else {
            val now = SystemClock.elapsedRealtime()
            // Example: with beatTimeMS 30000, 20000 ms since the last beat exceeds 15000, so a
            // beat is sent at once before the timer restarts.
            if (now - lastSentElapsedRealtime > config.beatTimeMS / 2) {
                forceSendBeat()
            }
        }

        // Any previous timer is destroyed, so repeated calls leave a single timer running.
        timer?.destroy()
        timer = Timer(this, config.beatTimeMS)
        timer?.start()
    }

    fun stopBeats() {
        forceSendBeat()

        // Reset last known session metrics so the next START/BEAT sends the full current set
        synchronized(this) {
            // Every metric then differs from a null old value, so the next report carries the full
            // set.
            lastSessionMetrics.clear()
        }

        beatsRunning = false
        // The timer is destroyed but the reference is kept; startBeats replaces it.
        timer?.destroy()
    }
}
