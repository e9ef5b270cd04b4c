/*
 * When invoked, returns a debug line that names the PaginationResponse class next to the held
 * network result.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class SmartContractsTypeLog(private val networkResult: NetworkResult) : () -> String {
    override fun invoke(): String = "Type: ${PaginationResponse::class} , network Result: $networkResult "
}
