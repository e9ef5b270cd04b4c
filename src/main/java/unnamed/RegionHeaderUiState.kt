/*
 * Holds a region header's color scheme, its decoration alignment and an optional label that is
 * null by default.
 */
package unnamed

data class RegionHeaderUiState(
    val regionType: ThemeColorScheme,
    val label: String? = null,
    val decorationHeaderPosition: VerticalAlignment,
)
