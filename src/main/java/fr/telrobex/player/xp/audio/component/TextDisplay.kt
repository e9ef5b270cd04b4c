/*
 * Lists where text sits relative to the seekbar, or hides it.
 */
package fr.telrobex.player.xp.audio.component

enum class TextDisplay {
    UNDER_SEEKBAR,
    NEXT_TO_SEEKBAR,
    HIDDEN
}
