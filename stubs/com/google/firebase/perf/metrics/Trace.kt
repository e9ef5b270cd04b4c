// Stand-in for com.google.firebase:firebase-perf (not served by Maven Central): a named trace that
// keeps its start and stop times.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    var startTimeMillis: Long = 0
        private set
    var stopTimeMillis: Long = 0
        private set

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        stopTimeMillis = System.currentTimeMillis()
    }
}
