/*
 * Holds an analytics event name and an optional property map, with value equality: two events
 * match when their names and their maps are equal.
 */
package unnamed

import java.io.Serializable

class AnalyticsEvent(
    val eventName: String,
    val properties: HashMap<String, Serializable>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AnalyticsEvent) {
            return false
        }
        if (eventName != other.eventName) {
            return false
        }
        if (properties != other.properties) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null properties add 0, which keeps hashCode consistent with equals, where null matches
        // only null.
        val result = eventName.hashCode() * 31
        return result + (properties?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Event(eventName=$eventName, properties=$properties)"
    }
}
