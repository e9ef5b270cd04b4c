/*
 * Fetches the signed-in profile from the configured profile URL and turns the network result into
 * a MelmeTixProfile. The request runs in the caller's context; type logging and parsing then run
 * on Dispatchers.Default. A parsed profile is copied with the given access token and the client's
 * current picture, while every failure is thrown.
 */
package com.melmetix.common.clients

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The impl supplies the network API client and the current profile picture; the token is sent with
 * the request and also stamped onto the result.
 */
internal class CurrentProfileOnceBlock(private val impl: InternalMelmeTixProfileClientImpl, private val accessToken: String) {
    suspend operator fun invoke(configuration: SdkConfiguration) =
        impl.networkApiClient.get(configuration.profileUrl, accessToken).run {
            log(NetworkResult::class.java, LogLevel.Debug, CurrentProfileResultLog(this))
            withContext(Dispatchers.Default) {
                // Inside withContext, this is the CoroutineScope, so this@run is needed to reach
                // the NetworkResult.
                log(CoroutineScope::class.java, LogLevel.Debug, CurrentProfileTypeLog(this@run))
                when (val result = this@run) {
                    is NetworkResult.Success -> {
                        (if (result.data.isEmpty()) "{}" else result.data).run {
                            gson.fromJson<MelmeTixProfile>(this, object : TypeToken<MelmeTixProfile>() {}.type)
                        }
                    }
                    is NetworkResult.Error -> {
                        // HTTP errors become MelmeTixException with the error body, or a generic
                        // message when the body is null. Network and unknown errors rethrow their
                        // own exception.
                        throw when (result) {
                            is NetworkResult.Error.HttpError -> {
                                MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                            }
                            is NetworkResult.Error.NetworkError -> {
                                result.exception
                            }
                            is NetworkResult.Error.UnknownError -> {
                                result.exception
                            }
                        }
                    }
                    else -> {
                        throw MelmeTixException("Unknown Error has occurred")
                    }
                }
            }
        }.let {
            it.copy(accessToken = accessToken, profilePic = impl.currentProfilePic)
        }
}

/**
 * Debug message holding the raw result, built only when invoked.
 */
private class CurrentProfileResultLog(private val result: NetworkResult) : () -> Any {
    override fun invoke(): Any = "Process Result: $result"
}

private class CurrentProfileTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        val type = MelmeTixProfile::class
        return "Type: $type , network Result: $networkResult "
    }
}
