package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds a single composable lambda instance that shows the logo preview.
 */
internal object LogoPreviewSingletons {
    /**
     * Built once, so every reader gets the same lambda instance.
     */
    val logoPreviewLambda: @Composable () -> Unit = { LogoPreviewContent() }

    @Composable
    private fun LogoPreviewContent() {
        logoPreview()
    }
}
