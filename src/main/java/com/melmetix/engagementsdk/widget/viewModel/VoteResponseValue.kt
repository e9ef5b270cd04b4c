/*
 * Wraps a vote response, so invoking it returns that same response object rather than text.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.core.data.models.VoteResponse

internal class VoteResponseValue(private val response: VoteResponse) : () -> Any {
            override fun invoke() = response
        }
