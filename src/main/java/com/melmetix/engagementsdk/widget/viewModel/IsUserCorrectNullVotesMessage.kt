/*
 * Returns a fixed text stating that the correct votes are null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private object IsUserCorrectNullVotesMessage : Function0<String?> {
    override fun invoke(): String? = "correct votes are null"
}
