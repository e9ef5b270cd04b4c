/*
 * Declares the audio-mode UI builder, which returns composables for the expanded and collapsed
 * players. Playback, volume, mute, previous and next, tunnel, close and expand actions are wired
 * to callbacks the caller supplies.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

interface AudioComposeUi {
    /**
     * Takes more than the same method on XpFtvPlayer: isLive, plus volume, mute, navigation,
     * close, expand and tunnel-item callbacks. Of these, only onMuteToggle may be null.
     */
    @Composable
    fun getExpandedPlayerAudioContent(
        modifier: Modifier,
        color: Color?,
        isLive: Boolean,
        tunnelUiData: TunnelUiData?,
        onTunnelToggle: (Boolean) -> Unit,
        onPlay: () -> Unit,
        onPause: () -> Unit,
        onMuteToggle: ((Boolean) -> Unit)?,
        onSeek: () -> Unit,
        onVolumeChange: (Float) -> Unit,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onClose: () -> Unit,
        onExpand: () -> Unit,
        onItemSelected: (TunnelItem) -> Unit
    ): @Composable (() -> Unit)

    @Composable
    fun getCollapsedPlayerAudioContent(
        modifier: Modifier,
        color: Color?,
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
    ): @Composable () -> Unit
}
