/*
 * Formats a voting URL and a vote id into one message only when invoked, ending with a trailing
 * separator.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class VoteAsyncMessage(private val widgetVotingUrl: String, private val voteId: String) :
    Function0<Any?> {
    override operator fun invoke() =
        "WVU: ${widgetVotingUrl}, VoteId:$voteId, "
}
