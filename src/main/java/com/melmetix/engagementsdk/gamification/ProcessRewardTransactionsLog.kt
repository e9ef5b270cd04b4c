/*
 * Function object yielding log text that prefixes the network result with "Process Result".
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

internal class ProcessRewardTransactionsLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
