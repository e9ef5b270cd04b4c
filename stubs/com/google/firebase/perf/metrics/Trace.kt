// Stand-in for com.google.firebase:firebase-perf (not served by Maven Central): a named trace that
// keeps when it started and stopped; nothing is reported.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    val startTimeMillis: Long = System.currentTimeMillis()
    var stopTimeMillis: Long = 0
        private set

    fun stop() {
        stopTimeMillis = System.currentTimeMillis()
    }
}
