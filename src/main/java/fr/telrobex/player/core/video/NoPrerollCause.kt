/*
 * Enumerates the four values naming why no preroll is shown.
 */
package fr.telrobex.player.core.video

enum class NoPrerollCause {
    DISABLED,
    EMPTY_ADS,
    CAPPING,
    SERVICE_UNAVAILABLE
}
