/*
 * Enum of the two skip-recap tracking events: SHOW and CLICK.
 */
package fr.telrobex.player.tracking.tracker

enum class SkipRecapAction {
    SHOW,
    CLICK,
}
