/*
 * Dismiss action for the tunnel content that closes the options menu by clearing its flag.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

internal class TunnelOptionsMenuDismiss(
    private val isTunnelOptionsMenuSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isTunnelOptionsMenuSelected.value = false
    }
}
