/*
 * Runs the engagement SDK for one video. init looks up the program for the video's custom id on
 * the IO dispatcher. If the program is live, it stores the program's id, pubnub flag and first
 * sponsor on the main thread and builds a new SDK; otherwise it releases everything. The SDK's
 * access-token delegate fires the setup callback, which creates the content session and the
 * timeline view model. The host then drives pause, resume, analytics observation and widget
 * polling, and polling runs only with a session and pubnub off.
 */
package fr.telrobex.player.xp.livechat

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.profile
import com.melmetix.engagementsdk.EngagementSDK
import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.WidgetStatus
import com.melmetix.engagementsdk.WidgetsRequestOrdering
import com.melmetix.engagementsdk.WidgetsRequestParameters
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.widget.timeline.IntractableWidgetTimelineViewModel
import fr.telrobex.player.injection.FtvDispatcher
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.xp.data.model.Sponsor
import fr.telrobex.player.xp.data.service.MelmeTixService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MelmeTixManager(
    private val context: Context,
    private val videoId: String,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: FtvDispatcher,
    private val service: MelmeTixService
) {

    companion object {
        /**
         * Wait in milliseconds before every fetch: 30000 ms is 30 s, so the first poll comes 30 s
         * after startPollingWidgets, not at once.
         */
        const val POLLING_WIDGETS_INTERVAL_MS = 30000L
    }

    /**
     * Set by each initSdk and nulled by release; the token delegate reads it back to push the
     * nickname.
     */
    var engagementSDK: EngagementSDK? = null
        private set

    var timeLineViewModel: IntractableWidgetTimelineViewModel? = null
    val contentSession = MutableLiveData<MelmeTixContentSession?>(null)
    val sponsor = MutableLiveData<Sponsor?>(null)
    val isTimelineDisplayed = MutableLiveData(false)
    /**
     * Set only once a live program is found; later inits see it initialized and skip the network
     * lookup.
     */
    private lateinit var programId: String
    /**
     * When true, startPollingWidgets does not start the polling loop.
     */
    private var pubnubEnabled = false

    private var pollingWidgetsJob: Job? = null

    private suspend fun getProgramIdAndInit(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        withContext(dispatchers.IO) {
            if (::programId.isInitialized) {
                withContext(dispatchers.main) {
                    initSdk(shouldGenerateAccessToken, onSdkInitialized)
                }
            } else {
                val program = try {
                    // A status other than 200 or any exception gives null, which leads to release
                    // instead of an error.
                    val response = service.getProgramIdByCustomId(MelmeTixConfig.environment.clientId, videoId)
                    if (response.code() == 200) {
                        response.body()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

                withContext(dispatchers.main) {
                    // A null isLive counts as not live; a live program with a null id makes the !!
                    // below throw.
                    if (program != null && program.isLive == true) {
                        programId =  program.id!!
                        pubnubEnabled =  program.pubnubEnabled == true
                        // Only the first sponsor is kept, and null if the list is empty or absent.
                        sponsor.value = program.sponsors?.firstOrNull()

                        initSdk(shouldGenerateAccessToken, onSdkInitialized)
                    } else {
                        release()
                    }
                }
            }
        }
    }

    private fun initSdk(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        // Closes the previous SDK, session and timeline before a new SDK is assigned, so two never
        // coexist.
        release()

        engagementSDK = EngagementSDK(clientId = MelmeTixConfig.environment.clientId, context = context, accessTokenDelegate = object : AccessTokenDelegate() {
            // Held per delegate instance, so each new SDK fires the callback at most once.
            private var isOnSdkInitializedCalled = false

            override fun getAccessToken(): String? {
                val accessToken = MelmeTixAccessTokenUtils.getAccessToken(context)

                // In this branch the callback is not fired, and the second lookup's result,
                // possibly null, is returned without the default fallback.
                if (shouldGenerateAccessToken && accessToken == null) {
                    val newAccessToken = MelmeTixAccessTokenUtils.getAccessToken(context = context)
                    return newAccessToken
                }

                // The flag keeps onSdkInitialized from firing more than once per SDK instance,
                // whether from getAccessToken or storeAccessToken.
                if (isOnSdkInitializedCalled.not()) {
                    onSdkInitialized()
                    isOnSdkInitializedCalled = true
                }

                // The nickname is pushed only when a token is already stored and no nickname has
                // been saved yet.
                if (MelmetixNicknameUtils.getNickname(context) == null && accessToken != null) {
                    engagementSDK?.profile()?.updateChatNickname(MelmetixNicknameUtils.getOrCreateNickname(context)) { _, _ ->
                    }
                }

                return MelmeTixAccessTokenUtils.getAccessToken(context) ?: MelmeTixConfig.environment.defaultAccessToken
            }

            override fun storeAccessToken(accessToken: String) {
                // The default token is never stored, and receiving it neither pushes a nickname
                // nor fires the callback.
                if (accessToken != MelmeTixConfig.environment.defaultAccessToken) {
                    MelmeTixAccessTokenUtils.saveAccessToken(context, accessToken)
                    engagementSDK?.profile()?.updateChatNickname(MelmetixNicknameUtils.getOrCreateNickname(context)) { _, _ ->
                    }

                    if (isOnSdkInitializedCalled.not()) {
                        onSdkInitialized()
                        isOnSdkInitializedCalled = true
                    }
                }
            }
        }, errorDelegate = object : ErrorDelegate() {
            override fun onError(error: String) {}
        })
    }

    // Fetches recent published widgets, adds the ones missing from the timeline, then polls again.
    private suspend fun pollWidgets() {
        withContext(dispatchers.IO) {
            while (true) {
            delay(POLLING_WIDGETS_INTERVAL_MS)
            // With no session on a tick, nothing is fetched and the loop keeps waiting.
            contentSession.value?.getWidgets(
                MelmeTixPagination.FIRST,
                WidgetsRequestParameters(
                    order = WidgetsRequestOrdering.RECENT, status = WidgetStatus.PUBLISHED
                ),
            ) { widgets, _ ->
                val latestWidgetsIds = timeLineViewModel?.timeLineWidgets?.map { it.melmeTixWidget.id }
                // Keeps widgets whose id is not on the timeline: timeline ids [a, b] and fetched
                // [b, c] add only c. If there is no timeline view model, the ids are null, the
                // test is false, and nothing is added.
                val widgetsToAdd = widgets?.filter {
                    latestWidgetsIds?.contains(it.id) == false
                }
                widgetsToAdd?.let {
                    // Adding happens on the main dispatcher inside coroutineScope, not on the
                    // fetch callback's thread.
                    coroutineScope.launch(dispatchers.main) {
                        it.forEach {
                            timeLineViewModel?.addNewWidgetFromPolling(it)
                        }
                    }
                }
            }
            }
        }
    }

    private fun release() {
        // Swaps in a no-op observer before destroying the analytics service, so a callback set by
        // setEventObserver stops firing.
        engagementSDK?.analyticService?.setEventObserver { _, _ -> }
        engagementSDK?.analyticService?.destroy()
        timeLineViewModel?.clear()
        timeLineViewModel = null
        contentSession.value?.close()
        contentSession.value = null
        engagementSDK?.close()
        engagementSDK = null
    }

    fun init(shouldGenerateAccessToken: Boolean, onSdkInitialized: () -> Unit) {
        coroutineScope.launch {
            getProgramIdAndInit(shouldGenerateAccessToken) {
                // This launch is not awaited, so the caller's onSdkInitialized below may run
                // before contentSession and timeLineViewModel are set.
                coroutineScope.launch(dispatchers.main) {
                    contentSession.value = engagementSDK?.createContentSession(programId)

                    // Throws if the SDK is null or createContentSession returned null.
                    timeLineViewModel = IntractableWidgetTimelineViewModel(contentSession.value!!)
                }

                onSdkInitialized()
            }
        }
    }

    fun onDestroy() {
        release()
    }

    fun onPause() {
        contentSession.value?.pause()
        stopPollingWidgets()
    }

    fun onResume() {
        contentSession.value?.resume()
        // Polling resumes only while the timeline is shown.
        if (isTimelineDisplayed.value == true) {
            startPollingWidgets()
        }
    }

    fun resetTimeLineViewModel(contentSession: MelmeTixContentSession) {
        // Replaces the view model without calling clear on the old one.
        timeLineViewModel = IntractableWidgetTimelineViewModel(contentSession)
    }

    fun setEventObserver(onInteractWithLivechatTimeline: () -> Unit) {
        // Only "Widget Interacted" and "Widget Engaged" call back. The observer belongs to the
        // current SDK, so a later initSdk or release drops it.
        engagementSDK?.analyticService?.setEventObserver { event, _ ->
            when (event) {
                "Widget Interacted", "Widget Engaged" -> {
                    onInteractWithLivechatTimeline()
                }
            }
        }
    }

    fun startPollingWidgets() {
        // Cancels any earlier loop first, so at most one polling job is running.
        stopPollingWidgets()

        if (contentSession.value != null && !pubnubEnabled) {
            pollingWidgetsJob = coroutineScope.launch {
                pollWidgets()
            }
        } else {
            Log.d("MelmeTixManager","pubnubEnabled is true or contentSession.value is null, we do not poll widgets" )
        }
    }

    fun stopPollingWidgets() {
        pollingWidgetsJob?.cancel()
    }
}
