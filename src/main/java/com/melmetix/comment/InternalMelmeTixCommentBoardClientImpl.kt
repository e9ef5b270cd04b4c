/*
 * Exposes comment-board operations (create, read, update, delete, list) and board bans by turning
 * each request into an authenticated call through NetworkApiClient. Every public method wraps its
 * work in safeCallBack from BaseClient. Its block receives a pair: the first element supplies the
 * access token, and the second supplies the board and ban URLs and the client id. The two list
 * methods keep the last page they fetched in a map, so a later NEXT or PREVIOUS call can follow
 * that page's cursor URLs instead of starting over.
 */
package com.melmetix.comment

import com.melmetix.BaseClient
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.comment.models.CreateCommentBanRequestOptions
import com.melmetix.comment.models.CreateCommentBoardRequestOptions
import com.melmetix.comment.models.DeleteCommentBanRequestOption
import com.melmetix.comment.models.DeleteCommentBoardRequestOptions
import com.melmetix.comment.models.GetBanDetailsRequestOptions
import com.melmetix.comment.models.GetCommentBoardDetailRequestOptions
import com.melmetix.comment.models.ListCommentBoardBanRequestOptions
import com.melmetix.comment.models.UpdateCommentBoardRequestOptions
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.common.MelmeTixCallback
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.CoroutineScope

