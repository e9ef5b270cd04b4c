// Stand-in for Piano Analytics' Event (io.piano.android:analytics, not served here).
package io.piano.analytics

class Event(private val name: String, private val data: Map<String, Any>) {
    fun getName(): String = name
    fun getData(): Map<String, Any> = data
}
