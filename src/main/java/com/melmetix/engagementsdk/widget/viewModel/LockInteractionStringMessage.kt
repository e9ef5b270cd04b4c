/*
 * Wraps a non-null string as a function that returns it unchanged.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlin.jvm.functions.Function0

private class LockInteractionStringMessage(private val message: String) : Function0<Any?> {
    override fun invoke(): Any? = message
}
