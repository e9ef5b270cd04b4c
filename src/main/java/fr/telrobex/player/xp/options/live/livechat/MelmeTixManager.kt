/*
 * Runs a live-chat engagement session for one video: it looks up the video's program, builds the
 * SDK, a content session and a widget timeline, and runs background polling loops. init resolves
 * the program through the service once, keeping it in programId. Only a live program stores its
 * sponsor, room and throttle values, creates the SDK and starts throttle polling; any other result
 * releases everything. Compose state fields expose the session, sponsor, room and throttle
 * countdown to the UI. onResume, onPause and onDestroy start and stop the jobs, and release tears
 * down jobs, observer, timeline, session and SDK in that order.
 */
package fr.telrobex.player.xp.options.live.livechat

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.profile
import com.melmetix.engagementsdk.EngagementSDK
import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.WidgetStatus
import com.melmetix.engagementsdk.WidgetsRequestOrdering
import com.melmetix.engagementsdk.WidgetsRequestParameters
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.engagementsdk.widget.timeline.IntractableWidgetTimelineViewModel
import fr.telrobex.player.injection.FtvDispatchers
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.xp.options.live.livechat.data.model.Program
import fr.telrobex.player.xp.options.live.livechat.data.model.Sponsor
import fr.telrobex.player.xp.options.live.livechat.data.service.MelmeTixService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MelmeTixManager(
    private val context: Context,
    private val videoId: String,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: FtvDispatchers,
    private val service: MelmeTixService
) {

    /**
     * Set only when a live program is found. Once it is set, later init calls skip the network
     * lookup and rebuild the SDK from the stored values.
     */
    private lateinit var programId: String
    /**
     * When true, startPollingWidgets returns without launching anything.
     */
    internal var pubnubEnabled = false
    /**
     * Each start method cancels its previous job first, so at most one job of each kind runs.
     */
    private var pollingWidgetsJob: Job? = null
    private var pollingThrottleJob: Job? = null
    private var countThrottleJob: Job? = null

    public var engagementSDK: EngagementSDK? = null
        private set

    public var timeLineViewModel: IntractableWidgetTimelineViewModel? = null

    public var contentSession by mutableStateOf<MelmeTixContentSession?>(null)

    var sponsor by mutableStateOf<Sponsor?>(null)
    var roomId by mutableStateOf<String?>(null)
    var isTimelineDisplayed by mutableStateOf(false)
    /**
     * Holds the room's throttle plus 3 seconds. While it is null, a running countdown never ends
     * by count and runs until it is cancelled.
     */
    var throttleSeconds by mutableStateOf<Int?>(null)
    var countThrottle by mutableIntStateOf(0)
    var isThrottleActive by mutableStateOf(false)

    /**
     * The lambda passed down is the one the SDK's token delegate invokes. The content session is
     * therefore built when the SDK first asks for or stores a token, not when the lookup ends.
     */
    fun init(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        coroutineScope.launch {
            getProgramIdAndInit(shouldGenerateAccessToken) {
                // Session creation is posted to main, while onSdkInitialized runs at once on the
                // delegate's thread. The caller's callback can therefore run before contentSession
                // is replaced.
                coroutineScope.launch(dispatchers.main) {
                    // Clearing the old timeline and closing the old session before replacing them
                    // keeps a repeated init from leaving the previous ones open.
                    timeLineViewModel?.clear()
                    contentSession?.close()
                    contentSession = engagementSDK?.createContentSession(programId)
                    timeLineViewModel = IntractableWidgetTimelineViewModel(contentSession!!)
                }
                onSdkInitialized()
            }
        }
    }

    fun startPollingThrottle(chatRoom: String? = null) {
        // The room given as an argument wins over roomId. If both are null, the old job is still
        // stopped and nothing new starts.
        stopPollingThrottle()
        (chatRoom ?: roomId)?.let {
            pollingThrottleJob = coroutineScope.launch {
                pollThrottle(it)
            }
        }
    }

    fun stopPollingThrottle() {
        pollingThrottleJob?.cancel()
        pollingThrottleJob = null
    }

    private fun stopThrottleCountdown() {
        countThrottle = 0
        countThrottleJob?.cancel()
        countThrottleJob = null
    }

    fun startPollingWidgets() {
        stopPollingWidgets()
        if (contentSession == null || pubnubEnabled) {
            Log.d("MelmeTixManager", "pubnubEnabled is true or contentSession.value is null, we do not poll widgets")
            return
        }
        pollingWidgetsJob = coroutineScope.launch {
            pollWidgets()
        }
    }

    fun stopPollingWidgets() {
        pollingWidgetsJob?.cancel()
        pollingWidgetsJob = null
    }

    /**
     * Example: throttleSeconds = 8 gives a count of 1 at once, then one more per second. The count
     * reaches 8 after about 7 seconds, which clears isThrottleActive and resets the count to 0.
     */
    fun startThrottleCountdown() {
        stopThrottleCountdown()
        isThrottleActive = true
        countThrottleJob = coroutineScope.launch(Dispatchers.Default) {
            while (isActive) {
                countThrottle += 1
                throttleSeconds?.let {
                    if (countThrottle >= it) {
                        isThrottleActive = false
                        stopThrottleCountdown()
                    }
                }
                delay(1000)
            }
        }
    }

    private suspend fun getProgramIdAndInit(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        withContext(dispatchers.IO) {
            // Cached path: no request is made, and the SDK and throttle polling restart on main
            // with the stored values.
            if (this@MelmeTixManager::programId.isInitialized) {
                withContext(dispatchers.main) {
                    initSdk(shouldGenerateAccessToken, onSdkInitialized)
                    startPollingThrottle()
                }
                return@withContext
            }

            var receivedProgram: Program? = null
            try {
                val response = service.getProgramIdByCustomId(
                    MelmeTixConfig.environment.clientId,
                    videoId
                )
                // Only a 200 body is used. Any other code leaves receivedProgram null and leads to
                // release().
                if (response.code() == 200) receivedProgram = response.body()
            } catch (e: Exception) {
                // a failed lookup leaves receivedProgram null, which releases the SDK below
            }

            // Throttle polling starts for the default room before the live check. On the non-live
            // path, release() below cancels it, and on the live path startPollingThrottle()
            // replaces it.
            receivedProgram?.defaultChatRoom?.id?.let { startPollingThrottle(it) }

            withContext(dispatchers.main) {
                if (receivedProgram?.isLive() == true) {
                    // Requires a live program to carry an id, since a null id throws here.
                    programId = receivedProgram!!.id!!
                    pubnubEnabled = receivedProgram!!.pubnubEnabled ?: false
                    sponsor = receivedProgram!!.sponsors?.firstOrNull()
                    roomId = receivedProgram!!.defaultChatRoom?.id
                    // Example: a room throttle of 5 seconds gives 8.
                    throttleSeconds = receivedProgram!!.defaultChatRoom?.throttleSeconds?.plus(3)
                    initSdk(shouldGenerateAccessToken, onSdkInitialized)
                    startPollingThrottle()
                } else {
                    release()
                }
            }
        }
    }

    private fun initSdk(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        // Releasing first means a re-init never leaves the previous SDK, session or jobs running.
        release()
        engagementSDK = EngagementSDK(
            MelmeTixConfig.environment.clientId,
            context,
            object : ErrorDelegate() {
                override fun onError(error: String) {
                }
            },
            accessTokenDelegate = object : AccessTokenDelegate {
                // Keeps the token path from calling onSdkInitialized more than once.
                // storeAccessToken calls it every time a non-default token is saved.
                private var isOnSdkInitializedCalled = false
                override fun getAccessToken(): String? {

                    val token = MelmeTixAccessTokenUtils.getAccessToken(context)

                    // When generation is requested and nothing is stored, this returns a second
                    // read at once. It skips the callback and nickname steps, so completion waits
                    // for storeAccessToken.
                    if (shouldGenerateAccessToken && token == null) {
                        return MelmeTixAccessTokenUtils.getAccessToken(context)
                    }

                    if (!isOnSdkInitializedCalled) {
                        onSdkInitialized()
                        isOnSdkInitializedCalled = true
                    }

                    // A nickname is pushed only if none is stored yet and a token was already
                    // present.
                    if (MelmetixNicknameUtils.getNickname(context) == null && token != null) {
                        engagementSDK?.profile()?.updateChatNickname(
                            MelmetixNicknameUtils.getOrCreateNickname(
                                context
                            )
                        ) { _, _ -> }
                    }

                    // Falls back to the environment's default token when none is stored.
                    return MelmeTixAccessTokenUtils.getAccessToken(context) ?: MelmeTixConfig.environment.defaultAccessToken
                }

                override fun storeAccessToken(accessToken: String?) {
                    // The default token is never persisted and does not trigger the callback or a
                    // nickname update.
                    if (accessToken != MelmeTixConfig.environment.defaultAccessToken) {
                        MelmeTixAccessTokenUtils.saveAccessToken(context, accessToken)
                        engagementSDK?.profile()?.updateChatNickname(
                            MelmetixNicknameUtils.getOrCreateNickname(
                                context
                            )
                        ) { _, _ -> }

                        onSdkInitialized()
                        isOnSdkInitializedCalled = true
                    }
                }
            }
        )
    }

    fun setEventObserver(onInteractWithLivechatTimeline: () -> Unit) {
        engagementSDK?.analyticService?.setEventObserver { eventName, _ ->
            if (eventName == "Widget Interacted" || eventName == "Widget Engaged") {
                onInteractWithLivechatTimeline()
            }
        }
    }

    /**
     * Replaces the timeline without clearing the previous one, unlike init and release.
     */
    fun resetTimeLineViewModel(contentSession: MelmeTixContentSession) {
        timeLineViewModel = IntractableWidgetTimelineViewModel(contentSession)
    }

    fun onDestroy() {
        release()
    }

    fun onResume() {
        contentSession?.resume()
        // A displayed timeline resumes widget polling. Otherwise throttle polling restarts only if
        // no throttle job exists; onPause always clears both jobs.
        if (isTimelineDisplayed) {
            startPollingWidgets()
        } else if (pollingThrottleJob == null) {
            startPollingThrottle()
        }
    }

    fun onPause() {
        contentSession?.pause()
        stopPollingWidgets()
        stopPollingThrottle()
    }

    private fun release() {
        stopPollingWidgets()
        stopPollingThrottle()
        stopThrottleCountdown()
        // The observer is swapped for a no-op before the service is destroyed, so the caller's
        // callback no longer fires during teardown.
        engagementSDK?.analyticService?.setEventObserver { _, _ -> }
        engagementSDK?.analyticService?.destroy()
        timeLineViewModel?.clear()
        timeLineViewModel = null
        contentSession?.close()
        contentSession = null
        // The SDK is closed last, after the session and timeline that were built from it.
        engagementSDK?.close()
        engagementSDK = null
    }

    private suspend fun pollThrottle(chatRoomId: String) {
        withContext(dispatchers.IO) {
            while (true) {
            // Each cycle waits a minute before fetching, so the first refresh comes 60 seconds
            // after start. The loop repeats until the job is cancelled.
            delay(60000)
            // A non-200 answer or an exception sets throttleSeconds to null rather than keeping
            // the old value.
            throttleSeconds = try {
                val response = service.getChatRoomInfo(chatRoomId)
                if (response.code() == 200) {
                    response.body()?.throttleSeconds?.plus(3)
                } else null
            } catch (e: Exception) {
                null
            }
            }
        }
    }

    private suspend fun pollWidgets() {
        withContext(dispatchers.IO) {
            while (true) {
            // The first fetch comes 30 seconds after start, then one fetch every 30 seconds until
            // the job is cancelled.
            delay(30000)
            contentSession?.getWidgets(
                MelmeTixPagination.FIRST,
                WidgetsRequestParameters(
                    status = WidgetStatus.PUBLISHED,
                    ordering = WidgetsRequestOrdering.RECENT,
                )
            ) { widgets: List<Resource>?, _: String? ->
                val previewInteractiveLikeBasicWidgetIdPredictions = timeLineViewModel?.timeLineWidgets?.map { it.melmeTixWidget.id }
                val widgetsToAdd = widgets?.filter { previewInteractiveLikeBasicWidgetIdPredictions?.contains(it.id) == false }
                widgetsToAdd?.let {
                    // New widgets are added on the main dispatcher, one at a time, in the order
                    // the request returned them.
                    coroutineScope.launch(dispatchers.main) {
                        for (widgetData in widgetsToAdd) {
                            timeLineViewModel?.addNewWidgetFromPolling(widgetData)
                        }
                    }
                }
            }
            }
        }
    }

    companion object
}
