/*
 * Supplies the deferred "Process Result" debug message as a function object for log.
 */
package com.melmetix.comment

import com.melmetix.network.NetworkResult

internal class CommentBoardBansProcessResultLog(
    private val processResult: NetworkResult
) : () -> Any {
  override fun invoke(): Any = "Process Result: $processResult"
}
