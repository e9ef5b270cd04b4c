package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * A collection PreviewParameterProvider providing a preview for every [Brand]'s id
 */
class IntegerPreviewProvider : CollectionPreviewParameterProvider<Int>(
    collection = Brand.all().map { it.id }
)
