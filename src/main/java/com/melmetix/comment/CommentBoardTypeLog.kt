/*
 * Builds a debug log message naming the CommentBoard class and the network result each time it is
 * invoked.
 */
package com.melmetix.comment

import com.melmetix.comment.models.CommentBoard
import com.melmetix.network.NetworkResult

internal class CommentBoardTypeLog(private val networkResult: NetworkResult) :
    () -> Any {
    override fun invoke(): Any {
        return "Type: ${CommentBoard::class} , network Result: $networkResult "
    }
}
