/*
 * Deletes a comment board by id. The id from the request options fills the board detail URL
 * template, and a DELETE is sent with the profile's access token. The result is logged, then
 * decoded on the IO dispatcher into an empty response or turned into a thrown exception. The call
 * needs a non-null board id in the options.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.DeleteCommentBoardRequestOptions
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InternalMelmeTixCommentBoardClientImpl.deleteCommentBoards(
    deleteCommentBoardRequestOptions: DeleteCommentBoardRequestOptions,
    profile: MelmeTixProfile,
    config: SdkConfiguration
): MelmeTixEmptyResponse {
    // The return inside let leaves the whole function, so the throw at the end is reached only
    // when commentBoardId is null.
    deleteCommentBoardRequestOptions.commentBoardId?.let {
        val deleteUrl =
            config.commentBoardDetailUrlTemplate.replace(
                "{comment_board_id}",
                it
            )
        // The delete call runs in the caller's coroutine context; only the logging and decoding
        // below move to Dispatchers.IO.
        val result = networkApiClient.delete(
            url = deleteUrl,
            profile.accessToken
        )

        log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $result" }
        return withContext(Dispatchers.IO) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${MelmeTixEmptyResponse::class} , network Result: $result "
            }
            // An HttpError with a null errorBody still throws, using a fixed message instead.
            when (result) {
                // An empty body is parsed as an empty JSON object
                is NetworkResult.Success -> gson.fromJson(
                    result.data.ifEmpty {
                        "{}"
                    }, object : TypeToken<MelmeTixEmptyResponse>() {}.type
                )

                is NetworkResult.Error -> throw when (result) {
                    is NetworkResult.Error.HttpError ->
                        MelmeTixException(
                            result.errorBody
                                ?: "Some Error has Occurred"
                        )

                    is NetworkResult.Error.NetworkError -> result.exception

                    is NetworkResult.Error.UnknownError -> result.exception
                }

                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
    // A missing id throws a plain Exception rather than a MelmeTixException, so handlers catching
    // only MelmeTixException will not see it.
    throw Exception("Comment Board id not found")
}
