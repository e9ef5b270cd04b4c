/*
 * Builds a leaderboard detail URL from a leaderboard id, fetches it with the client's network API
 * client, and returns the body parsed as a LeaderBoardResource or throws. The URL template is read
 * from the SdkConfiguration on the right of the KeyValue, and the profile on the left is ignored.
 * The request runs in the caller's context, while logging, JSON parsing and error mapping switch
 * to Dispatchers.Default.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.KeyValue

internal suspend fun fetchLeaderBoardDetails(
    leaderBoardId: String,
    client: InternalMelmeTixLeaderBoardClient,
    keyValue: KeyValue<MelmeTixProfile, SdkConfiguration>
): LeaderBoardResource {
    // Every "{leaderboard_id}" in the template is replaced with leaderBoardId as given, so
    // "/{leaderboard_id}" with "42" becomes "/42"; a template without the placeholder is passed
    // through unchanged.
    val url = keyValue.right.leaderboardDetailUrlTemplate.replace("{leaderboard_id}", leaderBoardId)
    // Runs outside withContext, so the request uses the caller's dispatcher rather than
    // Dispatchers.Default.
    val thisProcessResult = client.networkApiClient.get(url)
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $thisProcessResult" }
    // withContext returns the parsed resource from the Success branch; the other branches throw,
    // and the exception propagates to the caller.
    return withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${LeaderBoardResource::class} , network Result: $thisProcessResult "
        }
        // Cases outside Success and Error reach the else arm and become a generic
        // MelmeTixException.
        when (thisProcessResult) {
            is NetworkResult.Success -> {
                // An empty body is parsed as an empty JSON object
                val response =
                    thisProcessResult.data.ifEmpty { "{}" }
                // Gson uses the TypeToken's captured type; invalid JSON raises a Gson exception
                // that is not caught here.
                gson.fromJson<LeaderBoardResource>(response, object : TypeToken<LeaderBoardResource>() {}.type)
            }
            is NetworkResult.Error -> {
                // HTTP errors become a MelmeTixException with the error body, or a fixed message
                // when it is null; network and unknown errors rethrow their own exception.
                throw when (thisProcessResult) {
                    is NetworkResult.Error.HttpError -> {
                        // The elvis operator replaces only null, so a body of "" yields a
                        // MelmeTixException whose message is empty.
                        MelmeTixException(thisProcessResult.errorBody ?: "Some Error has Occurred")
                    }
                    is NetworkResult.Error.NetworkError -> {
                        thisProcessResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        thisProcessResult.exception
                    }
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
