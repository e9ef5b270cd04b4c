/*
 * Player view kinds; CONTROLLER and ERROR gate highlights and live chat in the layout.
 */
package fr.telrobex.player.xp

enum class XpFtvPlayerViewType {
    CONTROLLER,
    LOADER,
    ERROR,
    ADS,
    ADS_CONTROLLER,
    MODAL,
    LAUNCHER,
    UNKNOWN
}
