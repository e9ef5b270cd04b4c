/*
 * Shared composable lambda drawing Top10PostersPreview, passed to the Top10Slider Showkase browser
 * entry as its component.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.runtime.Composable

object ComposableSingletonsTop10PostersPreviewCardposterv130Top10Slider {
  internal val top10PostersPreviewLambda: @Composable () -> Unit =
      @Composable {
    Top10PostersPreview()
  }
}
