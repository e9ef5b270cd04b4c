/*
 * Builds a log text naming ProgramGamificationProfile as the expected type, followed by the raw
 * network result.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.data.models.ProgramGamificationProfile
import com.melmetix.network.NetworkResult

internal class GamificationRewardTypeLog(private val networkResult: NetworkResult) :
    Function0<Any> {
    override fun invoke() =
        "Type: ${ProgramGamificationProfile::class} , network Result: $networkResult "
}
