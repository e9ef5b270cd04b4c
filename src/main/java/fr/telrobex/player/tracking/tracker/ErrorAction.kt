/*
 * Enum of the four error-related actions carried by ErrorEvent.
 */
package fr.telrobex.player.tracking.tracker

enum class ErrorAction {
    CLIC,
    ON_ERROR,
    RETRY_LIVE,
    ON_SHOW_RETRY,
}
