/*
 * Wraps a nullable message so that invoking it returns that message unchanged.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private class ClaimPredictionRewardsMessage(private val message: String?) : Function0<Any?> {
    override fun invoke(): Any? = message
}
