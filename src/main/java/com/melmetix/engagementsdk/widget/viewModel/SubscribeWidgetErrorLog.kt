/*
 * Yields the throwable's message as log text, which may be null.
 */
package com.melmetix.engagementsdk.widget.viewModel

class SubscribeWidgetErrorLog(private val throwable: Throwable) : Function0<Any?> {
    override fun invoke(): Any? = throwable.message
}
