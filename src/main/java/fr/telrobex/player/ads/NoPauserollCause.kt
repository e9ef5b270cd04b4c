/*
 * Reasons a pauseroll ad is not shown to the viewer.
 */
package fr.telrobex.player.ads

enum class NoPauserollCause {
    EMPTY_ADS,
    SERVICE_NOT_AVAILABLE,
    ADS_ERROR,
    ADS_USED,
    ADS_NOT_CHARGED
}
