/*
 * Gives the text "Process Result: " followed by the result's string form.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.network.NetworkResult

internal class GamificationRewardProcessResultLog(private val processResult: NetworkResult) :
    Function0<Any> {
    override fun invoke() = "Process Result: $processResult"
}
