/*
 * Turns a NetworkResult into a value of type R parsed from JSON, or throws. Success bodies are
 * read with the shared gson instance, and error variants become thrown exceptions.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun <reified R> processResultWitCustomException(networkResult: NetworkResult): R =
    networkResult.let { result ->
        log(CoroutineScope::class.java, LogLevel.Debug) { "Network result: $result" }
        return@let when (result) {
            is NetworkResult.Success -> {
                // An empty body is parsed as an empty JSON object. The anonymous TypeToken
                // subclass keeps the full reified type, so generic targets like List<T>
                // deserialize correctly.
                gson.fromJson<R>(result.data.ifEmpty { "{}" }, (object : TypeToken<R>() {}).type)
            }
            is NetworkResult.Error -> {
                // HTTP errors become a MelmeTixException carrying the error body. Network and
                // unknown errors rethrow their original exception unchanged.
                throw when (result) {
                    is NetworkResult.Error.HttpError ->
                        MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError ->
                        result.exception
                    is NetworkResult.Error.UnknownError ->
                        result.exception
                }
            }
            else -> {
                // Reached by any NetworkResult that is neither Success nor Error.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
