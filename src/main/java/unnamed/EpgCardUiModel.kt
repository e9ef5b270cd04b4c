/*
 * Immutable UI data for one card; progress may be null.
 */
package unnamed

data class EpgCardUiModel(
    val uuid: String,
    val startTimeLabel: String,
    val isLive: Boolean,
    val cardUi: CardItem,
    val cardHorizontalUi: HorizontalCardUi,
    val cardContentProgress: CardProgress?,
)
