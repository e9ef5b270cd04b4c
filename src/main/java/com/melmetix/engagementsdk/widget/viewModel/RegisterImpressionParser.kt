/*
 * Turns one NetworkResult into WidgetImpressions, or throws. A success body goes through the
 * shared Gson instance, and error results are thrown rather than returned, so callers must catch.
 * A debug line naming the target type and result is logged before each parse.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.widget.model.WidgetImpressions
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class RegisterImpressionParser(private val networkResult: NetworkResult) {

    fun parse(): WidgetImpressions {
        // The log text comes from a Function0 and is only produced when it is invoked.
        log(CoroutineScope::class.java, LogLevel.Debug, RegisterImpressionTypeLog(networkResult))
        return when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body becomes "{}", so Gson returns an impressions object with default
                // fields rather than null.
                gson.fromJson(
                    networkResult.data.ifEmpty { "{}" },
                    object : TypeToken<WidgetImpressions>() {}.type
                )
            }
            is NetworkResult.Error -> {
                // HttpError becomes a MelmeTixException with the body, or a fixed message if it is
                // null. Other errors rethrow their exception.
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> networkResult.exception
                    is NetworkResult.Error.UnknownError -> networkResult.exception
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
