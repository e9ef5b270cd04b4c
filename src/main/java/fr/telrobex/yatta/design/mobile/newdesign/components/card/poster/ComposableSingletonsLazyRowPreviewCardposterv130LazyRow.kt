/*
 * Shared composable lambda drawing LazyRowPreview, passed to the LazyRow Showkase browser entry as
 * its component.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.runtime.Composable

object ComposableSingletonsLazyRowPreviewCardposterv130LazyRow {
  internal val lazyRowPreviewLambda: @Composable () -> Unit =
      @Composable {
    LazyRowPreview()
  }
}
