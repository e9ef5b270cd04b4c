/*
 * Yields the exception's message as log text, which may be null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class SafeCallbackErrorLog(private val exception: Exception) : Function0<Any?> {
    override fun invoke(): Any? {
        return exception.message
    }
}
