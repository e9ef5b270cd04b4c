// Stand-in for com.google.firebase:firebase-perf (not served by Maven Central): runs the call as it
// is, without recording network metrics.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response
import java.io.IOException

object FirebasePerfOkHttpClient {
    @JvmStatic
    @Throws(IOException::class)
    fun execute(call: Call): Response = call.execute()
}
