package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

/**
 * Shows the title and error code apart, with both actions set.
 */
internal val PlayerAudioErrorLambda3: @Composable () -> Unit = {
    PlayerAudioError(title = "Ce contenu n'est pas disponible", subtitle = "(erreur XXXX)", onRetry = {}, onClose = {})
}
