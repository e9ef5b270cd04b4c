/*
 * Enumerates the two values given when no recommendation is available.
 */
package fr.telrobex.player.core.video

enum class NoRecommendationCause {
    FULLSCREEN_DISABLED,
    NO_DATA_RECEIVED
}
