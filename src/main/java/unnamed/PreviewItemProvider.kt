/*
 * Supplies every Rank entry, in declaration order, as Compose preview parameters.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class PreviewItemProvider : CollectionPreviewParameterProvider<Rank>(
    Rank.entries,
)
