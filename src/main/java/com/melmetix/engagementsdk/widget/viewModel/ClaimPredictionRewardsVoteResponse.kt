/*
 * Wraps a nullable VoteResponse as a no-argument function whose invocation returns that same
 * response, possibly null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.VoteResponse
import kotlin.jvm.functions.Function0

private class ClaimPredictionRewardsVoteResponse(private val response: VoteResponse?) :
    Function0<Any?> {
    override fun invoke(): Any? = response
}
