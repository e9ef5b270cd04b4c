package fr.telrobex.androidtv.player.presentation

/**
 * The host's lifecycle as the player screen reports it to its view model.
 */
enum class PlayerStatusState {
    PAUSE,
    RESUME,
    STOP
}
