/*
 * Renders PlayerAudioError with a title, subtitle and close action, but a null retry callback.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

internal val PlayerAudioErrorLambda4: @Composable () -> Unit = {
    PlayerAudioError(title = "Ce contenu n'est pas disponible", subtitle = "(erreur XXXX)", onRetry = null, onClose = {})
}
