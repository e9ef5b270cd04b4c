/*
 * Builds a debug log message showing a network processing result each time it is invoked.
 */
package com.melmetix.comment

import com.melmetix.network.NetworkResult

internal class CommentBoardProcessResultLog(private val processResult: NetworkResult) :
    () -> Any {
    override fun invoke(): Any {
        return "Process Result: $processResult"
    }
}
