/*
 * Builds video analytics event payloads and delivers them through CoreAnalytics. execute queues a
 * VideoAnalyticsRequest, and a loop started at construction takes each one and sends it; timer
 * pings are instead built and pushed directly. Each payload is assembled in order from the event's
 * PARAMS_MAP names, any changed entities, the diffed metrics, WillSendRequestListener edits and
 * finally MANDATORY_PARAMS. Pings and events share lastEntities and lastMetrics, so each report
 * carries only values changed since the previous one. destroy stops pings, enqueues a sentinel and
 * waits up to one second for the loop to finish before marking the handler destroyed.
 */
package com.npaw.analytics.video

import android.os.SystemClock
import com.npaw.analytics.diagnostics.VideoDiagnostics
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.params.VideoGettersMixin
import com.npaw.core.CoreAnalytics
import com.npaw.core.sessions.VideoSession
import com.npaw.core.util.StringUtil
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.diagnostics.DataEventInfo
import com.npaw.shared.extensions.Log
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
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

/**
 * Performs all NQS related network requests.
 *
 */
internal class VideoPlayerNqsRequestHandler (

        private val eventConsumer: EventConsumer,

        private val method: HttpMethod,

        private val coreAnalytics: CoreAnalytics,

        private val videoAdapter: VideoAdapter,

        private val videoGettersMixin: VideoGettersMixin,

        internal val videoDiagnostics: VideoDiagnostics,

        private val arrayWillSendListeners: List<WillSendRequestListener>,

        private val session: VideoSession

) : Timer.TimerEventListener {

    /**
     * Entities reported last time, used by getEntities to send only changed values. The
     * lastEntities getter creates it lazily, and stopPings empties it.
     */
    @Volatile
    private var _lastEntities: MutableMap<String, String>? = null

    /**
     * Numeric metric values from the last processed metrics param; processMetricsParams compares
     * new values against them.
     */
    @Volatile
    private var _lastMetrics: MutableMap<String, Any>? = null

    /**
     * Backing field for requestQueue, created on first access under the instance lock.
     */
    @Volatile
    private var _requestQueue: LinkedBlockingDeque<VideoAnalyticsRequest>? = null

    /**
     * Elapsed-realtime of the last ping built, in ms. Zero means no ping yet, which lets
     * startPings seed it.
     */
    private var lastSentElapsedRealtime : Long = 0

    /**
     * Ping timer; startPings destroys any previous one before replacing it.
     */
    var timer: Timer? = null

    /**
     * execute still enqueues when the queue holds exactly this many, so up to 26 requests can wait
     * at once.
     */
    private val REQUEST_QUEUE_LIMIT = 25

    /**
     * Sentinel put by destroy. executeRequest recognizes it via equals and uses it to end the loop
     * instead of sending it.
     */
    private val DESTROY_SERVICE_REQUEST = VideoAnalyticsRequest("DESTROY_SERVICE", HashMap<String, String>(), session)

    /**
     * Runs the request loop. The empty handler swallows uncaught exceptions from it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    //If the request scope does not finish, for example if destroy is called while a request is stuck in the network,
    //it is cancelled from this scope
    private val destroyScope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * Set when the request loop completes or when destroy's wait ends. Once set, execute,
     * startPings and timer pings return early.
     */
    private val destroyed = AtomicBoolean(false)

    /**
     * Set by the first destroy call, so later destroy calls, new events and pings are ignored
     * while teardown runs.
     */
    private val destroying = AtomicBoolean(false)

    /**
     * Number of pushData calls whose success or fail callback has not yet run; the destroy
     * sentinel waits for it to reach zero.
     */
    internal val requestInProgress = AtomicInteger(0)


    /**
     * Launched during construction, so requests can be queued as soon as the object exists. take
     * blocks, so the loop waits for work instead of spinning.
     */
    private val requestJob: DisposableHandle = coroutineScope.launch {
        // The loop keeps running after coroutineScope is cancelled while requests remain, so
        // events queued ahead of the sentinel are still sent.
        while (this.isActive || requestQueue.size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion {
        // Completion of the loop, whether by cancellation or failure, is what destroy's waiting
        // coroutine polls for.
        this.destroyed.set(true)
    }

    companion object {

        /**
         * Collected last, after listeners have run, by both execute and executePings.
         */
        private val MANDATORY_PARAMS = listOf("code", "pluginVersion")

        /**
         * Param names collected for init, start and error events.
         */
        private val START_PARAMS = listOf(
            "adsExpected",
            "anonymousUser",
            "appName",
            "appReleaseVersion",
            "audioCodec",
            "cdn",
            "profile",
            "bucket",
            "channel",
            "codecProfile",
            "codecSettings",
            "connectionType",
            "containerFormat",
            "contentId",
            "contentLanguage",
            "contentType",
            "cost",
            "contractedResolution",
            "deviceInfo",
            "deviceUUID",
            "dimensions",
            "drm",
            "metrics",
            "email",
            "experiments",
            "genre",
            "gracenoteID",
            "householdId",
            "imdbID",
            "ip",
            "isp",
            "live",
            "libVersion",
            "segmentDuration",
            "mediaDuration",
            "resource",
            "mediaResource",
            "navContext",
            "nodeHost",
            "nodeType",
            "nodeTypeString",
            "linkedViewId",
            "obfuscateIp",
            "package",
            "param1",
            "param2",
            "param3",
            "param4",
            "param5",
            "param6",
            "param7",
            "param8",
            "param9",
            "param10",
            "param11",
            "param12",
            "param13",
            "param14",
            "param15",
            "param16",
            "param17",
            "param18",
            "param19",
            "param20",
            "parsedResource",
            "playbackType",
            "player",
            "playerVersion",
            "playhead",
            "pluginInfo",
            "preloadDuration",
            "price",
            "program",
            "properties",
            "referer",
            "rendition",
            "saga",
            "season",
            "smartswitchConfigCode",
            "smartswitchContractCode",
            "smartswitchGroupCode",
            "streamingProtocol",
            "privacyProtocol",
            "subtitles",
            "title",
            "titleEpisode",
            "transactionCode",
            "transportFormat",
            "tvshow",
            "username",
            "profileId",
            "userType",
            "videoCodec",
            "adsBlocked",
            "edid",
            "cdnBalancerResponseUUID",
            "triggeredEvents"
            )

        /**
         * Param names shared by adStart, adInit and, with three extra names, adError.
         */
        private val AD_START_PARAMS = listOf(
            "adAdapterVersion",
            "adCampaign",
            "adCreativeId",
            "adDuration",
            "adPlayerVersion",
            "position",
            "adProperties",
            "adProvider",
            "adResource",
            "adTitle",
            "audio",
            "extraparam1",
            "extraparam2",
            "extraparam3",
            "extraparam4",
            "extraparam5",
            "extraparam6",
            "extraparam7",
            "extraparam8",
            "extraparam9",
            "extraparam10",
            "fullscreen",
            "playhead",
            "player",
            "skippable",
            "adInsertionType",
                "adsBlocked",
            "triggeredEvents"
            )

        /**
         * Maps an event or service name to the params collected for it. Events absent here get
         * only their extra params, the entity handling in execute and MANDATORY_PARAMS.
         */
        val PARAMS_MAP: Map<String, List<String>> = hashMapOf<String,List<String>>(
                Pair("init", START_PARAMS),
                Pair("start", START_PARAMS),
                Pair("error", START_PARAMS),
                Pair("joinTime", listOf(
                    "joinDuration",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("pause", listOf(
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("resume", listOf(
                    "pauseDuration",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("seek", listOf(
                    "playhead",
                    "seekDuration",
                    "triggeredEvents"
                )),
                Pair("bufferUnderrun", listOf(
                    "bufferDuration",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("infinity/video/event", listOf(
                    "bitrate",
                    "playhead",
                )),
                Pair("stop", listOf(
                    "pauseDuration",
                    "playhead",
                    "bitrate",
                    "totalBytes",
                    "metrics",
                    "cdnDownloadedTraffic",
                    "p2pDownloadedTraffic",
                    "uploadTraffic",
                    "triggeredEvents",
                    "profile",
                    "bucket"
                )),
                Pair("ping", listOf(
                    "playhead",
                    "bitrate",
                    "throughput",
                    "droppedFrames",
                    "latency",
                    "metrics",
                    "packetLoss",
                    "packetSent",
                    "playrate",
                    "totalBytes",
                    "cdnDownloadedTraffic",
                    "p2pDownloadedTraffic",
                    "uploadTraffic",
                    "segmentDuration",
                    "pingTime"
                )),
                Pair("adStart", AD_START_PARAMS),
                Pair("adInit", AD_START_PARAMS),
                Pair("adError", AD_START_PARAMS + listOf(
                    "adTotalDuration",
                    "adPlayhead",
                    "player"
                )),
                Pair("adJoin", listOf(
                    "adJoinDuration",
                    "adPlayhead",
                    "position",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("adPause", listOf(
                    "adPlayhead",
                    "position",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("adResume", listOf(
                    "adPlayhead",
                    "adPauseDuration",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("adBufferUnderrun", listOf(
                    "adBufferDuration",
                    "adPlayhead",
                    "position",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("adStop", listOf(
                    "adPlayhead",
                    "position",
                    "adTotalDuration",
                    "playhead",
                    "adViewability",
                    "adViewedDuration",
                    "triggeredEvents"
                )),
                Pair("adClick", listOf(
                    "adPlayhead",
                    "position",
                    "adUrl",
                    "playhead",
                    "triggeredEvents"
                )),
                Pair("adManifest", listOf(
                    "breaksTime",
                    "expectedBreaks",
                    "expectedPattern",
                    "givenBreaks",
                    "triggeredEvents"
                )),
                Pair("adBreakStart", listOf(
                    "position",
                    "expectedAds",
                    "givenAds",
                    "adInsertionType",
                    "triggeredEvents"
                )),
                Pair("adBreakStop", listOf(
                    "triggeredEvents"
                )),
                Pair("adQuartile", listOf(
                    "position",
                    "adViewability",
                    "adViewedDuration",
                    "triggeredEvents"
                ))
        )

        /**
         * Names collected as entities and diffed against lastEntities, so pings and bufferUnderrun
         * carry only those that changed.
         */
        private val pingEntities = listOf(
            "pluginInfo",
            "cdn",
            "contentLanguage",
            "contentId",
            "param1",
            "param2",
            "param3",
            "param4",
            "param5",
            "param6",
            "param7",
            "param8",
            "param9",
            "param10",
            "param11",
            "param12",
            "param13",
            "param14",
            "param15",
            "param16",
            "param17",
            "param18",
            "param19",
            "param20",
            "program",
            "rendition",
            "subtitles",
            "title"
        )
    }


    /**
     * Builds the param map for one ping. Its list starts from PARAMS_MAP["ping"] and grows with
     * the player and ad flag states. For example, a paused player adds pauseDuration instead of
     * bitrate, throughput and fps.
     */
    private fun executePings(): Map<String, String> {

        //diffTime
        val currentElapsedRealTime = SystemClock.elapsedRealtime()
        // Example: last ping at 10000 ms and now 15000 ms gives a diffTime of 5000. The first ping
        // counts from the value startPings seeded.
        val diffTime : Long = currentElapsedRealTime - lastSentElapsedRealtime
        lastSentElapsedRealtime = currentElapsedRealTime

        //entities
        val resultParams = mutableMapOf<String,String>()
        resultParams["diffTime"] = diffTime.toString()
        val entities = getEntities()

        if(entities.isNotEmpty()) {
            // Only changed entities are sent, serialized as one string under the entities key;
            // when nothing changed, the key is left out.
            resultParams["entities"] = StringUtil.toString(entities)
        }

        // The ping key is present in PARAMS_MAP, so the non-null assertion holds. The copy keeps
        // the shared list unchanged.
        val paramsList = PARAMS_MAP["ping"]!!.toMutableList()

        if(videoAdapter.playerAdapter.flagsState.isPaused) {
            // put 'pauseDuration'
            paramsList.add("pauseDuration")
        } else {
            paramsList.add("bitrate")
            paramsList.add("throughput")
            paramsList.add("fps")

            // adBitrate is added only when the player is not paused and an ad has started.
            if(videoAdapter.adAdapter.flagsState.isStarted) {
                paramsList.add("adBitrate")
            }
        }

        if(videoAdapter.playerAdapter.flagsState.isBuffering) {
            paramsList.add("bufferDuration")
        }

        if(videoAdapter.playerAdapter.flagsState.isSeeking) {
            // 'seekDuration'
            paramsList.add("seekDuration")
        }

        if (videoAdapter.playerAdapter.flagsState.isJoined) {
            paramsList.add("playhead")
        }


        // Ad playhead and viewability values are added only while an ad has started, whatever the
        // player's pause state.
        if(videoAdapter.adAdapter.flagsState.isStarted) {
            // put 'adPlayhead'
            paramsList.add("adPlayhead")
            // adViewability
            paramsList.add("adViewability")
            // adViewedDuration
            paramsList.add("adViewedDuration")
        }

        if(videoAdapter.adAdapter.flagsState.isBuffering) {
            paramsList.add("adBufferDuration")
        }

        if(videoAdapter.adAdapter.flagsState.isPaused) {
            // put 'adPauseDuration'
            paramsList.add("adPauseDuration")
        }

        // resultParams, holding diffTime and maybe entities, is handed over as defaults together
        // with the names to collect.
        val collectedParams : MutableMap<String,String> = videoGettersMixin.getParams(
            paramsToCollect = paramsList,
            defaultParams = resultParams
        ).toMutableMap()

        // Runs before the listeners so they see the diffed metrics.
        processMetricsParams(collectedParams)

        // Listeners get the mutable map and can change what is sent before the mandatory params
        // are added.
        arrayWillSendListeners.forEach {
            it.willSendRequest("ping", videoAdapter, collectedParams)
        }

        val required = LinkedList<String>().apply { addAll(MANDATORY_PARAMS) }
        // Mandatory params are collected on top of the listener-edited map, which is passed as
        // defaults.
        return videoGettersMixin.getParams(required, collectedParams).toMutableMap()
    }

    /**
     * Handles one queue item per loop pass. It sends normal requests, defers those whose session
     * is still initializing, and ends the loop once the destroy sentinel can finish.
     */
    private suspend fun executeRequest() {

        // Blocks the IO thread until an item arrives.
        val request = requestQueue.take()
        if(!request.equals(DESTROY_SERVICE_REQUEST)) {
            // An uninitialized session holds a request back only when the current consumer is NQS;
            // with any other consumer the request is sent straight away.
            if(request.videoSession.state == Session.State.INIT && getCurrentEventConsumer() == EventConsumer.NQS) {
                //NOTE: The session is not initialised yet: put the request back as first item in the queue,
                //init the session and give it some time before retrying.
                requestQueue.putFirst(request)
                // The request goes back to the front before init to keep its order. The loop takes
                // it again after the 50 ms pause, repeating until the state leaves INIT.
                request.videoSession.init()

                Thread.sleep(50)
            } else {
                // While offline, plugin log requests go to BLACK_HOLE rather than the offline
                // consumer; other services use the current consumer.
                val consumer = if("infinity/video/pluginLogs" == request.service && EventConsumer.OFFLINE == getCurrentEventConsumer()) {
                    EventConsumer.BLACK_HOLE
                } else {
                    getCurrentEventConsumer()
                }
                // Counted before pushData so the destroy sentinel sees the request as in flight;
                // each callback below decrements the count once.
                requestInProgress.addAndGet(1)
                // Sends with the handler's own session rather than request.videoSession.
                coreAnalytics.pushData(
                        consumer = consumer,
                        host = request.service,
                        method = method,
                        sessionData = request.params,
                        videoSession = session,
                        onSuccessCallback = {

                            videoDiagnostics.registerAsSent(DataEventInfo(request.service, request.params))
                            request.onSuccessCallback.invoke()
                            requestInProgress.addAndGet(-1)
                        },
                        onFailCallback = {
                            request.onFailCallback.invoke()
                            requestInProgress.addAndGet(-1)
                        }
                )
            }
        } else {
            //NOTE: If all the requests read so far have been fetched and processed until their callbacks are executed, we cancel the internal scope.
            //If there are more requests being read, this is not done.
            //Otherwise a maximum of 50ms is waited for them and the destroy request is put back in the queue.
            if(requestInProgress.get() == 0) {
                // No callbacks are pending, so the remaining items are dropped. Cancelling the
                // scope ends the loop once the queue is empty, and the completion handler then
                // marks the handler destroyed.
                requestQueue.clear()
                coroutineScope.safeCancel()
            } else {
                // Otherwise it polls every 5 ms for up to 50 ms. It then puts the sentinel back at
                // the front, so the next pass checks the pending count again.
                val timeoutStart = SystemClock.elapsedRealtime()
                try {
                    while(requestInProgress.get() != 0 && SystemClock.elapsedRealtime() - timeoutStart < 50) {
                        Thread.sleep(5)
                    }
                } catch (exception: TimeoutCancellationException) {
                    //NOTE: no-op
                }
                requestQueue.putFirst(request)
            }
        }

    }

    /**
     * Get the currently used EventConsumer.
     *
     * @return The appropriate EventConsumer (CoreAnalytics-dependent).
     */
    private fun getCurrentEventConsumer(): EventConsumer {
        // A disabled CoreAnalytics sends everything to BLACK_HOLE. This is checked per send, so a
        // change takes effect on the next request or ping.
        return if (!coreAnalytics.isEnabled()) EventConsumer.BLACK_HOLE else eventConsumer
    }

    /**
     * Returns the entities whose value differs from the last report and records the full current
     * set as the new baseline.
     */
    private fun getEntities(): Map<String,String> {

        val adapterEntities = videoAdapter.playerAdapter.adapterEntities
        // Adapter entities are added after the collected ones, so they win on a shared key.
        val entities = videoGettersMixin.getParams(pingEntities, mapOf()).toMutableMap()
        adapterEntities?.let {
            entities.putAll(it)
        }

        val diffs = LinkedHashMap<String,String>()
        // Comparing and updating under one lock means the diff and the new baseline come from the
        // same step, even when a ping and an event build params at once.
        synchronized(this) {
            for (entity in entities) {
                // Example: last {title=A, cdn=X} and now {title=B, cdn=X} gives {title=B}. A key
                // gone since last time is not reported.
                if (!(lastEntities[entity.key] == entity.value)) {
                    diffs[entity.key] = entity.value
                }
            }
            updateLastEntities(entities)
        }
        return diffs
    }

    /**
     * Lazily created under the instance lock; the backing field is volatile, so other threads see
     * the created map.
     */
    private val lastEntities : MutableMap<String, String>
        get() = synchronized(this) {
            _lastEntities ?: LinkedHashMap<String, String>().also { _lastEntities = it }
        }

    private val lastMetrics: MutableMap<String, Any>
        get() = synchronized(this) {
            _lastMetrics ?: LinkedHashMap<String, Any>().also { _lastMetrics = it }
        }

    /**
     * Shared by callers of execute, the loop thread and destroy, all of which reach the queue
     * through this getter.
     */
    private val requestQueue: LinkedBlockingDeque<VideoAnalyticsRequest>
        get() = synchronized(this) {
            _requestQueue ?: LinkedBlockingDeque<VideoAnalyticsRequest>().also { _requestQueue = it }
        }

    /**
     * Replaces params["metrics"] with only the metric values changed since the last call, or
     * removes the key when there is nothing to send.
     */
    private fun processMetricsParams(params: MutableMap<String, String>) {
        val metricsValue = params["metrics"] ?: return

        val latest = mutableMapOf<String, Any>()
        try {
            // Expects a JSON object of objects, each with a value field; entries that are not
            // objects or lack a numeric value are skipped. Example:
            // {"fps":{"value":30},"x":{"value":"a"}} gives {fps=30}.
            val dict = JSONObject(metricsValue)
            val keys = dict.keys()
            while(keys.hasNext()) {
                val key = keys.next()
                val metric = dict.optJSONObject(key) ?: continue
                val value = metric.opt("value")
                if(value is Number) {
                    latest[key] = value
                }
            }
        } catch ( exception: Exception) {
            // Unparseable metrics are not sent and leave lastMetrics untouched.
            params.remove("metrics")
            return
        }

        val diffs = mutableMapOf<String, Any>()
        synchronized(this) {
            latest.forEach {
                // Example: last {fps=30} and latest {fps=30, bw=5} gives {bw=5}. A metric missing
                // from latest is not reported.
                if (lastMetrics[it.key] != it.value) {
                    diffs[it.key] = it.value
                }
            }
            synchronized(lastMetrics) {
                // The baseline becomes exactly the latest set, so a metric that disappears and
                // returns is reported again.
                lastMetrics.clear()
                lastMetrics.putAll(latest)
            }
        }
        if (diffs.isEmpty()) {
            params.remove("metrics")
            return
        }

        // A null result from formatMetrics also drops the key.
        val formattedMetrics = StringUtil.formatMetrics(diffs)
        if (formattedMetrics != null) {
            params["metrics"] = StringUtil.toString(formattedMetrics)
        } else {
            params.remove("metrics")
        }
    }

    /**
     * Cancels with the message when one is given and plainly otherwise, ignoring any exception
     * thrown by cancel.
     */
    private fun CoroutineScope.safeCancel(message: String? = null, cause: Throwable? = null) {
        try {
            message?.let { this.cancel(it, cause) } ?: run { this.cancel() }
        } catch (e: Exception) {
            //NOTE: no-op
        }
    }

    /**
     * Replaces the baseline contents in place; getEntities calls it inside its instance lock.
     */
    private fun updateLastEntities(newEntities: Map<String, String>){
        synchronized(lastEntities) {
            lastEntities.clear()
            lastEntities.putAll(newEntities)
        }
    }

    fun isDestroyed() = this.destroyed.get()

    fun isDestroying() = this.destroying.get()

    /**
     * Teardown runs once, because later calls see destroying already set and return. The order is:
     * stop pings, cancel the loop scope, enqueue the sentinel, then wait on destroyScope.
     */
    fun destroy() {
        if(!this.destroying.getAndSet(true) && !this.isDestroyed()) {
            stopPings()
            // Cancelling only marks the loop inactive. It keeps taking items until it reaches the
            // sentinel and the queue is empty.
            coroutineScope.safeCancel()
            requestQueue.put(DESTROY_SERVICE_REQUEST)
            this.destroyScope.launch {
                try {
                    //NOTE: Wait at most 1s for the request loop to finish.
                    //If a timeout occurs, the request scope is cancelled and the pending requests are dropped
                    withTimeout(1000) {
                        // destroyed is set by the loop's completion handler. Polling every 5 ms
                        // inside withTimeout bounds the wait at 1000 ms.
                        while (!isDestroyed()) {
                            delay(5)
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // On timeout the loop scope is cancelled again and the queued requests are
                    // dropped.
                    coroutineScope.safeCancel()
                    Log.analytics.warn("Timeout while waiting for VideoPlayerNqsRequestHandler to be destroyed.")
                    requestQueue.clear()
                }
                // Set however the wait ended, so the handler counts as destroyed within about one
                // second of destroy.
                this@VideoPlayerNqsRequestHandler.destroyed.set(true)
            }.invokeOnCompletion { destroyScope.safeCancel("VideoPlayerNqsRequestHandler(${videoAdapter.identifier}) instance destroyed through destroy()") }
        }
    }

    /**
     * JvmOverloads gives Java callers overloads that omit the trailing defaulted arguments.
     */
    @JvmOverloads
    fun execute(event: String, extraParams: Map<String, String> = mapOf(),
                onSuccessCallback: () -> Unit = {},
                onFailCallback: () -> Unit = {}) {

        // Events arriving after destroy has started are dropped without calling onFailCallback.
        if (this.isDestroyed() || this.isDestroying()) {
            return
        }

        // Unknown events get an empty list, so only their extra params, the mandatory params and
        // timemark go out.
        val required = LinkedList<String>().apply { PARAMS_MAP[event]?.let { addAll(it) } }

        val params = extraParams.toMutableMap()

        when(event) {
            "init", "start" -> {
                // Changed entities are merged as top-level params, but values passed in
                // extraParams win.
                val entities = getEntities()

                entities.forEach {
                    if(!params.containsKey(it.key)) {
                        params[it.key] = it.value
                    }
                }
            }
            "bufferUnderrun" -> {
                val entities = getEntities()
                if(entities.isNotEmpty()) {
                    params["entities"] = StringUtil.toString(entities)
                }
            }
        }

        // The required names are collected with params as defaults.
        val collectedParams : MutableMap<String,String> = videoGettersMixin.getParams(
            paramsToCollect = required,
            defaultParams = params
        ).toMutableMap()

        processMetricsParams(collectedParams)

        arrayWillSendListeners.forEach {
            it.willSendRequest(event, videoAdapter, collectedParams)
        }

        val mandatoryParams = LinkedList<String>().apply { addAll(MANDATORY_PARAMS) }

        val finalParams : MutableMap<String,String> = videoGettersMixin.getParams(
            paramsToCollect = mandatoryParams,
            defaultParams = collectedParams
        ).toMutableMap()

        // A timemark already in the map is kept; otherwise the wall-clock time in ms at build time
        // is used, not the send time.
        if(!finalParams.containsKey("timemark")) {
            finalParams["timemark"] = System.currentTimeMillis().toString()
        }

        //NOTE: Check the limit and enqueue atomically
        synchronized(requestQueue) {
            // Example: at size 25 the check passes and the request becomes the 26th item. At size
            // 26 the next event is rejected and logged, and its onFailCallback runs on the
            // caller's thread.
            if (this.requestQueue.size <= this.REQUEST_QUEUE_LIMIT) {
                this.requestQueue.put(VideoAnalyticsRequest(event, finalParams, session, onSuccessCallback, onFailCallback))
            } else {
                Log.analytics.error(
                        "Request queue limit exceeded on " +
                                "VideoPlayerNqsRequestHandler. Discarded data to ${this.eventConsumer.name} ->  $event - $finalParams")
                onFailCallback.invoke()
            }
        }

    }

    /**
     * Starts the pings loop, restarting it if already started.
     */

    fun startPings() {

        if (this.isDestroyed() || this.isDestroying()) {
            return
        }

        // Seeds the ping clock only on the first start, so the first diffTime counts from that
        // start.
        if(lastSentElapsedRealtime == 0.toLong()) {
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
        }

        // Any earlier timer is destroyed before a new one with session.config.pingTimeMS is
        // created and started.
        this.timer?.destroy()
        this.timer = Timer(this, session.config.pingTimeMS)
        this.timer?.start()
    }

    /**
     * Stops pings loop if already started.
     */
    fun stopPings() {
        // The timer reference is kept. Clearing the baselines makes the next ping or init/start
        // report all entities and metrics again. lastSentElapsedRealtime is not reset, so the next
        // diffTime includes the stopped time.
        this.timer?.destroy()
        synchronized(this) {
            lastMetrics.clear()
            lastEntities.clear()
        }
    }

    /**
     * Pings skip the queue and its limit and go straight to pushData on the timer's callback.
     * Nothing is sent when the session is inactive or teardown has begun.
     */
    override fun onTimerEvent(delta: Long) {

        if (this.isDestroyed() || this.isDestroying() || !session.isActive) {
            return
        }

        val finalParams = this.executePings()
        // Only a successful ping is registered with diagnostics.
        coreAnalytics.pushData(
            consumer = this.getCurrentEventConsumer(),
            host = "ping",
            method = method,
            sessionData = finalParams,
            videoSession = this.session,
            onSuccessCallback = {
                videoDiagnostics.registerAsSent(DataEventInfo("ping", finalParams))
            }
        )
    }
}
