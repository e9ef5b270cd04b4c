/*
 * Back-press action that closes the tunnel options menu by setting its flag to false.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState

internal class TunnelBackHandler(
    private val isTunnelOptionsMenuSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isTunnelOptionsMenuSelected.value = false
    }
}
