/*
 * Loading, error or success state for the channels screen. Only Success carries data; its two
 * title strings are private, so callers read only buttons and filters.
 */
package fr.telrobex.yatta.presentation.presenter.channel

sealed class ChannelsDisplayState {
    data class Success(
        private val channelsTitleSection: String?,
        val buttons: ChannelsAndEventsButtons,
        private val channelAndEventTitleTab: String?,
        val channelAndEventTabFilters: List<ChannelAndEventFilter>
    ) : ChannelsDisplayState()
    object Loading : ChannelsDisplayState()
    object Error : ChannelsDisplayState()
}
