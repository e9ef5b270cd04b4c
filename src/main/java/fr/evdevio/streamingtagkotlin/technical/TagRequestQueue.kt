/*
 * Holds a single Volley queue that ContextHolder.setContext recreates; addRequest throws until
 * that has happened.
 */
package fr.evdevio.streamingtagkotlin.technical

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

internal object TagRequestQueue {

    private lateinit var requestQueue: RequestQueue

    fun newRequestQueue(context: Context) {
        // Stops the old queue before replacing it, so that its dispatcher threads do not keep
        // running.
        if (::requestQueue.isInitialized) {
            requestQueue.stop()
        }
        requestQueue = Volley.newRequestQueue(context)
    }

    fun addRequest(request: StringRequest) {
        requestQueue.add(request)
    }

}
