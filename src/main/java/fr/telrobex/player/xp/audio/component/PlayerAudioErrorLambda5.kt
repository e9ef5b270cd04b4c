package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

/**
 * The error code is folded into the title and the subtitle is null.
 */
internal val PlayerAudioErrorLambda5: @Composable () -> Unit = {
    PlayerAudioError(title = "Ce contenu n'est pas disponible (erreur XXXX)", subtitle = null, onRetry = {}, onClose = {})
}
