/*
 * Base for the presence event kinds, which compare by concrete class, user, channel and
 * attributes.
 */
package com.melmetix.mobile.presence.models

sealed class PresenceEvent(val userId: String, val channel: String, val attributes: Map<String, String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps a JoinEvent and a LeaveEvent with identical fields unequal.
        if (javaClass != other?.javaClass) return false

        other as PresenceEvent

        if (userId != other.userId) return false
        if (channel != other.channel) return false
        if (attributes != other.attributes) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }
}
