/*
 * Supplies a log message describing a network result, built only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class CustomChatMessageProcessResultLog(
    private val processResult: NetworkResult
) : () -> Any {
    override fun invoke() =
        "Process Result: $processResult"
}
