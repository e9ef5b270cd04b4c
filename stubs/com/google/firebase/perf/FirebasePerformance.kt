// Stand-in for com.google.firebase:firebase-perf (not served by Maven Central): starts a named trace
// (see metrics/Trace); nothing is reported.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

object FirebasePerformance {
    @JvmStatic
    fun startTrace(traceName: String): Trace = Trace(traceName)
}
