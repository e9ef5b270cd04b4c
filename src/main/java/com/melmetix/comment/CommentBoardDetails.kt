/*
 * Fetches one comment board's details. It fills the board id into the configured detail URL
 * template and performs a GET with the profile's access token. On the Default dispatcher it parses
 * the body into a CommentBoard or throws. The steps and error mapping match the ban lookup,
 * differing only in template, placeholder and result type.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.GetCommentBoardDetailRequestOptions
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun commentBoardDetails(
    getCommentBoardDetailRequestOptions: GetCommentBoardDetailRequestOptions,
    impl: InternalMelmeTixCommentBoardClientImpl,
    pair: Pair<MelmeTixProfile, SdkConfiguration>
): CommentBoard {
    // Every {comment_board_id} in the template is replaced, so id abc turns
    // .../boards/{comment_board_id} into .../boards/abc.
    val commentBoardDetailUrl =
        pair.second.commentBoardDetailUrlTemplate.replace(
            "{comment_board_id}",
            getCommentBoardDetailRequestOptions.commentBoardId
        )

    with(
        impl.networkApiClient.get(
            commentBoardDetailUrl,
            pair.first.accessToken
        )
    ) {
        log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $this" }
        return withContext(Dispatchers.Default) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${CommentBoard::class} , network Result: ${this@with} "
            }
            // An HttpError with a null body falls back to a generic message, while the other error
            // kinds rethrow the exception they carry.
            when (val networkResult = this@with) {
                is NetworkResult.Success -> {
                    // an empty body is parsed as an empty JSON object
                    val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                    // Gson returns null for an empty string, so parsing "{}" gives an object
                    // instead of null.
                    gson.fromJson<CommentBoard>(data, object : TypeToken<CommentBoard>() {}.type)
                }
                is NetworkResult.Error -> throw when (networkResult) {
                    is NetworkResult.Error.HttpError ->
                        MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
