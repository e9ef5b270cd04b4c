/*
 * Holds the channels tab state that ChannelsTabMapper.mapToUi turns into a UI model, where
 * isLoading wins over every other field and a null epg outside loading means an error.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.common.domain.Epg
import fr.telrobex.yatta.domain.content.Video

data class ChannelsTabData(
    val epg: Epg?,
    val epgTabs: List<EpgTab>,
    val epgItems: List<Video>,
    val selectedDateIndex: Int,
    val selectedTabIndex: Int,
    val isLoading: Boolean,
    val isPullToRefresh: Boolean,
    val isEpgLoading: Boolean,
) {
    companion object {
        /**
         * Starting state: loading, no pull-to-refresh, no EPG, empty lists and both indices at
         * zero.
         */
        val LOADING = ChannelsTabData(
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
