/*
 * Sends a failure to an optional callback as (null, exception message); the message itself may be
 * null.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class SafeCallbackErrorInvoke(
    private val melmeTixCallBack: ((impression: Any?, error: String?) -> Unit)?,
    private val exception: Exception
) {
    fun execute() {
        melmeTixCallBack?.invoke(null, exception.message)
    }
}
