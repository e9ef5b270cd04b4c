/*
 * Two skip-intro events; any exhaustive when over this enum must handle both.
 */
package fr.telrobex.player.tracking.tracker

enum class SkipIntroAction {
    SHOW,
    CLICK,
}
