package fr.telrobex.player.xp

fun keyboardShownEffect(
    isImeVisible: Boolean,
    player: XpFtvPlayerImpl
) {
    // Only showing the keyboard is reported; hiding it notifies nothing.
    if(isImeVisible){
        player.onKeyboardShowed()
    }
}
