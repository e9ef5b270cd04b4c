/*
 * Lazily formats a log line containing the network result's string form.
 */
package com.melmetix.common.clients

import com.melmetix.network.NetworkResult

internal class CurrentProfileOnceResultLog(private val networkResult: NetworkResult) : () -> Any? {
    override fun invoke(): Any {
        return "Process Result: $networkResult"
    }
}
