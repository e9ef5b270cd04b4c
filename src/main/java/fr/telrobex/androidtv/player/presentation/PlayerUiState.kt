/*
 * Describes the player screen's optional status and session, both defaulting to null.
 */
package fr.telrobex.androidtv.player.presentation

import fr.telrobex.player.core.init.FtvPlayerSession

data class PlayerUiState(
    val status: PlayerStatusState? = null,
    val playerSession: FtvPlayerSession? = null
)
