/*
 * Holds a composable lambda that renders the user personal section preview.
 */
package unnamed

import androidx.compose.runtime.Composable

object PreviewSectionSingletons {
    val previewLambda: @Composable () -> Unit = { 
        PreviewUserPersonalSection()
    }
}
