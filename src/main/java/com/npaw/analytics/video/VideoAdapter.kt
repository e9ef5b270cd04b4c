package com.npaw.analytics.video

import android.app.Activity
import com.npaw.analytics.diagnostics.VideoDiagnostics
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.analytics.video.params.VideoGettersMixin
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.VideoSession
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * The analytics of one video: its player adapter and ad adapter report their events here, and
 * each playback (a view, from start to stop) sends them to the service through its own request
 * handler, with pings in between.
 */
class VideoAdapter internal constructor(
    internal val coreAnalytics: CoreAnalytics,
    val analyticsOptions: AnalyticsOptions,
    internal val accountCode: String,
    playerAdapter: PlayerAdapter<*>?,
    adAdapter: AdAdapter<*>?,
) {
    companion object {
        const val VERSION = "7.3.21"

        /** A start not confirmed by the player this long after init is sent anyway. */
        private const val DELAYED_START_MS = 60_000L

        private const val END_TIMEOUT_MS = 10_000L

        private const val REQUEST_RETRY_GRACE_MS = 200L

        internal val adapterDelayedStartThreadFactory = ThreadFactory { runnable ->
            Thread(runnable, "NpawDelayedStart").apply { isDaemon = true }
        }

        private val viewIds = AtomicLong()
    }

    /**
     * One playback: a session of its own under the account's root session.
     */
    inner class View(rootSession: Session) : VideoSession(viewIds.incrementAndGet(), rootSession) {
        @Volatile
        internal var pingsRunning = false

        internal val videoPlayerNqsRequestHandler: VideoPlayerNqsRequestHandler
            by lazy(VideoAdapterViewVideoPlayerNqsRequestHandler2(this@VideoAdapter, this))

        private val listener = VideoAdapterViewListener2(this, this@VideoAdapter)()

        val isDestroyed: Boolean
            get() = videoPlayerNqsRequestHandler.isDestroyed()

        init {
            addStateListener(listener)
        }

        internal fun removeListener() = removeStateListener(listener)

        internal fun execute(event: String, params: Map<String, String>) =
            videoPlayerNqsRequestHandler.execute(event, params, VideoAdapterViewExecuteNoOp1, VideoAdapterViewExecuteNoOp2)

        internal fun startPings() {
            pingsRunning = true
            if (state == Session.State.READY) videoPlayerNqsRequestHandler.startPings()
        }

        /**
         * Ends the playback: no more pings. Its last requests still go out, once the session is
         * set up (or given up after [END_TIMEOUT_MS]); then the view is stopped.
         */
        internal fun end() {
            pingsRunning = false
            videoPlayerNqsRequestHandler.stopPings()
            destroyScope.launch {
                withTimeoutOrNull(END_TIMEOUT_MS) {
                    while (state == Session.State.INIT) delay(50)
                }
                // The handler retries a request of a session not yet set up every 50 ms, and
                // destroying it during that wait would drop the request: it is left time to send.
                delay(REQUEST_RETRY_GRACE_MS)
                videoPlayerNqsRequestHandler.destroy()
                updateState(Session.State.STOPPED)
            }
        }
    }

    val identifier: String = UUID.randomUUID().toString()

    val playerAdapter: PlayerAdapter<*> = (playerAdapter ?: PlayerAdapter<Any>(null)).also { it.videoAdapter = this }
    val adAdapter: AdAdapter<*> = (adAdapter ?: AdAdapter<Any>(null)).also { it.videoAdapter = this }

    /** Options of this video only; where set, they win over the plugin's. */
    var options: AnalyticsOptions? = null

    internal val eventConsumer: EventConsumer
        get() = if (analyticsOptions.offline) EventConsumer.OFFLINE else EventConsumer.NQS
    internal val httpMethod = HttpMethod.GET
    internal val videoGettersMixin = VideoGettersMixin(this)
    internal val diagnostics = VideoDiagnostics()
    val arrayWillSendListeners: MutableList<WillSendRequestListener> by lazy(VideoAdapterArrayWillSendListeners2)

    /** The view's flags: init and start sent. */
    val flagsState: VideoFlags by lazy(VideoAdapterFlags2)
    internal val chronos: VideoChronos by lazy(VideoAdapterChronos2)
    private val destroyScope by lazy(VideoAdapterDestroyScope2)
    private val delayedStartScheduler by lazy(VideoAdapterDelayedStartScheduler2)
    private var cancelDelayedStart: () -> Boolean = { false }

    internal var view: View? = null
        private set

    internal var currentActivityRef: WeakReference<Activity>? = null
    internal val currentActivity: Activity?
        get() = currentActivityRef?.get()
    internal val skipNextGoingBackgroundOrDestroyingActivity = AtomicBoolean(false)

    @Volatile
    var isDestroyed = false
        private set

    private val backgroundDetectionListener = VideoAdapterBackgroundDetectionListener(this)

    init {
        coreAnalytics.addBackgroundDetectionListener(backgroundDetectionListener)
        this.playerAdapter.registerListeners()
        this.adAdapter.registerListeners()
    }

    /**
     * Opens a view and tells the service that the video is loading; the start follows from the
     * player (or after a while, if the player never confirms it).
     */
    @JvmOverloads
    fun fireInit(params: Map<String, String> = emptyMap()) {
        if (isDestroyed || flagsState.isInitialized() || flagsState.isStarted) return
        openView().execute("init", params)
        flagsState.setInitialized(true)
        val future = delayedStartScheduler.schedule({ playerAdapter.fireStart() }, DELAYED_START_MS, TimeUnit.MILLISECONDS)
        cancelDelayedStart = VideoAdapterInitDelayedStart1(future)
    }

    /**
     * A custom event of the view (e.g. an ad insertion), with its dimensions and numeric values.
     */
    fun fireEvent(name: String, dimensions: Map<String, String> = emptyMap(), values: Map<String, Double> = emptyMap()) {
        val params = mapOf(
            "name" to name,
            "dimensions" to JSONObject(dimensions).toString(),
            "values" to JSONObject(values).toString(),
        )
        view?.execute("infinity/video/event", params)
    }

    /**
     * Ends the current playback, as a stop from the player would.
     */
    fun stop() {
        if (playerAdapter.flagsState.isStarted) playerAdapter.fireStop() else endView()
    }

    fun destroy() {
        if (isDestroyed) return
        stop()
        cancelDelayedStart()
        playerAdapter.unregisterListeners()
        adAdapter.unregisterListeners()
        coreAnalytics.removeBackgroundDetectionListener(backgroundDetectionListener)
        isDestroyed = true
        destroyScope.launch {
            delayedDestroyLoop()
            delayedStartScheduler.shutdownNow()
        }
    }

    internal fun onAdapterEvent(adapter: BaseAdapter<*>, event: String, params: Map<String, String>) {
        if (isDestroyed) return
        if (adapter === playerAdapter && event == "start") {
            cancelDelayedStart()
            val view = this.view ?: openView()
            flagsState.isStarted = true
            view.execute(event, params)
            view.startPings()
            return
        }
        val view = this.view ?: return Log.analytics.debug("$event without a view, not sent")
        view.execute(event, params)
        if (adapter === playerAdapter && event == "stop") endView()
    }

    private fun openView(): View {
        flagsState.reset()
        chronos.reset()
        return View(coreAnalytics.rootSession).also { view = it }
    }

    private fun endView() {
        cancelDelayedStart()
        view?.end()
        view = null
        flagsState.reset()
    }
}
