/*
 * Gives the same deferred text as ProcessResultMessage: the NetworkResult is formatted only on
 * invoke.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.network.NetworkResult

internal class ProcessResultMessageAlt(private val networkResult: NetworkResult) : Function0<Any?> {
    override fun invoke() = "Process Result: $networkResult"
}
