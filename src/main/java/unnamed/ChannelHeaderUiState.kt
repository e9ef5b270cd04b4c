/*
 * Holds what a channel header shows: brand logos, decoration position and an optional synopsis.
 */
package unnamed

data class ChannelHeaderUiState(
    val logos: ChannelBrand?,
    val decorationHeaderPosition: VerticalAlignment,
    val channelSynopsis: String? = null
)
