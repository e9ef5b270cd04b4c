/*
 * Composable that shows the tunnel list in the expanded audio player and wires up how the tunnel
 * options menu closes. Back presses go through TunnelBackHandler and dismissal goes through
 * TunnelOptionsMenuDismiss. Both clear the shared isTunnelOptionsMenuSelected flag, which
 * ExpandedPlayerAudioToggleTunnelMenu flips.
 */
package fr.telrobex.player.xp.audio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.LocalCustomColors
import fr.telrobex.player.xp.options.replay.tunnel.TunnelContent
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
import fr.telrobex.player.xp.options.replay.tunnel.component.ImageShape

internal class TunnelContentOverlay(
    private val isLandscape: Boolean,
    private val tunnelUiData: TunnelUiData,
    private val onTunnelDisplayed: () -> Unit,
    private val onSelectTunnelItem: (TunnelItem) -> Unit,
    private val isTunnelOptionsMenuSelected: MutableState<Boolean>,
    private val selectedTunnelItemIndex: MutableIntState,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(optionsModifier: Modifier) {
        // remember keeps one handler instance across recompositions, and the back callback is
        // registered only while this content is composed.
        BackHandler(onBack = remember { TunnelBackHandler(isTunnelOptionsMenuSelected) })
        val backgroundModifier =
            (if (!isLandscape) Modifier.fillMaxSize() else optionsModifier).background(LocalCustomColors.current.backgroundBrush)
        TunnelContent(
            backgroundModifier,
            tunnelUiData.items,
            tunnelUiData.title,
            selectedTunnelItemIndex.intValue,
            null,
            ImageShape.SQUARE,
            onTunnelDisplayed,
            onSelectTunnelItem,
            remember { TunnelOptionsMenuDismiss(isTunnelOptionsMenuSelected) },
        )
    }
}
