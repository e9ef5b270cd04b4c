/*
 * Holds one composable lambda, created with the object, that renders PreviewContent.
 */
package unnamed

import androidx.compose.runtime.Composable

object TitleOneLinePreviewComposables {

    val topBarPreviewLambda: @Composable () -> Unit = { PreviewContent() }
}
