/*
 * Holds, in one object, a shared no-argument composable lambda whose only work is calling
 * CollectionPostersPreview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.runtime.Composable

object ComposableSingletonsCollectionPostersPreviewCardposterv130Collection {
  internal val collectionPostersPreviewLambda: @Composable () -> Unit =
      @Composable {
    CollectionPostersPreview()
  }
}
