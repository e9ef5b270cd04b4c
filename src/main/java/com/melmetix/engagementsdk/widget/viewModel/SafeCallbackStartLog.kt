/*
 * A fixed log message marking the start of a safe callback invocation.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SafeCallbackStartLog : Function0<Any> {
    override fun invoke(): Any = "safeCallback invoke start"
}
