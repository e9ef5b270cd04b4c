package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

/**
 * The error code is folded into the message and errorCode is null.
 */
internal val PlayerAudioErrorLambda5: @Composable () -> Unit = {
    PlayerAudioError(message = "Ce contenu n'est pas disponible (erreur XXXX)", errorCode = null, onRetry = {}, onClose = {})
}
