/*
 * Presence event for an update to a user's channel attributes.
 */
package com.melmetix.mobile.presence.models

class UpdateEvent(userId: String, channel: String, attributes: Map<String, String>) : PresenceEvent(userId, channel, attributes)
