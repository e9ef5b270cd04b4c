/*
 * Converts a network result into a TransferRewardItem or throws, after logging the raw result at
 * debug level.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * This method parses the result returned by the server and translated that response into an object of type - TransferRewardItem
 */
fun CoroutineScope.processTransferResult(networkResult: NetworkResult): TransferRewardItem {
    // A message function is passed rather than a built string, so its text is produced only if log
    // invokes it.
    log(CoroutineScope::class.java, LogLevel.Debug, ProcessResultTypeMessage(networkResult))
    when (networkResult) {
        is NetworkResult.Success -> {
            val payLoad: String = networkResult.data
            // Gson returns null for an empty body, so "{}" is substituted to always get an object
            // back, with absent fields left at their defaults.
            val string = if (payLoad.isEmpty()) "{}" else payLoad
            // The anonymous TypeToken subclass captures the target type for Gson's reflective
            // parsing.
            val type = object : TypeToken<TransferRewardItem>() {}.type
            return gson.fromJson(string, type)
        }

        is NetworkResult.Error -> {
            // Every error subtype ends in a throw: HTTP errors become MelmeTixException with the
            // error body or a generic text, while network and unknown errors rethrow their own
            // exception.
            when (networkResult) {
                is NetworkResult.Error.HttpError -> throw MelmeTixException(
                    networkResult.errorBody
                        ?: "Some Error has Occurred"
                )

                is NetworkResult.Error.NetworkError -> throw networkResult.exception

                is NetworkResult.Error.UnknownError -> throw networkResult.exception
            }
        }

        else -> throw MelmeTixException("Unknown Error has occurred")
    }
}
