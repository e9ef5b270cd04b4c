/*
 * Holds a network result; invoking the object returns it embedded in a labelled string.
 */
package com.melmetix.rbac

import com.melmetix.network.NetworkResult

internal class ResourcesProcessResult(private val processResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        return "Process Result: $processResult"
    }
}