class InternalMelmeTixCommentBoardClientImpl internal constructor(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    val networkApiClient: NetworkApiClient
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope),
    MelmeTixCommentBoardClient {

    /**
     * Last comment-board page fetched, keyed by the client id from the pair's second element;
     * getCommentBoards reads it to resolve NEXT and PREVIOUS.
     */
    private val commentBoardsResult =
        mutableMapOf<String, PaginationResponse<CommentBoard>>()

    /**
     * Last ban page fetched, keyed by the toString of the list options, so each filter string
     * keeps its own cursor; null options are stored under the key "null".
     */
    private val commentBoardsBanResult =
        mutableMapOf<String, PaginationResponse<CommentBoardBanDetails>>()

    /**
     * Delegates to commentBoardDetails, passing this client and the pair from safeCallBack.
     */
    override fun getCommentBoardDetails(
        getCommentBoardDetailRequestOptions: GetCommentBoardDetailRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoard>
    ) {
        safeCallBack(melmeTixCallback) {
            commentBoardDetails(getCommentBoardDetailRequestOptions, this, it)
        }
    }

    /**
     * Posts the options serialized as JSON to the comment-boards URL and decodes the reply as the
     * created CommentBoard.
     */
    override fun createCommentBoard(
        createCommentBoardRequestOptions: CreateCommentBoardRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoard>
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            networkApiClient.post(
                (pair.second.commentBoardsUrl),
                createCommentBoardRequestOptions.toJsonString(),
                pair.first.accessToken
            ).processResult<CommentBoard>()
        }
    }

    /**
     * Hands the options and the pair to updateCommentBoardRequest, whose result is the updated
     * board.
     */
    override fun updateCommentBoard(
        updateCommentBoardRequestOptions: UpdateCommentBoardRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoard>
    ) {
        safeCallBack(melmeTixCallback) {
            updateCommentBoardRequest(updateCommentBoardRequestOptions,it)
        }
    }

    override fun getCommentBoards(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<CommentBoard>?>
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            val response = commentBoardsResult[pair.second.clientId]
            // FIRST, or no cached page for this client id, restarts from the base comment-boards
            // URL; otherwise the cursor comes from the cached page.
            val nextUrl = if (response == null || melmeTixPagination == MelmeTixPagination.FIRST) {
                pair.second.commentBoardsUrl
            } else {
                // Only NEXT and PREVIOUS read cursors, and any other value gives null. For
                // example, if the cached page's next is null, NEXT yields null and the following
                // check throws.
                when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> response.next
                    MelmeTixPagination.PREVIOUS -> response.previous
                    else -> null
                }
            }
            // Throwing here ends the call before any request is sent when there is no URL to
            // follow.
            if (nextUrl == null) throw Exception("No More data to load")
            networkApiClient.get(
                nextUrl,
                pair.first.accessToken,
                listOf("client_id" to pair.second.clientId)
            ).processResult<PaginationResponse<CommentBoard>>()
                .also {
                    // The fetched page replaces the cached one before results is read, so even a
                    // page with null results moves the cursor.
                    commentBoardsResult[pair.second.clientId] = it
                }.results
                ?: throw Exception("No More data to load")
        }
    }

    override fun getCommentBoardBans(
        listCommentBoardBanRequestOptions: ListCommentBoardBanRequestOptions?,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<CommentBoardBanDetails>?>
    ) {
        // Uses the same cursor scheme as getCommentBoards, but the cache key is the options string
        // and the base URL is the ban URL.
        safeCallBack(melmeTixCallback) { pair ->
            val response =
                commentBoardsBanResult[listCommentBoardBanRequestOptions.toString()]
            val nextUrl = if (response == null || melmeTixPagination == MelmeTixPagination.FIRST) {
                pair.second.commentBoardBanUrl
            } else {
                when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> response.next
                    MelmeTixPagination.PREVIOUS -> response.previous
                    else -> null
                }
            }
            if (nextUrl == null) throw Exception("No More data to load")
            // Builds query parameters only from non-null filters. With null options, or both
            // fields null, the list stays empty; with only commentBoardId set, it holds one
            // comment_board_id pair.
            val queryParams = ArrayList<Pair<String, String>>()
            listCommentBoardBanRequestOptions?.let { options ->
                options.commentBoardId?.let { queryParams.add("comment_board_id" to it) }
                options.profileId?.let { queryParams.add("profile_id" to it) }
            }
            // The same filter parameters are sent whether the URL is the base ban URL or a cached
            // cursor.
            networkApiClient.get(
                nextUrl,
                pair.first.accessToken,
                queryParams
            ).processResult<PaginationResponse<CommentBoardBanDetails>>()
                .also { commentBoardsBanResult[listCommentBoardBanRequestOptions.toString()] = it }.results
                ?: throw Exception("No More data to load")
        }
    }

    /**
     * Delegates the lookup of a single ban to commentBoardBan with this client and the pair; the
     * callback type allows a null ban.
     */
    override fun getCommentBoardBan(
        getBanDetailsRequestOptions: GetBanDetailsRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoardBanDetails?>
    ) {
        safeCallBack(melmeTixCallback) {
            commentBoardBan(getBanDetailsRequestOptions, this, it)
        }
    }

    /**
     * Posts the serialized ban options to the ban URL and decodes the reply as the new ban
     * details.
     */
    override fun createCommentBoardBan(
        banCommentBoardRequestOptions: CreateCommentBanRequestOptions,
        melmeTixCallback: MelmeTixCallback<CommentBoardBanDetails>
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            networkApiClient.post(
                (pair.second.commentBoardBanUrl),
                banCommentBoardRequestOptions.toJsonString(),
                pair.first.accessToken
            ).processResult<CommentBoardBanDetails>()
        }
    }

    override fun deleteCommentBoardBan(
        deleteCommentBanRequestOptions: DeleteCommentBanRequestOption,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>
    ) {
        // Passes the pair's two elements separately, which selects the deleteCommentBoardBan
        // overload taking options plus both values rather than this override.
        safeCallBack(melmeTixCallback) {
            deleteCommentBoardBan(deleteCommentBanRequestOptions, it.first, it.second)
        }
    }

    override fun deleteCommentBoards(
        deleteCommentBoardRequestOptions: DeleteCommentBoardRequestOptions,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>
    ) {
        safeCallBack(melmeTixCallback) {
            // Resolves to the three-argument deleteCommentBoards overload, not this two-argument
            // override, because it passes both elements of the pair.
            deleteCommentBoards(deleteCommentBoardRequestOptions, it.first, it.second)
        }
    }

}
