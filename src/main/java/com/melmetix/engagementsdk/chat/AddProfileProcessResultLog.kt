/*
 * Deferred log text that prefixes the network result with a label.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class AddProfileProcessResultLog(val result: NetworkResult) : () -> Any {
    override fun invoke() = "Process Result: $result"
}
