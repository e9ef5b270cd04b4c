/*
 * Forwards JavaScript calls to a registered interpreter. Fire-and-forget calls made before
 * registration are kept in a FIFO queue, and register runs them in order before storing the
 * interpreter. Calls that expect a result are never queued: without an interpreter they return
 * null or pass null to the callback. Once close runs, the executor stays disabled.
 */
package io.dravoza.dna.core.js

import android.webkit.ValueCallback
import io.dravoza.dna.core.context.bean.DnaBean
import java.util.ArrayDeque

@DnaBean(disposable = false)
class DefaultCallExecutor : CallExecutor {

    /**
     * Only touched under the object lock, so queued calls and new execute calls keep one order.
     */
    private val callExecutionQueue = ArrayDeque<String>()
    @Volatile
    private var disabled = false
    @Volatile
    private var javaScriptInterpreter: JavaScriptInterpreter? = null

    @Synchronized
    override fun register(javaScriptInterpreter: JavaScriptInterpreter) {
        if (disabled) {
            return
        }
        // Runs while the lock is held, so a concurrent execute waits and cannot run ahead of older
        // queued calls.
        while (!callExecutionQueue.isEmpty()) {
            javaScriptInterpreter.interpretVoid(callExecutionQueue.poll())
        }
        callExecutionQueue.clear()
        this.javaScriptInterpreter = javaScriptInterpreter
    }

    @Synchronized
    override fun execute(call: String) {
        val interpreter = javaScriptInterpreter
        if (disabled) {
            return
        }
        if (interpreter == null) {
            callExecutionQueue.offer(call)
        } else {
            interpreter.interpretVoid(call)
        }
    }

    /**
     * Not synchronized. It relies on the volatile fields and reads the interpreter once, so a
     * close that happens at the same time cannot null it mid-call.
     */
    override suspend fun executeString(call: String): String? {
        val interpreter = javaScriptInterpreter
        return if (disabled || interpreter == null) null else interpreter.interpretString(call)
    }

    override fun postString(call: String, resultCallback: ValueCallback<String>) {
        val interpreter = javaScriptInterpreter
        if (disabled || interpreter == null) resultCallback.onReceiveValue(null)
        else interpreter.postString(call, resultCallback)
    }

    /**
     * After this, register and execute do nothing, and calls that expect a result get null.
     */
    @Synchronized
    override fun close() {
        disabled = true
        javaScriptInterpreter = null
        callExecutionQueue.clear()
    }
}
