/*
 * Runs suspend calls on the SDK scope and hands their result or error message to an optional
 * callback on the UI scope. Subclasses pass a block that receives the configuration resolved
 * through the Once holder.
 */
package com.melmetix.common.clients

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class InternalMelmeTixProfileBaseClient(
    private val sdkConfigurationOnce: Once<SdkConfiguration>,
    private val sdkScope: CoroutineScope,
    private val uiScope: CoroutineScope
) {

    protected fun <T> safeCallBack(
            melmeTixCallBack: ((T?, String?) -> Unit)? = null,
            call: suspend (sdkConfig: SdkConfiguration) -> T?
        ) {
            sdkScope.launch {
                try {
                    // Resolving the configuration inside the try means a failure here also reaches
                    // the callback as an error.
                    val config = sdkConfigurationOnce.invoke()
                    call(config).let {
                        uiScope.launch {
                            melmeTixCallBack?.invoke(it, null)
                        }
                    }
                } catch (e: Exception) {
                    log(CoroutineScope::class.java, LogLevel.Error){e.message}
                    e.printStackTrace()
                    // On failure the callback gets null data and the exception message, which may
                    // itself be null.
                    uiScope.launch {
                        melmeTixCallBack?.invoke(null, e.message)
                    }
                }
            }
        }
}
