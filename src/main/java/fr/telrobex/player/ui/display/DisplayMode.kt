/*
 * Names the two display states a player view can be in: inline or fullscreen.
 */
package fr.telrobex.player.ui.display

enum class DisplayMode {
    Inline,
    Fullscreen
}
