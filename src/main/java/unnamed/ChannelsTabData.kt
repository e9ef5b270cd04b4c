/*
 * Immutable snapshot of the channels tab's guide data, selections and loading flags.
 */
package unnamed

internal data class ChannelsTabData(
    val epg: EpgData?,
    val epgTabs: List<EpgTab>,
    val epgItems: List<Video2>,
    val selectedDateIndex: Int,
    val selectedTabIndex: Int,
    val isLoading: Boolean,
    val isPullToRefresh: Boolean,
    val isEpgLoading: Boolean,
) {
    companion object {
        /**
         * Starting state: no data, both indices at 0, and isLoading already true.
         */
        val EMPTY = ChannelsTabData(
            epg = null,
            epgTabs = emptyList(),
            epgItems = emptyList(),
            selectedDateIndex = 0,
            selectedTabIndex = 0,
            isLoading = true,
            isPullToRefresh = false,
            isEpgLoading = false,
        )
    }
}
