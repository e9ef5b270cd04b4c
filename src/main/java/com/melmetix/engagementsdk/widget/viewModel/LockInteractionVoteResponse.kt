/*
 * Wraps a nullable VoteResponse as a no-argument function that returns the same response when
 * invoked.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.VoteResponse
import kotlin.jvm.functions.Function0

private class LockInteractionVoteResponse(private val response: VoteResponse?) :
    Function0<Any?> {
    override fun invoke(): Any? = response
}
