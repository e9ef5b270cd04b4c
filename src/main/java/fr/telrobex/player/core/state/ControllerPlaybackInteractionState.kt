package fr.telrobex.player.core.state

/**
 * Controller playback interaction state
 */
enum class ControllerPlaybackInteractionState {
    PAUSED,
    RESUMED,
    /**
     * Playback was neither paused nor resumed by the controller interaction.
     */
    UNCHANGED
}
