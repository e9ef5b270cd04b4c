/*
 * Produces the "Process Result" debug message for a profile leaderboard views result when it is
 * invoked.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

internal class ProfileLeaderboardViewsResultLogLambda(private val networkResult: NetworkResult) :
    Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
