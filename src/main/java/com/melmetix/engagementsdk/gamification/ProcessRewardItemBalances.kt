/*
 * Converts a NetworkResult into a PaginationResponse of RewardItemBalance: a Success body is
 * parsed as JSON with the shared gson instance, and each error variant is raised as an exception
 * instead of returned.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal fun ProcessRewardItemBalances(networkResult: NetworkResult): PaginationResponse<RewardItemBalance> {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
    when (val result = networkResult) {
        is NetworkResult.Success -> {
            // An empty body is swapped for "{}" so gson builds an empty-object response rather
            // than the null it gives for empty input.
            val json = if (result.data.isEmpty()) {
                "{}"
            } else {
                result.data
            }
            // The anonymous TypeToken subclass keeps the generic element type, which gson needs to
            // build RewardItemBalance items.
            return gson.fromJson(json, object : TypeToken<PaginationResponse<RewardItemBalance>>() {}.type)
        }
        is NetworkResult.Error -> {
            // HTTP failures become MelmeTixException, with fallback text when the body is null.
            throw when (result) {
                is NetworkResult.Error.HttpError -> MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> (result as NetworkResult.Error.NetworkError).exception
                is NetworkResult.Error.UnknownError -> (result as NetworkResult.Error.UnknownError).exception
            }
        }
        else -> {
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
