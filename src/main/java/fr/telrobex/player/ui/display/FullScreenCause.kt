/*
 * Six named causes for a fullscreen change, with UNDEFINED for none of the others.
 */
package fr.telrobex.player.ui.display

enum class FullScreenCause {
    CLICK,
    ORIENTATION,
    FULLSCREEN_ONLY,
    BACK,
    CAST,
    UNDEFINED
}
