/*
 * A fixed log message marking the end of a safe callback invocation.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal object SafeCallbackEndLog : Function0<Any> {
    override fun invoke(): Any = "safeCallback invoke end"
}
