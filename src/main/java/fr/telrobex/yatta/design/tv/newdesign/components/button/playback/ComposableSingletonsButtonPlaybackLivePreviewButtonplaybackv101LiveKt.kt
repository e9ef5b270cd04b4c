/*
 * Holds one composable lambda that calls ButtonPlaybackLivePreview, created once when the object
 * first loads.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonPlaybackLivePreviewButtonplaybackv101LiveKt {
  internal val livePreviewLambda: @Composable () -> Unit = @Composable {
    ButtonPlaybackLivePreview()
  }
}
