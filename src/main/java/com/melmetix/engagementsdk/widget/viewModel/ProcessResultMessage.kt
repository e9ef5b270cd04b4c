/*
 * Builds a message naming a NetworkResult only when invoked, deferring the string formatting.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.network.NetworkResult

internal class ProcessResultMessage(private val networkResult: NetworkResult) : Function0<Any?> {
    override fun invoke() = "Process Result: $networkResult"
}
