/*
 * Builds a text made of body-vote- followed by the string form of the vote body list.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private class LockInVoteBodyMessage(private val body: ArrayList<Map<String, Any>>) :
    Function0<Any?> {
    override fun invoke(): Any? = "body-vote-$body"
}
