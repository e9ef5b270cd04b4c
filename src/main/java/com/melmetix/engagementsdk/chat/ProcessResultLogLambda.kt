/*
 * Lazily builds a log message from a network result's string form.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class ProcessResultLogLambda(
    private val processResult: NetworkResult
) : () -> Any {
    override fun invoke(): Any = "Process Result: $processResult"
}
