/*
 * Turns a NetworkResult into a typed PaginationResponse on the IO dispatcher. Error results are
 * rethrown as exceptions, and a success body is parsed with Gson.
 */
package com.melmetix.comment

import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses a paged result off the calling thread, rethrowing the error carried by a failed [NetworkResult].
 */
internal suspend inline fun <reified T> processCommentBoardsResult(result: NetworkResult): PaginationResponse<T> =
    withContext(Dispatchers.IO) {
        log(CoroutineScope::class.java, LogLevel.Debug) {
            "Type: ${PaginationResponse::class} , network Result: $result "
        }
        when (result) {
            is NetworkResult.Error -> {
                // HTTP errors become a MelmeTixException carrying the error body, or a generic
                // message when the body is null; network and unknown errors rethrow their own
                // exception.
                throw when (result) {
                    is NetworkResult.Error.HttpError -> MelmeTixException(result.errorBody ?: "Some Error has Occurred")
                    is NetworkResult.Error.NetworkError -> result.exception
                    is NetworkResult.Error.UnknownError -> result.exception
                }
            }
            is NetworkResult.Success -> {
                // An empty body is parsed as "{}". The reified T lets the TypeToken keep the item
                // type, so the page's items deserialize as T.
                gson.fromJson<PaginationResponse<T>>(
                    result.data.ifEmpty { "{}" },
                    object : TypeToken<PaginationResponse<T>>() {}.type
                )
            }
            else -> throw MelmeTixException("Unknown Error has occurred")
        }
    }
