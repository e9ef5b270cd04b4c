/*
 * Manages an analytics session that wraps one active NqsSession at a time. start creates a
 * session, sends a start request and begins beats. stop sends a stop request once the session's
 * children finish or a timeout passes. destroy tears everything down asynchronously. A state
 * listener reacts to expiry by notifying registered listeners and possibly restarting with the
 * last start params. isSessionStarted gates start and stop, and stillAliveSessions tracks every
 * session made active so destroy can wait for and destroy them all.
 */
package com.npaw.analytics.session

import android.app.Application
import com.npaw.analytics.utils.Log.analytics
import com.npaw.core.CoreAnalytics
import com.npaw.core.listeners.background.BackgroundDetectionListener
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.ExpirationManager
import com.npaw.core.sessions.NqsSession
import com.npaw.core.sessions.OnSendRequestListener
import com.npaw.core.util.StringUtil
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.repository.ParamsRepositoryImpl
import com.npaw.shared.core.sessions.Session.State as SessionState
import com.npaw.shared.extensions.Log
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.rq3

/**
 * Open so subclasses can override start, stop, event, eventEnd and fireError. Constructing it
 * registers a background listener with coreAnalytics, which is removed only by destroy.
 */
open class Session constructor(
    protected val coreAnalytics: CoreAnalytics,
    internal val analyticsOptions: AnalyticsOptions,
    private val application: Application,
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
) {
    /**
     * The same list object is handed to each new NqsSession in createNewSession. Adding through
     * addOnSendRequestListener ignores duplicates.
     */
    private val arrayOnSendRequestListener: MutableList<OnSendRequestListener> =
        Collections.synchronizedList(mutableListOf())
    internal val arrayOnSessionExpiredListener: MutableList<OnSessionExpiredListener> =
        Collections.synchronizedList(mutableListOf())
    /**
     * Built on first access from the options and the application context.
     */
    val sessionParams: SessionParams by lazy {
        SessionParams(analyticsOptions, application.applicationContext)
    }
    /**
     * Lazy, so one function instance is added to every new NqsSession. It reacts only to
     * transitions into EXPIRED and ignores the old state.
     */
    private val sessionListener: (SessionState, SessionState) -> Unit by lazy {
        { _, newState ->
            if (newState == SessionState.EXPIRED) {
                Log.analytics.verbose("Session ${activeSession?.config?.token} has expired.")

                arrayOnSessionExpiredListener.forEach {
                    it.onSessionExpired()
                }

                // Check if we need to auto-restart due to MAX_DURATION expiration
                if (activeSession?.getExpirationReason() == ExpirationManager.ExpirationReason.MAX_DURATION &&
                    analyticsOptions.getAutoRestartOnMaxTimeExpiration() == true) {
                    // Restart happens only when the expiry reason is max duration and the option
                    // is explicitly true; a null option counts as off. The restart is launched on
                    // destroyScope rather than run inside the state callback, so it does not run
                    // once destroy has cancelled that scope.
                    Log.analytics.verbose("Auto-restarting session due to MAX_DURATION expiration")
                    destroyScope.launch(rq3.c()) {
                        restartSessionDueToMaxDuration()
                    }
                }
            }
        }
    }

    /**
     * Holds every session assigned to activeSession, minus those already destroyed. Compound
     * operations lock on the list itself.
     */
    private val stillAliveSessions by lazy {
        Collections.synchronizedList(mutableListOf<NqsSession>())
    }
    /**
     * True between start and stop. getAndSet lets start and stop act only once per cycle, even
     * with concurrent calls.
     */
    private val isSessionStarted = AtomicBoolean(false)
    private val backgroundDetectionListener = object : BackgroundDetectionListener {
        // Beats pause in background only when the auto-detect option is on.
        override fun onEnterBackground() {
            if (isStarted() && analyticsOptions.isAutoDetectBackground)
                activeSession?.stopBeats()
        }

        // On foreground an expired session is replaced through recoverSession, whose start begins
        // its own beats; otherwise the current beats resume.
        override fun onEnterForeground() {
            if (isStarted() && !recoverSession())
                activeSession?.startBeats()
        }
    }

    internal var activeSession: NqsSession? = null
        set(value) {
            // Records the new session and prunes destroyed ones in one pass under the list's lock.
            // Example: with [A destroyed, B], setting B leaves [B]; setting C instead leaves [B,
            // C].
            synchronized(stillAliveSessions) {
                var contains = false
                val iterator = stillAliveSessions.iterator()
                while (iterator.hasNext()) {
                    val session = iterator.next()
                    if (session == value) contains = true
                    if (session.isDestroyed) iterator.remove()
                }

                if (!contains) {
                    stillAliveSessions.add(value)
                }
            }
            field = value
        }

    /**
     * Set true at the start of destroy, while isDestroyed turns true only after the tracked
     * sessions are destroyed. Volatile so stop's coroutine sees the change.
     */
    @Volatile
    var isDestroyed: Boolean = false
        private set

    @Volatile
    var isDestroying: Boolean = false
        private set

    // Track the last start params for auto-restart
    @Volatile
    private var lastStartParams: Map<String, String>? = null

    @Volatile
    private var stopJob: Job? = null

    /**
     * Exceptions in its coroutines are logged, not propagated. The scope is cancelled when
     * destroy's job completes, after which new launches here never run.
     */
    internal val destroyScope = CoroutineScope(
        rq3.b() +
        CoroutineExceptionHandler { _, e ->
            Log.core.error("Error destroying Session: $e")
        }
    )

    init {
        coreAnalytics.addBackgroundDetectionListener(backgroundDetectionListener)
    }

    private fun clearOnSendRequestListener() {
        arrayOnSendRequestListener.clear()
    }

    private fun clearOnSessionExpiredListener() {
        arrayOnSessionExpiredListener.clear()
    }

    /**
     * Each call builds a fresh params provider bound to this Session and asks coreAnalytics for a
     * new session value. Assigning activeSession adds the session to stillAliveSessions. The
     * previous session is not destroyed here, so callers do that first.
     */
    private fun createNewSession() {
        val paramsProvider = SessionParamsProvider(analyticsOptions, coreAnalytics, this)
        val paramsRepository =
            ParamsRepositoryImpl(paramsProvider, Log.analytics, StringUtil)
        activeSession =
            NqsSession(
                eventConsumer,
                httpMethod,
                coreAnalytics,
                paramsRepository,
                arrayOnSendRequestListener,
                coreAnalytics.generateNewSession()
            )
        activeSession?.addStateListener(sessionListener)
    }

    /**
     * Returns true only when the session had expired. In that case the session is destroyed and
     * the flag cleared so start passes its guard. start then runs with its default empty params,
     * not lastStartParams.
     */
    private fun recoverSession(): Boolean {
        val isExpired = activeSession?.isExpired == true
        if (isExpired) {
            activeSession?.destroy()
            isSessionStarted.set(false)
            start()
        }
        return isExpired
    }

    /**
     * Auto-restart session when it expires due to MAX_DURATION limit.
     */
    private fun restartSessionDueToMaxDuration() {
        // Stop and destroy the current session
        activeSession?.apply {
            // This path bypasses start, so isSessionStarted stays true throughout.
            stopBeats()
            destroy()
        }

        // Start a new session with the same parameters as before
        val startParams = lastStartParams?.toMap() ?: mutableMapOf()
        // Before any start, lastStartParams is null and the restart uses empty params.
        startNewSession(startParams)
    }

    /**
     * Start a new session with the given parameters.
     */
    private fun startNewSession(params: Map<String, String>) {
        // Saved before the session is created so a max-duration restart reuses the same params.
        // The order is create, send the start request, then begin beats.
        lastStartParams = params.toMap()
        createNewSession()
        activeSession?.execute("infinity/session/start", params)
        activeSession?.startBeats()
    }

    fun addOnSendRequestListener(onSendRequestListener: OnSendRequestListener) {
        // A listener already present is not added again, so it is notified once.
        if (arrayOnSendRequestListener.contains(onSendRequestListener)) return
        arrayOnSendRequestListener.add(onSendRequestListener)
    }

    fun addOnSessionExpiredListener(onSessionExpiredListener: OnSessionExpiredListener) {
        if (arrayOnSessionExpiredListener.contains(onSessionExpiredListener)) return
        arrayOnSessionExpiredListener.add(onSessionExpiredListener)
    }

    /**
     * Repeated calls are no-ops. The background listener is unhooked right after stop. The
     * coroutine then polls every 50 ms, for up to 1000 ms, for tracked sessions to finish
     * destroying, for example through stop's request callback. Whatever remains is then destroyed,
     * the instance is marked destroyed and the list cleared.
     */
    fun destroy() {
        if (isDestroying || isDestroyed) return
        isDestroying = true

        Log.analytics.warn("Session instance destroyed through destroy()")
        stop()
        coreAnalytics.removeBackgroundDetectionListener(backgroundDetectionListener)
        destroyScope.launch {
            try {
                withTimeout(1000) {
                    // The lock is taken per check, not held across the delay, so the activeSession
                    // setter and stop's callback can proceed.
                    while (synchronized(stillAliveSessions) { stillAliveSessions.any { !it.isDestroyed } }) {
                        delay(50)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout only logs; the sessions still alive are destroyed right after anyway.
                Log.analytics.error("Timeout while waiting for Session to be destroyed. Destroyed Session only.")
            }
            synchronized(stillAliveSessions) {
                stillAliveSessions.forEach { it.destroy() }
                isDestroyed = true
                stillAliveSessions.clear()
            }
        }.invokeOnCompletion {
            clearOnSendRequestListener()
            clearOnSessionExpiredListener()
            try {
                destroyScope.cancel("Session instance destroyed through destroy()")
            } catch (e: Exception) {
                //Ignore
            }
        }
    }

    @JvmOverloads
    open fun event(
        eventName: String? = null,
        params: MutableMap<String, String>? = HashMap(),
        hasEndDatetime: Boolean = false
    ) {
        // A given map is mutated in place; null becomes a new map. Example: event("play", null,
        // true) sends {name=play, hasEndDatetime=true}.
        val p = params ?: mutableMapOf()
        if (eventName != null) {
            p["name"] = eventName
        }

        if (hasEndDatetime) {
            p["hasEndDatetime"] = "true"
        }

        // This checks only for a session object, not isStarted, so a stopped but still active
        // session receives the event.
        if (activeSession != null) {
            activeSession?.execute("infinity/session/event", p)
        } else {
            Log.analytics.warn("Cannot send event since there is no active session")
        }
    }

    @JvmOverloads
    open fun eventEnd(
        eventName: String? = null,
        params: MutableMap<String, String>? = HashMap()
    ) {
        // Example: eventEnd("play") sends {name=play} to the stop endpoint, pairing with
        // event("play").
        val p = params ?: mutableMapOf()
        if (eventName != null) {
            p["name"] = eventName
        }
        if (activeSession != null) {
            activeSession?.execute("infinity/session/event/stop", p)
        } else {
            Log.analytics.warn("Cannot send event end since there is no active session")
        }
    }


    @JvmOverloads
    open fun fireError(
        code: String,
        msg: String,
        metadata: String = "",
        duration: Long = 0L,
        params: MutableMap<String, String>? = HashMap()
    ) {
        // Example: fireError("E1", "boom") sends only errorCode=E1 and errorMsg=boom, because
        // empty metadata and a zero duration are omitted.
        val p = params ?: mutableMapOf()
        p["errorCode"] = code
        p["errorMsg"] = msg
        if (metadata.isNotEmpty()) {
            p["errorMetadata"] = metadata
        }
        if (duration > 0) {
            p["duration"] = duration.toString()
        }
        fireError(p)
    }


    @JvmOverloads
    open fun fireError(params: MutableMap<String, String>? = HashMap()) {
        // With no active session the error is dropped without a log.
        activeSession?.execute("infinity/session/error", params)
    }

    fun isStarted(): Boolean = isSessionStarted.get()

    /**
     * Returns false while not started, even if activeSession holds an expired session.
     */
    fun isExpired(): Boolean {
        if (isSessionStarted.get()) {
            return activeSession?.isExpired == true
        }
        return false
    }

    fun removeOnSendRequestListener(onSendRequestListener: OnSendRequestListener) {
        arrayOnSendRequestListener.remove(onSendRequestListener)
    }

    fun removeOnSessionExpiredListener(onSessionExpiredListener: OnSessionExpiredListener) {
        arrayOnSessionExpiredListener.remove(onSessionExpiredListener)
    }

    @JvmOverloads
    open fun start(params: Map<String, String>? = HashMap()) {
        // Only the first call after construction or a stop starts; null params become an empty
        // map.
        if (!isSessionStarted.getAndSet(true)) {
            startNewSession(params ?: mutableMapOf())
        }
    }

    @JvmOverloads
    open fun stop(params: Map<String, String>? = mutableMapOf()) {
        val p = params ?: mutableMapOf()
        // Only the call that flips the flag from true to false proceeds.
        if (isSessionStarted.getAndSet(false)) {
            activeSession?.apply {
                // Do not send stop event if session is expired
                if (isExpired) {
                    destroy()
                    // This return exits stop itself, so an expired session is destroyed without a
                    // stop request.
                    return
                }

                updateState(SessionState.WILL_STOP)

                stopJob = destroyScope.launch {
                    // A non-positive option falls back to 3000 ms. The loop polls every 5 ms and
                    // ends when the children are done or destroy has begun; on timeout the stop is
                    // sent anyway.
                    val timeout = analyticsOptions.appSessionStopTimeout.takeIf { it > 0 } ?: 3000L

                    withTimeoutOrNull(timeout) {
                        while (!areAllChildrenDone() && !this@Session.isDestroying) {
                            delay(5L)
                        }
                    }

                    // Passed as both the success and the failure callback, so the session is
                    // destroyed and marked STOPPED either way.
                    fun executeCallback() {
                        destroy()
                        updateState(SessionState.STOPPED)
                    }

                    stopBeats()
                    execute(
                        "infinity/session/stop",
                        p,
                        ::executeCallback,
                        ::executeCallback,
                    )
                }
            }
        }
    }

}
