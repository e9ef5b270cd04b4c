/*
 * Contract for sending JavaScript calls once an interpreter is registered, either without a
 * result, by suspending, or through a callback; closing it ends its use.
 */
package io.dravoza.dna.core.js

import android.webkit.ValueCallback

interface CallExecutor : AutoCloseable {
    fun register(javaScriptInterpreter: JavaScriptInterpreter)
    fun execute(call: String)
    suspend fun executeString(call: String): String?
    fun postString(call: String, resultCallback: ValueCallback<String>)
}
