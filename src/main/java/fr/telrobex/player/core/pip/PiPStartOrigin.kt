package fr.telrobex.player.core.pip

/**
 * This class describe the origin where Picture In Picture mode has been started
 */
enum class PiPStartOrigin(private val trackingText: String) {
    /**
     * Each origin carries a bracketed label kept as its tracking text.
     */
    PLAYER_BUTTON("[bouton]"), HOME("[home]"), BACK("[back]")
}
