/*
 * Holds an Android Context weakly for resource lookups; setContext must run first and also
 * recreates the request queue.
 */
package fr.evdevio.streamingtagkotlin.technical

import android.content.Context

import java.lang.ref.WeakReference

object ContextHolder {

    private lateinit var contextRef: WeakReference<Context>

    fun getString(stringCode: Int): String {
        return context.getString(stringCode)
    }

    fun getInteger(integerCode: Int): Int {
        return context.resources.getInteger(integerCode)
    }

    /**
     * Throws before setContext has been called (lateinit) or once the context has been
     * garbage-collected.
     */
    val context: Context get() = contextRef.get()!!

    fun setContext(context: Context) {
        this.contextRef = WeakReference(context)
        TagRequestQueue.newRequestQueue(context)
    }
}
