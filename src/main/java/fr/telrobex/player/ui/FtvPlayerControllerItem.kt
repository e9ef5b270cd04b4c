/*
 * Names the parts of the player control bar as plain enum constants.
 */
package fr.telrobex.player.ui

enum class FtvPlayerControllerItem {
    BACK_ARROW,
    METADATA,
    FULLSCREEN,
    ACCESSIBILITY,
    PICTURE_IN_PICTURE,
    SETTINGS,
    ECO_MODE,
    TUNNEL
}
