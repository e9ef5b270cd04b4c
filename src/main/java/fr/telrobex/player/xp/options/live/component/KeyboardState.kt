/*
 * Names the two soft keyboard visibility states that keyboardAsState reports.
 */
package fr.telrobex.player.xp.options.live.component

enum class KeyboardState {
    Opened, Closed
}
