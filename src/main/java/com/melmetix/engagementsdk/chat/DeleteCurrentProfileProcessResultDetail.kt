package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

/**
 * Lazy debug message naming MelmeTixEmptyResponse with the raw network result.
 */
class DeleteCurrentProfileProcessResultDetail(
    val networkResult: NetworkResult
) :
    () -> Any {
    override fun invoke(): Any {
        return "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
}
