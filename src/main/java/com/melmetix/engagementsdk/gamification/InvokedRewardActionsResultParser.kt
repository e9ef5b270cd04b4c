/*
 * Converts one NetworkResult into a page of InvokedRewardAction values, or throws. parse logs a
 * debug message from InvokedRewardActionsTypeMessage first, then decodes success text with the
 * shared Gson instance, throws the exception that matches each error kind, and throws a
 * MelmeTixException for a null result.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.gamification.models.InvokedRewardAction
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * A class to parse result of fetching invoked reward actions
 */
class InvokedRewardActionsResultParser(
    private val networkResult: NetworkResult?
) {

    fun parse(): PaginationResponse<InvokedRewardAction> {
        log(CoroutineScope::class.java, LogLevel.Debug, InvokedRewardActionsTypeMessage(networkResult))
        return when (networkResult) {
            is NetworkResult.Success -> {
                // Gson returns null for empty input, so an empty body is swapped for "{}" to get
                // an empty page object instead.
                val json = if (networkResult.data.isEmpty()) "{}" else networkResult.data
                // The TypeToken subclass carries InvokedRewardAction as the generic argument,
                // which Gson cannot recover from the erased class alone.
                gson.fromJson(
                    json,
                    object : TypeToken<PaginationResponse<InvokedRewardAction>>() {}.type
                )
            }
            is NetworkResult.Error ->{
                // When the HTTP error body is null, the fallback text is used as the exception
                // message.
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
                // Reached for a null result or any result outside Success and Error.
                throw MelmeTixException("Unknown Error has occurred")
            }
        }
    }
}
