/*
 * Builds a deferred log message that formats the wrapped network result only when invoked.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

class ProcessResultMessage(private val processResult: NetworkResult) :
    () -> String {
    override fun invoke(): String {
        return "Process Result: $processResult"
    }
}
