/*
 * Decodes one NetworkResult into a page of RewardActionInfo values or throws. parse sends a
 * RewardActionsTypeMessage to log at debug level, then turns success text into the page through
 * the shared Gson instance, while network, HTTP and unknown errors each end in a thrown exception
 * and a null result ends in a MelmeTixException.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.gamification.models.RewardActionInfo
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * A Parser to specifically parse result with PaginationResponse<RewardActionInfo>
 */
class RewardActionsResultParser(private val networkResult: NetworkResult?) {

    fun parse(): PaginationResponse<RewardActionInfo> {
        // The message object is passed to log rather than a ready string, so its text is built
        // only when invoked.
        log(CoroutineScope::class.java, LogLevel.Debug, RewardActionsTypeMessage(
            networkResult
        ))
        return when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body becomes "{}", since Gson would give null for empty text; "{}"
                // yields a page object with no fields set from JSON.
                val json = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                // The anonymous TypeToken keeps RewardActionInfo as the generic argument at
                // runtime, so Gson builds that type instead of working from the erased class.
                gson.fromJson(
                    json,
                    object : TypeToken<PaginationResponse<RewardActionInfo>>() {}.type
                )
            }
            is NetworkResult.Error ->{
                // HttpError has no exception of its own; its body, or a fallback, becomes a
                // MelmeTixException.
                val exception = when (networkResult) {
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
                // Network and unknown errors rethrow the exception they already hold, unchanged.
                throw exception
            }
            else -> {
                // A null networkResult, or one that is neither Success nor Error, ends here.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }

}
