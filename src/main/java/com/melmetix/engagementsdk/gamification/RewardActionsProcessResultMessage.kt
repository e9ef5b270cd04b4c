/*
 * A zero-argument function object whose invoke builds a "Process Result" string from the held
 * network result when called.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

class RewardActionsProcessResultMessage(private val networkResult: NetworkResult?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
