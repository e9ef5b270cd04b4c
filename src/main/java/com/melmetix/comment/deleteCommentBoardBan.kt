/*
 * Deletes one comment board ban. It puts the ban id into the configured ban URL template and sends
 * a DELETE with the profile's access token. On the IO dispatcher it then either decodes the body
 * into an empty response or throws an exception chosen by the error kind. As an extension on
 * InternalMelmeTixCommentBoardClientImpl, it uses that client's networkApiClient.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.DeleteCommentBanRequestOption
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

suspend fun InternalMelmeTixCommentBoardClientImpl.deleteCommentBoardBan(
    deleteCommentBanRequestOptions: DeleteCommentBanRequestOption,
    profile: MelmeTixProfile,
    config: SdkConfiguration
): MelmeTixEmptyResponse {
    // String.replace swaps every occurrence of the placeholder. With id 42, a template ending in
    // {comment_board_ban_id} yields one ending in 42, and a template without the placeholder is
    // sent unchanged.
    val deleteUrl =
        config.commentBoardBanUrlTemplate.replace(
            "{comment_board_ban_id}",
            deleteCommentBanRequestOptions.commentBoardBanId
        )
    val result = networkApiClient.delete(
        deleteUrl,
        profile.accessToken
    )
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $result" }
    return withContext(Dispatchers.IO) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${MelmeTixEmptyResponse::class} , network Result: $result "
        }
        // An HttpError becomes a MelmeTixException carrying its error body, or a fixed message
        // when the body is null. Network and unknown errors rethrow the exception they already
        // hold.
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
