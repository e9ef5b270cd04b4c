/*
 * Holds a NetworkResult and, when invoked with no arguments, returns a debug message naming
 * LeaderBoardResource and the result.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

class LeaderBoardEntryNetworkResultLog(private val networkResult: NetworkResult) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // The result is embedded through its toString.
        return "Type: ${LeaderBoardResource::class} , network Result: $networkResult "
    }
}
