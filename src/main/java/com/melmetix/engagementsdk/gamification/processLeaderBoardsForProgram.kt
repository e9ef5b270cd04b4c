/*
 * Converts the network result of a program's leaderboard lookup into a ProgramModel, parsing a
 * success body with the shared Gson instance and throwing on any failure.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.reflect.TypeToken
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope

/**
 * Process Network result of Leader board Ids of a program
 * */
internal fun processLeaderBoardsForProgram(
    networkResult: NetworkResult
): ProgramModel {
    log(CoroutineScope::class.java, LogLevel.Debug) { "Type: ${ProgramModel::class} , network Result: $networkResult " }
    return when (networkResult) {
        is NetworkResult.Success -> {
            // An empty success body is parsed as "{}" so Gson returns a ProgramModel instead of
            // working from empty text.
            val responseConverted = networkResult.data.ifEmpty { "{}" }
            gson.fromJson<ProgramModel>(
                responseConverted,
                object : TypeToken<ProgramModel>() {}.type
            )
        }
        is NetworkResult.Error -> {
            val error = when (networkResult) {
                is NetworkResult.Error.HttpError -> {
                    // Only HTTP errors get wrapped in MelmeTixException, with a generic message
                    // when the error body is null.
                    MelmeTixException(networkResult.errorBody ?: "Some Error has Occurred")
                }
                is NetworkResult.Error.NetworkError ->
                    networkResult.exception
                is NetworkResult.Error.UnknownError ->
                    networkResult.exception
            }
            // Network and unknown errors rethrow their original exception.
            throw error
        }
        else -> {
            throw MelmeTixException("Unknown Error has occurred")
        }
    }
}
