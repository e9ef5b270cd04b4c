/*
 * Enum of the three preroll ad stages reported through AdsPlayerEvent.
 */
package fr.telrobex.player.tracking.tracker

enum class AdsPlayerEventType {
    PREROLL_REQUEST,
    PREROLL_START,
    PREROLL_STARTED
}
