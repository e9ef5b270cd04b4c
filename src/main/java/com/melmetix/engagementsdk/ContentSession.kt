package com.melmetix.engagementsdk

import android.content.Context
import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.chat.ChatSession
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.network.NetworkApiClient
import com.melmetix.serialization.processResult
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A program's session: loads the program, joins its default chat room and pages through its
 * widgets. Its work runs in a child of sdkScope, which close() ends.
 */
internal class ContentSession(
    applicationContext: Context,
    internal val programId: String,
    configurationOnce: Once<SdkConfiguration?>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
    analyticService: AnalyticsService,
    internal val errorDelegate: ErrorDelegate?,
    internal val connectToDefaultChatRoom: Boolean = true
) : BaseClient(
    configurationOnce,
    currentProfileOnce,
    CoroutineScope(sdkScope.coroutineContext + SupervisorJob(sdkScope.coroutineContext[Job])),
    uiScope
), MelmeTixContentSession {

    override val chatSession = ChatSession(
        applicationContext,
        configurationOnce,
        currentProfileOnce,
        this.sdkScope,
        uiScope,
        networkApiClient,
        analyticService,
        errorDelegate
    )

    internal val programOnce: Once<ProgramModel> = suspendLazy {
        val (profile, config) = configurationProfilePairOnce()
        networkApiClient.get(config.programDetailUrlTemplate.replace("{program_id}", programId), profile.accessToken)
            .processResult<ProgramModel>()
    }

    private var widgetsPage: PaginationResponse<Resource>? = null

    init {
        this.sdkScope.launch { connectDefaultChatRoom(this) }
    }

    override fun getWidgets(
        liveLikePagination: MelmeTixPagination,
        requestParams: WidgetsRequestParameters?,
        liveLikeCallback: (List<Resource>?, String?) -> Unit
    ) {
        safeCallBack(liveLikeCallback) { (profile, _) ->
            val page = if (liveLikePagination == MelmeTixPagination.FIRST) {
                val url = programOnce().widgetsUrl ?: throw MelmeTixException("Program has no widgets")
                networkApiClient.get(url, profile.accessToken, widgetsQuery(requestParams))
            } else {
                val url = (if (liveLikePagination == MelmeTixPagination.NEXT) widgetsPage?.next else widgetsPage?.previous)
                    ?: return@safeCallBack null
                networkApiClient.get(url, profile.accessToken)
            }.processResult<PaginationResponse<Resource>>()
            widgetsPage = page
            page.results
        }
    }

    private fun widgetsQuery(params: WidgetsRequestParameters?): List<Pair<String, Any?>> = buildList {
        params?.widgetTypeFilter?.forEach { add("kind" to it.event) }
        params?.status?.let { add("status" to it.parameterValue) }
        params?.ordering?.let { add("ordering" to it.parameterValue) }
        params?.interactive?.let { add("interactive" to it) }
        params?.since?.let { add("since" to it) }
    }

    /**
     * The chat keeps its room while paused; nothing else runs in the background.
     */
    override fun pause() {}

    override fun resume() {}

    override fun close() {
        chatSession.close()
        sdkScope.cancel()
    }
}
