package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds one composable lambda that renders outlinedButtonPreview.
 */
object OutlinedButtonPreviewSingletons {
    val outlinedButtonPreviewLambda: @Composable () -> Unit = { outlinedButtonPreview() }
}
