/*
 * Supplies the four icon sizes, in the order Small, Medium, Large, ExtraLarge, as Compose preview
 * parameters.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class StylePreviewProvider : CollectionPreviewParameterProvider<IconSize>(
    listOf(IconSize.Small, IconSize.Medium, IconSize.Large, IconSize.ExtraLarge),
)
