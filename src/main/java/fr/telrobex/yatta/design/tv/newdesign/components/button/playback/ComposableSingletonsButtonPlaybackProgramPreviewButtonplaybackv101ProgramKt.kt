/*
 * Holds one composable lambda that calls ButtonPlaybackProgramPreview, created once when the
 * object is first used.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonPlaybackProgramPreviewButtonplaybackv101ProgramKt {
  internal val programPreviewLambda: @Composable () -> Unit = @Composable {
    ButtonPlaybackProgramPreview()
  }
}
