/*
 * Top-level wrapper holding the list of channel-and-event collections.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * collections has no default, so decoding requires that key.
 */
@Serializable
data class JsonChannelsAndEvents(
    val collections: List<JsonChannelsAndEventsCollection>,
)
