/*
 * Passes snackbar states from any coroutine to collectors of event through one shared conflated
 * channel, so send never suspends and a newer state replaces one that has not yet been received.
 */
package fr.telrobex.androidtv.main.snackbar

import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object SnackbarController {
    private val snackbarChannel = Channel<SnackbarUiState>(Channel.CONFLATED)
    val event: Flow<SnackbarUiState> = snackbarChannel.receiveAsFlow()

    suspend fun show(messageState: SnackbarUiState) {
        snackbarChannel.send(messageState)
    }
}
