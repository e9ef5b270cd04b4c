/*
 * Flips the tunnel options menu flag on each call and ignores the OptionsMenuType passed in, so
 * two calls restore the original value.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.MutableState
import fr.telrobex.player.xp.options.OptionsMenuType

internal class ExpandedPlayerAudioToggleTunnelMenu(
    private val isTunnelOptionsMenuSelected: MutableState<Boolean>
) : (OptionsMenuType) -> Unit {
    override fun invoke(it: OptionsMenuType) {
        isTunnelOptionsMenuSelected.value = !isTunnelOptionsMenuSelected.value
    }
}
