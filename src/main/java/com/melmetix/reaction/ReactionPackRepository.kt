/*
 * Fetches reaction packs over the network with a fixed auth key and turns each reply into objects.
 * Each method issues a GET through the shared NetworkApiClient, then switches to
 * Dispatchers.Default to log and parse the result with Gson. A success body is parsed, and an
 * empty body is read as an empty JSON object. An HTTP error becomes a MelmeTixException carrying
 * the error body. Network and unknown errors rethrow the exception they carry.
 */
package com.melmetix.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.chat.chatreaction.ReactionPack
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.getGson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReactionPackRepository(
    private val authKey: String,
    private val reactionPackDetailUrlTemplate: String,
    private val reactionPackUrl: String,
    private val networkApiClient: NetworkApiClient
) {

    suspend fun getReactionPackDetails(reactionPackId: String): ReactionPack {

        // Replaces every occurrence of the {reaction_pack_id} placeholder. For example, a template
        // ending in /packs/{reaction_pack_id} with id 7 gives /packs/7.
        val url = reactionPackDetailUrlTemplate
            .replace(
                "{reaction_pack_id}",
                reactionPackId
            )
        val networkResult = networkApiClient.get(url, authKey).also {
            log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $it" }
        }
        return withContext(Dispatchers.Default) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${ReactionPack::class} , network Result: $networkResult "
            }
            when (networkResult) {
                is NetworkResult.Success -> {
                    val data = networkResult.data
                    // The anonymous TypeToken holds the target type for Gson. Empty text is
                    // swapped for "{}", so an object with default fields is built instead of
                    // parsing nothing.
                    getGson().fromJson<ReactionPack>(
                        data.ifEmpty { "{}" },
                        object : TypeToken<ReactionPack>() {}.type
                    )
                }
                is NetworkResult.Error -> throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody
                            ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }

    /**
     * A null url falls back to reactionPackUrl. Any other url is fetched exactly as given, with
     * the same auth key.
     */
    suspend fun getReactionPacks(url: String?): PaginationResponse<ReactionPack> {
        val finalURL = url ?: reactionPackUrl
        val networkResult = networkApiClient.get(finalURL, authKey).also {
            log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $it" }
        }
        return withContext(Dispatchers.Default) {
            log(CoroutineScope::class.java, LogLevel.Debug) {
                "Type: ${PaginationResponse::class} , network Result: $networkResult "
            }
            when (networkResult) {
                is NetworkResult.Success -> {
                    val data = networkResult.data
                    // The full generic type is captured so that Gson builds ReactionPack items
                    // inside the page rather than untyped maps.
                    getGson().fromJson<PaginationResponse<ReactionPack>>(
                        data.ifEmpty { "{}" },
                        object : TypeToken<PaginationResponse<ReactionPack>>() {}.type
                    )
                }
                is NetworkResult.Error -> throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody
                            ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
                else -> throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
