/*
 * Collects a Boolean flow: each true value asks the current player view to leave full screen, then
 * runs onExit; false values do nothing.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.compose.runtime.MutableState
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import fr.telrobex.yatta.presentation.view.views.player.exitFullScreenMode
import kotlinx.coroutines.flow.FlowCollector

class FullScreenExitCollector(
    private val onExit: () -> Unit,
    private val playerViewState: MutableState<PlayerVideoView?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleFullScreenExit(value = value)

    suspend fun handleFullScreenExit(value: Boolean) {
        if (value) {
            // A null player view or ftvPlayerView skips this call, but onExit still runs.
            playerViewState.value?.ftvPlayerView?.exitFullScreenMode()
            onExit()
        }
    }
}
