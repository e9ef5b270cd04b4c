package fr.evdevio.streamingtagkotlin.technical

import android.content.Context

import java.lang.ref.WeakReference

object ContextHolder {

    private lateinit var contextRef: WeakReference<Context>

    fun getString(stringCode: Int): String {
        return getContext().getString(stringCode)
    }

    fun getInteger(integerCode: Int): Int {
        return getContext().resources.getInteger(integerCode)
    }

    /**
     * Throws when setContext was never called or the weakly held context has been collected.
     */
    fun getContext(): Context = contextRef.get()!!

    fun setContext(context: Context) {
        this.contextRef = WeakReference(context)
        // Every call builds a new request queue.
        TagRequestQueue.newRequestQueue(context)
    }
}
