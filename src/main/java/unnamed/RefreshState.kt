/*
 * Models the three outcomes of a refresh, each of which exposes a refreshAction; only Success
 * carries loaded content.
 */
package unnamed

sealed class RefreshState(open val refreshAction: ActionItem) {
    data class Error(override val refreshAction: ActionItem) : RefreshState(refreshAction)

    /**
     * Loading has no action of its own, so it passes a new default ActionItem().
     */
    data class Loading(val isPullToRefresh: Boolean = false) : RefreshState(ActionItem())

    /**
     * Only the partner section's title and list may be null; the channels, events, dates and EPG
     * data are required.
     */
    data class Success(
        val channelsSectionTitle: String,
        val channels: PreviewParam<ListItem>,
        val partnersSectionTitle: String?,
        val partners: PreviewParam<ListItem>?,
        val events: PreviewParam<DisplayableEvent>,
        val dates: PreviewParam<DateUiModel>,
        val selectedDateIndex: Int,
        val epgTabs: PreviewParam<ItemId>,
        val selectedTabIndex: Int,
        val isEpgLoading: Boolean,
        val epgItems: PreviewParam<EpgCardUiModel>,
        override val refreshAction: ActionItem
    ) : RefreshState(refreshAction)
}
