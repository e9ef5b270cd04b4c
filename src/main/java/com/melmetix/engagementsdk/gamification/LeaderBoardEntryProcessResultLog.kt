/*
 * Holds a NetworkResult and, when invoked with no arguments, returns "Process Result:" followed by
 * the result's string form.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

class LeaderBoardEntryProcessResultLog(private val processResult: NetworkResult) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Process Result: $processResult"
    }
}
