/*
 * Fetches the current profile with a POST to the configured profile URL, decodes the body with
 * Gson on the Default dispatcher, and turns failures into thrown exceptions. A parsed profile has
 * its access token passed to the optional token delegate. It is then returned as a copy whose
 * picture is the client's current one, replacing the server's value.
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

internal suspend fun InternalMelmeTixProfileClientImpl.fetchCurrentProfile(config: SdkConfiguration): MelmeTixProfile {
    val networkResult = networkApiClient.post(config.profileUrl)
    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $networkResult" }
    // Parsing runs off the caller's dispatcher, and any exception thrown here propagates out of
    // withContext to the caller.
    val profile = withContext(Dispatchers.Default) {
        log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${MelmeTixProfile::class} , network Result: $networkResult " }
        when (networkResult) {
            is NetworkResult.Success -> {
                // An empty body is parsed as an empty JSON object
                gson.fromJson<MelmeTixProfile>(
                    networkResult.data.ifEmpty { "{}" },
                    object : TypeToken<MelmeTixProfile>() {}.type
                )
            }
            is NetworkResult.Error -> {
                throw when (networkResult) {
                    is NetworkResult.Error.HttpError -> {
                        MelmeTixException(
                            networkResult.errorBody ?: "Some Error has Occurred"
                        )
                    }
                    is NetworkResult.Error.NetworkError -> {
                        networkResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        networkResult.exception
                    }
                }
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
    // Reached only after a successful parse, so a failed fetch stores no token; with no delegate
    // nothing is stored.
    accessTokenDelegate?.storeAccessToken(profile.accessToken)
    return profile.copy(profilePic = currentProfilePic)
}
