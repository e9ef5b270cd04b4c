/*
 * Public supplier that formats a network result into a log string.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

class ReportMessageProcessResult(private val result: NetworkResult) : () -> Any {
    override fun invoke() = "Process Result: $result"
}
