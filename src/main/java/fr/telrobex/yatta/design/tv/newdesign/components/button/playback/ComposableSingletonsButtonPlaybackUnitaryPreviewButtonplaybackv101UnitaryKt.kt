/*
 * Keeps one composable lambda calling ButtonPlaybackUnitaryPreview, held in a field so all reads
 * share it.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonPlaybackUnitaryPreviewButtonplaybackv101UnitaryKt {
  internal val unitaryPreviewLambda: @Composable () -> Unit = @Composable {
    ButtonPlaybackUnitaryPreview()
  }
}
