package fr.telrobex.player.ui

/**
 * Listener for the play-again screen's buttons, consumed internally.
 */
interface InternalPlayAgainListener {
    fun onPlayAgainClick()
    fun onFullScreenClick()
    fun onBackArrowClick()
}
