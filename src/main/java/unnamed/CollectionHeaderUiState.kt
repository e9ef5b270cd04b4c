/*
 * Header state whose fields all default, allowing construction with no arguments.
 */
package unnamed

data class CollectionHeaderUiState(
    val metaDataUiState: MetaDataUiState = MetaDataUiState(),
    val title: String = "",
    val subtitle: String = "",
    val path: String = "",
)
