/*
 * Turns one NetworkResult into a ProgramGamificationProfile, or throws. A success body is read
 * with the shared Gson instance, and every error kind becomes a thrown exception, so callers get a
 * value or an exception and never an error object. A debug log of the target type and raw result
 * is written first, on every call.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

internal class GamificationRewardParser(private val networkResult: NetworkResult) {

    fun parse(): ProgramGamificationProfile {
        // The message is passed as a Function0, so its text is only built when that object is
        // invoked.
        log(CoroutineScope::class.java, LogLevel.Debug, GamificationRewardTypeLog(networkResult))
        return when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body is parsed as "{}", so Gson yields a profile with default fields
                // instead of null.
                gson.fromJson(
                    networkResult.data.ifEmpty { "{}" },
                    object : TypeToken<ProgramGamificationProfile>() {}.type
                )
            }
            is NetworkResult.Error -> {
                // HttpError becomes a MelmeTixException with the error body, or a fixed message
                // when the body is null. Network and unknown errors rethrow their own exception.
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
