package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateUiModel
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabType
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.presentation.utils.Action
import kotlinx.collections.immutable.ImmutableList

/**
 * Sealed class representing all possible UI states of the Channels tab
 * This class defines the possible states for the Channels screen
 */
sealed class ChannelsTabUiModel(open val refreshAction: Action) {

    /**
     * Represents the successful loading state with data
     * @property channelsSectionTitle Title for the channels section
     * @property channels Immutable list of available diffusion channels
     * @property partnersSectionTitle Optional title for the partners section
     * @property partners Optional immutable list of available diffusion channels from partners
     * @property events Immutable list of events to display
     * @property dates Immutable list of available dates for EPG navigation
     * @property selectedDateIndex Currently selected date index
     * @property epgTabs Immutable list of available TV channels for EPG
     * @property selectedTabIndex Currently selected tab index
     * @property isEpgLoading Whether EPG data is currently being loaded
     * @property epgItems Immutable list of EPG broadcast programs for the selected date and channel
     * @property refreshAction Action to refresh the tab
     */
    data class Success(
        val channelsSectionTitle: String,
        val channels: ImmutableList<DisplayableDiffusion>,
        val partnersSectionTitle: String? = null,
        val partners: ImmutableList<DisplayableDiffusion>?,
        val events : ImmutableList<DisplayableEvent>,
        val dates: ImmutableList<DateUiModel>,
        val selectedDateIndex: Int,
        val epgTabs: ImmutableList<TabType>,
        val selectedTabIndex: Int,
        val isEpgLoading: Boolean,
        val epgItems: ImmutableList<EpgCardUiModel>,
        override val refreshAction: Action,
    ) : ChannelsTabUiModel(
        refreshAction,
    )

    /**
     * Represents the loading state
     * @property isPullToRefresh Whether this is a pull-to-refresh loading state
     */
    data class Loading(val isPullToRefresh: Boolean = false) :
        ChannelsTabUiModel(Action())

    /**
     * Represents an error state
     * @property refreshAction Action to refresh the tab
     */
    data class Error(override val refreshAction: Action) :
        ChannelsTabUiModel(refreshAction)
}
