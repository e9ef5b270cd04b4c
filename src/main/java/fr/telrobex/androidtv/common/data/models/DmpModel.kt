package fr.telrobex.androidtv.common.data.models

import fr.telrobex.androidtv.common.core.Screen

/**
 * Carries the screen, the user's public id and connection state, plus extra properties that
 * default to empty.
 */
data class DmpModel(
    val screen: Screen,
    val publicId: String?,
    val userIsConnected: Boolean,
    val additionalProperties: Map<String, Any?> = emptyMap()
)
