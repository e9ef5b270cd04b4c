/*
 * Two actions, SHOW and CLIC, reported through ComingNextEvent.
 */
package fr.telrobex.player.tracking.tracker

enum class ComingNextAction {
    SHOW,
    CLIC,
}
