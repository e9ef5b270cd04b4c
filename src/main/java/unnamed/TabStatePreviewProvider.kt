/*
 * Supplies the medium, small, large and extra large tag sizes as preview parameters, one preview
 * each.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class TabStatePreviewProvider : CollectionPreviewParameterProvider<TagSize>(
    listOf(
        TagSize.Medium,
        TagSize.Small,
        TagSize.Large,
        TagSize.XLarge,
    ),
)
