/*
 * Builds a debug log message naming the CommentBoardBanDetails class and the network result each
 * time it is invoked.
 */
package com.melmetix.comment

import com.melmetix.comment.models.CommentBoardBanDetails
import com.melmetix.network.NetworkResult

internal class CommentBoardBanTypeLog(private val networkResult: NetworkResult) :
    () -> Any {
    override fun invoke(): Any {
        return "Type: ${CommentBoardBanDetails::class} , network Result: $networkResult "
    }
}
