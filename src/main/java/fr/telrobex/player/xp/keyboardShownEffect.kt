/*
 * Notifies the player only when the input method is visible; hiding reports nothing.
 */
package fr.telrobex.player.xp

internal fun keyboardShownEffect(
    isImeVisible: Boolean,
    player: XpFtvPlayerImpl
) {
    if(isImeVisible){
        player.onKeyboardShowed()
    }
}
