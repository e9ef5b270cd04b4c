package fr.telrobex.player.ui

/**
 * Interface used to set callbacks for the UI Audio Compose
 */
interface AudioComposeUi {

    /**
     * Callback which is called when the token is about to expire.
     */
    fun onTokenAlmostExpired()
}
