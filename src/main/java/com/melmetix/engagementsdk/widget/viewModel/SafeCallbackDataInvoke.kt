/*
 * Sends a success value to an optional callback as (data, null); if the callback is null, nothing
 * is called.
 */
package com.melmetix.engagementsdk.widget.viewModel

internal class SafeCallbackDataInvoke(
    private val melmeTixCallBack: ((impression: Any?, error: String?) -> Unit)?,
    private val data: Any?
) {
    fun execute() {
        melmeTixCallBack?.invoke(data, null)
    }
}
