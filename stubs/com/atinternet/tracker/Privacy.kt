// Stand-in for the AT Internet (XiTi) Tracker SDK (not served by Maven Central): the visitor's
// privacy mode. Opted-out visitors send no hit; exempt visitors send only the keys of the include
// buffer.
package com.atinternet.tracker

object Privacy {

    enum class VisitorMode { OptIn, OptOut, Exempt, None }

    @JvmStatic
    var visitorMode: VisitorMode = VisitorMode.None
        private set

    private val includeBuffers = mutableMapOf<String, MutableSet<String>>()

    @JvmStatic
    fun setVisitorOptIn() = setVisitorMode(VisitorMode.OptIn)

    @JvmStatic
    fun setVisitorOptOut() = setVisitorMode(VisitorMode.OptOut)

    @JvmStatic
    fun setVisitorMode(mode: VisitorMode) {
        visitorMode = mode
    }

    @JvmStatic
    fun extendIncludeBufferForVisitorMode(mode: String, vararg keys: String) {
        includeBuffers.getOrPut(mode) { mutableSetOf() } += keys
    }

    internal fun filter(hit: Map<String, String>): Map<String, String> {
        if (visitorMode != VisitorMode.Exempt) return hit
        val kept = includeBuffers[VisitorMode.Exempt.name].orEmpty() + "type"
        return hit.filterKeys { it in kept }
    }
}
