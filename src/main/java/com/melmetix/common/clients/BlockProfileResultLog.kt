/*
 * Builds a log message from the network result's string form when invoked.
 */
package com.melmetix.common.clients

import com.melmetix.network.NetworkResult

internal class BlockProfileResultLog(private val networkResult: NetworkResult) : () -> Any? {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
