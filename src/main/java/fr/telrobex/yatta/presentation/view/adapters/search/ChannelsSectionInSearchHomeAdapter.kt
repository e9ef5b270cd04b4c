/*
 * Shows Channel items in a search home section. setDelegates keeps whatever BaseContentAdapter
 * registers, then adds a channel delegate keyed by the CONTENT_IN_PLAYLIST view type ordinal.
 * setChannels passes the collection to setItems.
 */
package fr.telrobex.yatta.presentation.view.adapters.search

import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.presentation.view.adapters.delegate.ChannelInChannelsSectionInSearchHomeDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ViewType

@StabilityInferred(parameters = 0)
class ChannelsSectionInSearchHomeAdapter : BaseContentAdapter<Channel>() {

    override fun setDelegates(
        listener: OnItemClickListener<Channel>?,
        viewMode: ViewMode,
        hideChannel: Boolean,
        isImmersive: Boolean
    ) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        // This runs after super, so it takes over any base delegate stored under that key.
        // hideChannel is not forwarded; false is passed in its place.
        adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, ChannelInChannelsSectionInSearchHomeDelegateAdapter(listener, viewMode, false, isImmersive))
    }

    fun setChannels(channels: MutableCollection<Channel>) {
        setItems(channels)
    }
}
