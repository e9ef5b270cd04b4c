/*
 * Runs JavaScript strings, either suspending for a string result, without a result, or passing the
 * result to a callback.
 */
package io.dravoza.dna.core.js

import android.webkit.ValueCallback

interface JavaScriptInterpreter : AutoCloseable {
    suspend fun interpretString(call: String): String?
    fun interpretVoid(call: String)
    fun postString(call: String, resultCallback: ValueCallback<String>)
}
