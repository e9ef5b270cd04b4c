/*
 * Builds a follow-up text embedding the boolean, ending in isUserCorrect:true or
 * isUserCorrect:false.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private class FollowupUserCorrectMessage(private val isUserCorrect: Boolean) : Function0<Any?> {
    override fun invoke(): Any? = "Number Prediction Widget Follow Up isUserCorrect:$isUserCorrect"
}
