/*
 * Serializable holder of one nullable next value decoded from JSON.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonCursor (
    val next : Int?,
) {
}
