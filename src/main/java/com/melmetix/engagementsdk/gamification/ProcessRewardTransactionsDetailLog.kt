/*
 * Function object handed to log that builds the debug text from the PaginationResponse class and
 * the raw network result.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class ProcessRewardTransactionsDetailLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
}
