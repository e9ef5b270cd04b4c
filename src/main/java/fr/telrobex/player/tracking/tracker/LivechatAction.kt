/*
 * Enum of the six live chat steps reported through LivechatEvent.
 */
package fr.telrobex.player.tracking.tracker

enum class LivechatAction {
    ON_SHOW_WELCOME,
    CLIC_CTA_WELCOME,
    ON_SHOW_CHAT,
    ON_SEND_MESSAGE,
    ON_SHOW_TIMELINE,
    ON_INTERACT_WITH_TIMELINE
}
