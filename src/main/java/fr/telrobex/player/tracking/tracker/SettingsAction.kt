/*
 * Settings events: showing or clicking quality or speed, plus a general SHOW.
 */
package fr.telrobex.player.tracking.tracker

enum class SettingsAction {
    SHOW_QUALITY,
    SHOW_SPEED,
    CLIC_QUALITY,
    CLIC_SPEED,
    SHOW,
}
