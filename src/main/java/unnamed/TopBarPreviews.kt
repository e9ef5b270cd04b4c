package unnamed

import androidx.compose.runtime.Composable

/**
 * Composable content showing the title navigation-up top bar preview.
 */
val topBarPreviewContent = @Composable {
    // Runs only when the lambda is invoked inside a composition.
    titleNavigationUpPreview()
}
