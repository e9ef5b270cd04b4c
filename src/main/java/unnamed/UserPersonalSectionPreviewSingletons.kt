/*
 * Exposes PreviewUserPersonalSection as a stored composable lambda, so it can be passed as a
 * value.
 */
package unnamed

import androidx.compose.runtime.Composable

object UserPersonalSectionPreviewSingletons {
  val `previewLambda`: @Composable () -> Unit = {
    PreviewUserPersonalSection()
  }
}
