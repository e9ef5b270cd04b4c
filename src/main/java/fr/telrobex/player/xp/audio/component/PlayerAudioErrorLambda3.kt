package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

/**
 * Shows the message and error code apart, with both actions set.
 */
internal val PlayerAudioErrorLambda3: @Composable () -> Unit = {
    PlayerAudioError(message = "Ce contenu n'est pas disponible", errorCode = "(erreur XXXX)", onRetry = {}, onClose = {})
}
