/*
 * Works with one reaction space: the repository is built from the profile and configuration, and
 * the space is found by reactionSpaceId or else as the first space of the target group. REST calls
 * run through safeCallBack; adding and removing also pass their result to sendUserReaction and
 * sendRemovedReaction. The three flows await realtimeOnce, which subscribes to the space's
 * channel, then run their collecting jobs, shared among collectors by shareIn. Keyed delegates are
 * fed on uiScope by one job per kind collecting those flows, and close tears all of this down.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.chatreaction.ReactionPack
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.engagementsdk.reaction.models.TargetUserReactionCount
import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.network.NetworkApiClient
import com.melmetix.reaction.ReactionPackRepository
import com.melmetix.reaction.ReactionRepository
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.realtime.RealTimeMessagingClientConfig
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Reactions of one reaction space, given by its id or else by its target group: requests go to
 * the service, and what others add or remove arrives on the space's realtime channel.
 */
internal class ReactionSession(
    private val reactionSpaceId: String?,
    private val targetGroupId: String?,
    configurationOnce: Once<SdkConfiguration?>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixReactionSession {

    /**
     * UNLIMITED capacity means sending into these channels never suspends; the buffer grows
     * instead.
     */
    internal val _externalReactionChannel = Channel<UserReaction>(Channel.UNLIMITED)
    internal val _externalRemoveReactionChannel = Channel<UserReaction>(Channel.UNLIMITED)
    /**
     * ConcurrentHashMap because callers add and remove delegates while uiScope coroutines iterate
     * the values; its iteration never throws ConcurrentModificationException.
     */
    internal val userReactionDelegateMap = ConcurrentHashMap<String, UserReactionDelegate>()
    private val reactionSpaceDelegateMap = ConcurrentHashMap<String, ReactionSpaceDelegate>()
    /**
     * Set by connectRealtime; stays null when the configuration has no realtime key.
     */
    internal var reactionMessagingClient: RealTimeMessagingClient? = null
    /**
     * Null until the first delegate subscribes; the null check keeps one collecting job however
     * many delegates register.
     */
    private var delegateJob: Job? = null
    private var reactionSpaceDelegateJob: Job? = null

    /**
     * Read inside the uiScope launch, so it must be set before that dispatch runs; success gives
     * (Unit, null), a failure (null, message).
     */
    override var callback: ((Unit?, String?) -> Unit)? = null

    private val reactionRepositoryOnce = suspendLazy {
        val (profile, config) = getConfigurationProfilePairOnce()()
        ReactionRepository(
            profile.accessToken,
            config.clientId,
            config.reactionSpacesUrl,
            config.reactionSpaceDetailUrlTemplate,
            networkApiClient
        )
    }

    /**
     * Example: id null and targetGroupId "g" takes the first space listed for "g"; an empty list
     * throws "Reaction space not found", which realtimeOnce catches and the REST calls hand to
     * safeCallBack.
     */
    private val reactionSpaceOnce = suspendLazy {
        val repository = reactionRepositoryOnce()
        reactionSpaceId?.let { repository.reactionSpaceDetail(it) }
            ?: repository.getListOfReactionSpaces(targetGroupId = targetGroupId).results.firstOrNull()
            ?: throw MelmeTixException("Reaction space not found")
    }

    /**
     * Subscribes to the space's channel, when the configuration has a realtime key, once the
     * session's flows or delegates are first used; callback hears how it went.
     */
    private val realtimeOnce = suspendLazy {
        // Exceptions are logged and reported, not rethrown, so the flow jobs go on to collect even
        // when the subscription failed.
        try {
            connectRealtime()
            uiScope.launch { callback?.invoke(Unit, null) }
        } catch (e: Exception) {
            log(ReactionSession::class.java, LogLevel.Error) { e.message }
            uiScope.launch { callback?.invoke(null, e.message) }
        }
    }

    private suspend fun connectRealtime() {
        val (profile, config) = getConfigurationProfilePairOnce()()
        val reactionSpace = reactionSpaceOnce()
        val pubnubKey = config.pubNubKey
        // A missing key only logs: no client is made, nothing is thrown, and callback still
        // receives (Unit, null).
        if (pubnubKey == null) {
            log(ReactionSession::class.java, LogLevel.Error) { PubnubKeyNullLogOne }
        } else {
            // listOfNotNull gives an empty subscription list when the space has no channel.
            reactionMessagingClient = RealTimeMessagingClient.getInstance(
                RealTimeMessagingClientConfig(
                    subscriberKey = pubnubKey,
                    authKey = profile.accessToken,
                    uuid = profile.id,
                    publishKey = config.pubnubPublishKey,
                    origin = config.pubnubOrigin,
                    pubnubHeartbeatInterval = config.pubnubHeartbeatInterval,
                    pubnubPresenceTimeout = config.pubnubPresenceTimeout
                ),
                sdkScope
            ).apply { subscribe(listOfNotNull(reactionSpace.reactionSpaceChannel)) }
        }
    }

    /**
     * Last page loaded of each list, kept apart so paging reactions and paging counts don't move
     * each other's position; each is overwritten only after a successful request.
     */
    private var userReactionsResponse: PaginationResponse<UserReaction>? = null
    private var reactionCountsResponse: PaginationResponse<TargetUserReactionCount>? = null

    /**
     * The work runs in an sdkScope job rather than the producer's scope, so the job is handed to
     * the awaitClose handler; WhileSubscribed starts this on the first collector and cancels it
     * after the last leaves, and with no replay a late collector misses earlier reactions.
     */
    override val addUserReactionFlow: Flow<UserReaction> = channelFlow {
        val job = sdkScope.launch {
            realtimeOnce()
            startUserReactionJobs(this@channelFlow, this)
        }
        awaitClose(AddUserReactionFlowCancel(this, job))
    }.shareIn(sdkScope, SharingStarted.WhileSubscribed())

    /**
     * Arguments come in the opposite order to startUserReactionJobs: the launched scope first,
     * then the producer.
     */
    override val removeUserReactionFlow: Flow<UserReaction> = channelFlow {
        val job = sdkScope.launch {
            realtimeOnce()
            collectRemoveUserReactions(this, this@channelFlow)
        }
        awaitClose(RemoveUserReactionFlowCancel(job, this))
    }.shareIn(sdkScope, SharingStarted.WhileSubscribed())

    override val reactionSpaceUpdateFlow: Flow<ReactionSpace> = channelFlow {
        val job = sdkScope.launch {
            realtimeOnce()
            collectReactionSpaceUpdates(this, this@channelFlow)
        }
        awaitClose(ReactionSpaceUpdateCancel(job))
    }.shareIn(sdkScope, SharingStarted.WhileSubscribed())

    override fun getUserReactions(
        melmeTixPagination: MelmeTixPagination,
        targetId: String?,
        reactionId: String?,
        reactionById: String?,
        melmeTixCallback: (List<UserReaction>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionSpace = reactionSpaceOnce()
            // FIRST uses the space's own URL; NEXT and PREVIOUS follow the links of the last page,
            // so NEXT before any FIRST, or past the last page, finds null and fails with "No More
            // data to load".
            val url = when (melmeTixPagination) {
                MelmeTixPagination.FIRST -> reactionSpace.userReactionsUrl
                MelmeTixPagination.NEXT -> userReactionsResponse?.next
                MelmeTixPagination.PREVIOUS -> userReactionsResponse?.previous
            } ?: throw MelmeTixException("No More data to load")
            val response = reactionRepositoryOnce().getListOfUserReactions(
                url, reactionSpace.id, reactionSpace.targetGroupId, targetId, reactionId, reactionById
            )
            userReactionsResponse = response
            response.results
        }
    }

    override fun addUserReaction(
        targetId: String,
        reactionId: String,
        customData: String?,
        melmeTixCallback: (UserReaction?, String?) -> Unit
    ) {
        // The created reaction goes to sendUserReaction before it reaches the callback, and only
        // when the request succeeds.
        safeCallBack(melmeTixCallback) {
            val reactionSpace = reactionSpaceOnce()
            reactionRepositoryOnce().addUserReaction(
                reactionSpace.userReactionsUrl, reactionSpace.id, targetId, reactionId, customData
            ).also { sendUserReaction(it) }
        }
    }

    /**
     * Passes a null UserReaction, so sendRemovedReaction gets null.
     */
    override fun removeUserReaction(
        userReactionId: String,
        melmeTixCallback: ((MelmeTixEmptyResponse?, String?) -> Unit)?
    ) = removeUserReaction(userReactionId, null, melmeTixCallback)

    override fun removeUserReaction(
        userReactionId: String,
        userReaction: UserReaction?,
        melmeTixCallback: ((MelmeTixEmptyResponse?, String?) -> Unit)?
    ) {
        safeCallBack(melmeTixCallback) {
            // Example: a template "x/{user_reaction_id}" with id "r1" becomes "x/r1"; a template
            // without the placeholder is used unchanged.
            val url = reactionSpaceOnce().userReactionDetailUrlTemplate
                .replace("{user_reaction_id}", userReactionId)
            reactionRepositoryOnce().deleteUserReaction(url).also { sendRemovedReaction(userReaction) }
        }
    }

    override fun getUserReactionsCount(
        targetIds: List<String>,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<TargetUserReactionCount>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionSpace = reactionSpaceOnce()
            // Same paging rule as getUserReactions, kept in reactionCountsResponse.
            val url = when (melmeTixPagination) {
                MelmeTixPagination.FIRST -> reactionSpace.userReactionsCountUrl
                MelmeTixPagination.NEXT -> reactionCountsResponse?.next
                MelmeTixPagination.PREVIOUS -> reactionCountsResponse?.previous
            } ?: throw MelmeTixException("No More data to load")
            val response = reactionRepositoryOnce().getReactionsCounts(url, reactionSpace.id, targetIds)
            reactionCountsResponse = response
            response.results
        }
    }

    override fun subscribeToUserReactionDelegate(key: String, userReactionDelegate: UserReactionDelegate) {
        userReactionDelegateMap[key] = userReactionDelegate
        if (delegateJob == null) {
            delegateJob = sdkScope.launch {
                // The inner launch lets both flows be collected at once; collect suspends, so
                // without it removals would never be collected.
                launch { addUserReactionFlow.collect(PubnubReactionCollector(this@ReactionSession)) }
                // Delegates are read from the map when each uiScope dispatch runs, so one
                // unsubscribed by then is not called.
                removeUserReactionFlow.collect { reaction ->
                    uiScope.launch { userReactionDelegateMap.values.forEach { it.onReactionRemoved(reaction) } }
                }
            }
        }
    }

    override fun unSubscribeToUserReactionDelegate(key: String) {
        // Removing the last delegate leaves the collecting job running.
        userReactionDelegateMap.remove(key)
    }

    override fun subscribeToReactionSpaceDelegate(key: String, reactionSpaceDelegate: ReactionSpaceDelegate) {
        reactionSpaceDelegateMap[key] = reactionSpaceDelegate
        if (reactionSpaceDelegateJob == null) {
            reactionSpaceDelegateJob = sdkScope.launch {
                reactionSpaceUpdateFlow.collect { reactionSpace ->
                    uiScope.launch { reactionSpaceDelegateMap.values.forEach { it.onReactionSpaceUpdated(reactionSpace) } }
                }
            }
        }
    }

    override fun unSubscribeToReactionSpaceDelegate(key: String) {
        reactionSpaceDelegateMap.remove(key)
    }

    /**
     * The packs the reaction space allows, each loaded from the service.
     */
    override fun getReactionPacks(melmeTixCallback: (List<ReactionPack>?, String?) -> Unit) {
        // The block's argument splits into profile and configuration, and a new repository is
        // built per call. Packs load one after another in reactionPackIds order; a throw on any
        // one ends the whole call, and an empty id list gives an empty list.
        safeCallBack(melmeTixCallback) { (profile, config) ->
            val repository = ReactionPackRepository(
                profile.accessToken,
                config.reactionPackDetailUrlTemplate,
                config.reactionPacksUrl,
                networkApiClient
            )
            reactionSpaceOnce().reactionPackIds.map { repository.getReactionPackDetails(it) }
        }
    }

    override fun close() {
        delegateJob?.cancel()
        reactionSpaceDelegateJob?.cancel()
        // Clearing the maps means dispatches already queued on uiScope find no delegates to call.
        userReactionDelegateMap.clear()
        reactionSpaceDelegateMap.clear()
        reactionMessagingClient?.destroy()
        reactionMessagingClient = null
    }
}
