/*
 * Converts a NetworkResult into a PaginationResponse of TransferRewardItem, parsing Success bodies
 * with gson and throwing for errors; the debug log text comes from
 * ProcessRewardItemTransfersDetailLog.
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

internal fun ProcessRewardItemTransfers(networkResult: NetworkResult): PaginationResponse<TransferRewardItem> {
    log(CoroutineScope::class.java, LogLevel.Debug, ProcessRewardItemTransfersDetailLog(networkResult))
    when (val result = networkResult) {
        is NetworkResult.Success -> {
            // Empty bodies become "{}" so the result is an empty-object response, not null.
            val json = if (result.data.isEmpty()) {
                "{}"
            } else {
                result.data
            }
            return gson.fromJson(json, object : TypeToken<PaginationResponse<TransferRewardItem>>() {}.type)
        }
        is NetworkResult.Error -> {
            // HTTP errors become MelmeTixException with fallback text for a null body; network and
            // unknown errors rethrow the exception they carry.
            throw when (result) {
                is NetworkResult.Error.HttpError -> MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                is NetworkResult.Error.NetworkError -> (result as NetworkResult.Error.NetworkError).exception
                is NetworkResult.Error.UnknownError -> (result as NetworkResult.Error.UnknownError).exception
            }
        }
        else -> {
            // Reached only by a NetworkResult that is neither Success nor Error.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
