package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal fun processUpdateUserCustomDataResult(
    networkResult: NetworkResult
): MelmeTixProfile {
    log(CoroutineScope::class.java, LogLevel.Debug) {
        "Type: ${MelmeTixProfile::class} , network Result: $networkResult "
    }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty body is parsed as an empty JSON object
            val dataStr = networkResult.data.ifEmpty { "{}" }
            // A body of "{}" yields a MelmeTixProfile whose fields are left unset by the JSON.
            gson.fromJson(
                dataStr,
                object : TypeToken<MelmeTixProfile>() {}.type
            )
        }
        is NetworkResult.Error -> {
            // Each error kind maps to a Throwable that is thrown. Only HTTP errors are wrapped in
            // a new MelmeTixException.
            throw when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError -> {
                    networkResult.exception
                }
                is NetworkResult.Error.UnknownError -> {
                    networkResult.exception
                }
            }
        }
        else -> {
            // Results that are neither Success nor Error fail here.
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
