package fr.telrobex.player.core.pip

/**
 * List all PiP action buttons available.
 */
enum class PiPActionType {
    /**
     * Buttons appear in the order the listener's list gives, not this order.
     */
    PLAY,
    PAUSE,
    STOP,
    AUDIO,
    MUTE,
    BACKWARD,
    FORWARD
}
