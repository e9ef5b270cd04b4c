/*
 * Builds a debug log message naming the MelmeTixEmptyResponse class and the network result each
 * time it is invoked.
 */
package com.melmetix.comment

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

internal class DeleteCommentBoardBanTypeLog(private val networkResult: NetworkResult) :
    () -> Any {
    override fun invoke(): Any {
        return "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
    }
}
