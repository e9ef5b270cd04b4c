/*
 * Holds one reusable composable lambda that renders ButtonTerritoryPreview.
 */
package unnamed

import androidx.compose.runtime.Composable

object ButtonTerritoryPreviewSingletons {
  val preview: @Composable () -> Unit = { ButtonTerritoryPreview() }
}
