/*
 * Sends a PATCH that updates one comment board and returns the board decoded from the response.
 * The caller supplies a pair of profile and SDK configuration: the configuration's detail URL
 * template gives the endpoint, and the profile's access token authorizes the call. Failures
 * surface as thrown exceptions.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoard
import com.melmetix.comment.models.UpdateCommentBoardRequestOptions
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InternalMelmeTixCommentBoardClientImpl.updateCommentBoardRequest(
    options: UpdateCommentBoardRequestOptions,
    pair: Pair<MelmeTixProfile, SdkConfiguration>
): CommentBoard {
    // The {comment_board_id} placeholder is filled from the options; a null id throws before any
    // request is made.
    val url = pair.second.commentBoardDetailUrlTemplate.replace(
        "{comment_board_id}",
        options.commentBoardId ?: throw Exception("Comment Board id not found")
    )
    val result = networkApiClient.patch(
        url,
        options.toJsonString(),
        pair.first.accessToken
    )
    log(NetworkResult::class.java, LogLevel.Debug) {
        "Process Result: $result"
    }

    val commentBoard = withContext(Dispatchers.IO) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${CommentBoard::class} , network Result: $result "
        }
        when (result) {
            is NetworkResult.Error -> {
                // HTTP errors throw a MelmeTixException with the error body or a generic message;
                // network and unknown errors rethrow their own exception.
                throw when (result) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> result.exception
                    is NetworkResult.Error.UnknownError -> result.exception
                }
            }
            is NetworkResult.Success -> {
                // An empty success body is parsed as "{}", so Gson yields a CommentBoard object
                // rather than null.
                gson.fromJson<CommentBoard>(
                    result.data.ifEmpty { "{}" },
                    object : TypeToken<CommentBoard>() {}.type
                )
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }

    return commentBoard
}
