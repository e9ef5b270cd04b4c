/*
 * Reasons a midroll break is not shown to the viewer.
 */
package fr.telrobex.player.ads

enum class NoMidrollCause {
    EMPTY_ADS,
    DISABLED,
    SERVICE_NOT_AVAILABLE,
}
