/*
 * Fetches one comment board ban. It builds the ban URL from the configured template and issues an
 * authenticated GET through the client's network API. On the Default dispatcher it then turns the
 * NetworkResult into parsed CommentBoardBanDetails or a thrown exception. The profile in
 * pair.first supplies the access token, and the configuration in pair.second supplies the URL
 * template.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.comment.models.GetBanDetailsRequestOptions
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

internal suspend fun commentBoardBan(
    getBanDetailsRequestOptions: GetBanDetailsRequestOptions,
    impl: InternalMelmeTixCommentBoardClientImpl,
    pair: Pair<MelmeTixProfile, SdkConfiguration>
): CommentBoardBanDetails {
    // replace swaps every occurrence of the placeholder, so a template like
    // .../bans/{comment_board_ban_id} with id 42 becomes .../bans/42, and a template without the
    // placeholder is used unchanged.
    val getBanDetailsUrl =
        pair.second.commentBoardBanUrlTemplate.replace(
            "{comment_board_ban_id}",
            getBanDetailsRequestOptions.commentBoardBanId
        )

    with(
        impl.networkApiClient.get(
            getBanDetailsUrl,
            pair.first.accessToken
        )
    ) {
        // Inside with, this is the NetworkResult, and the message is passed as a lambda so the
        // string is built only if log invokes it.
        log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $this" }
        return withContext(Dispatchers.Default) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${CommentBoardBanDetails::class} , network Result: ${this@with} "
            }
            // this@with is needed because inside withContext the plain this is the CoroutineScope,
            // not the result.
            when (val networkResult = this@with) {
                is NetworkResult.Success -> {
                    // an empty body is parsed as an empty JSON object
                    val data = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                    gson.fromJson<CommentBoardBanDetails>(data, object : TypeToken<CommentBoardBanDetails>() {}.type)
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
