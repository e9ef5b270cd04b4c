package unnamed

import androidx.compose.runtime.Composable

/**
 * Keeps one shared composable lambda that renders the snackbar preview.
 */
object SnackbarPreviewSingletons {
    val snackbarLambda: @Composable () -> Unit = { PreviewSnackbar() }
}
