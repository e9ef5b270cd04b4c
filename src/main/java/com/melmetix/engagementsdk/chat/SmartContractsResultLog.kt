/*
 * A function object that formats its held network result as a "Process Result" line.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class SmartContractsResultLog(private val networkResult: NetworkResult) : () -> String {
    override fun invoke(): String = "Process Result: $networkResult"
}
