/*
 * Turns one NetworkResult into a page of RewardItem values or an exception. parse first hands a
 * debug message, built lazily by ApplicationRewardItemsTypeMessage, to log, then branches: success
 * text goes through the shared Gson instance, each error kind is thrown, and anything else throws
 * a MelmeTixException.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.RewardItem
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * A class to parse result of fetching reward items of current application
 */
class ApplicationRewardItemsResultParser(private val networkResult: NetworkResult?) {

    fun parse(): PaginationResponse<RewardItem> {
        log(CoroutineScope::class.java, LogLevel.Debug, ApplicationRewardItemsTypeMessage(networkResult))
        return when (networkResult) {
            is NetworkResult.Success -> {
                // Empty success text becomes "{}", so Gson builds a page object from no fields
                // instead of returning null for empty input.
                val json = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                // The anonymous TypeToken subclass keeps the full generic type, so Gson sees
                // PaginationResponse<RewardItem> rather than the erased class.
                gson.fromJson(json, object : TypeToken<PaginationResponse<RewardItem>>() {}.type)
            }
            is NetworkResult.Error -> {
                // This when is an expression, so it covers every Error subtype; HttpError carries
                // only a body, which becomes a MelmeTixException.
                val exception = when (networkResult) {
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.HttpError -> MelmeTixException(
                        networkResult.errorBody ?: "Some Error has Occurred"
                    )
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
                throw exception
            }
            else -> {
                // A null networkResult lands here, as does any result that is neither Success nor
                // Error.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
