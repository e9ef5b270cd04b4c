/*
 * Function object whose invoke returns a log message built from a NetworkResult's string form.
 */
package com.melmetix.common.clients

import com.melmetix.network.NetworkResult

internal class UnBlockProfileProcessResultLogger(
    private val processResult: NetworkResult
) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $processResult"
    }
}
