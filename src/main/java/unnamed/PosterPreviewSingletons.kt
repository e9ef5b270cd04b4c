/*
 * Holds one shared composable lambda that renders CollectionPostersPreview when invoked.
 */
package unnamed

import androidx.compose.runtime.Composable

public object PosterPreviewSingletons {
    /**
     * Preview of CollectionPosters.
     */
    public val lambda: @Composable () -> Unit = @Composable {
        CollectionPostersPreview()
    }
}
