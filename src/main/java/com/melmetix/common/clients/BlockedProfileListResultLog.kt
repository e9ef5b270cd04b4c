/*
 * Supplies a debug message with the raw network result, built each time it is invoked.
 */
package com.melmetix.common.clients

import com.melmetix.network.NetworkResult

internal class BlockedProfileListResultLog(private val result: NetworkResult) : () -> Any {
    override fun invoke(): Any = "Process Result: $result"
}
