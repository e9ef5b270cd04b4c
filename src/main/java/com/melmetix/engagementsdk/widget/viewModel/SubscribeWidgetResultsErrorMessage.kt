/*
 * Returns the error's message when invoked, which may be null for a Throwable that has none.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private class SubscribeWidgetResultsErrorMessage(private val error: Throwable) :
    Function0<Any?> {
    override fun invoke(): Any? = error.message
}
