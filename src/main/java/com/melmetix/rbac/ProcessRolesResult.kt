/*
 * Turns a roles network result into a typed page of RBACRole values, or throws. Success bodies are
 * parsed by the shared gson instance, and each error subtype maps to its own exception, so a value
 * comes back only on success.
 */
package com.melmetix.rbac

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.rbac.models.RBACRole
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

// Parses the paginated roles from a successful result, otherwise throws the matching error.
internal fun CoroutineScope.processRolesResult(networkResult: NetworkResult): PaginationResponse<RBACRole> {
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${PaginationResponse::class} , network Result: $networkResult " }
        return when (networkResult) {
            is NetworkResult.Success -> {
                // Gson returns null for an empty string, which the non-null cast below would
                // reject; "{}" gives an object with default fields instead.
                val responseData = networkResult.data.ifEmpty { "{}" }
                // The anonymous TypeToken subclass keeps the type argument despite erasure.
                gson.fromJson(responseData, object : TypeToken<PaginationResponse<RBACRole>>() {}.type) as PaginationResponse<RBACRole>
            }
            is NetworkResult.Error -> {
                when (networkResult) {
                    is NetworkResult.Error.HttpError -> {
                        // The HTTP error body becomes the message, with a fixed text when it is
                        // null.
                        return throw MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                    }
                    is NetworkResult.Error.NetworkError -> {
                        // Rethrows the carried exception unchanged, keeping its original type.
                        return throw networkResult.exception
                    }
                    is NetworkResult.Error.UnknownError -> {
                        return throw networkResult.exception
                    }
                }
            }
            else -> {
                return throw MelmeTixException("Unknown Error has occurred")
            }
        }
}
