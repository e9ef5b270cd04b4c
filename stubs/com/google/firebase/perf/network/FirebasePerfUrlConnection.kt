// Stand-in for com.google.firebase:firebase-perf (not served by Maven Central): hands back the
// connection as it is, without recording network metrics.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
