/*
 * Supplies the row layout and view holder for Channel items in the channels section of the search
 * screen. The adapter creates the holder through createViewHolder, with the click listener
 * attached. onBindViewHolder applies the theme via the base class and then gives the channel to
 * that holder.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.ChannelInChannelsSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ChannelInChannelsSectionInSearchHomeDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Channel>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean
) : ContentDelegateAdapter<Channel>(listener, viewMode, hideChannel, isImmersive) {

    internal val layoutId = R.layout.view_holder_channel_in_channels_section_in_search_page

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ChannelInChannelsSectionInSearchHomeViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Channel) {
        // The theme is applied before the holder binds its item, so the holder's own binding runs
        // last.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as ChannelInChannelsSectionInSearchHomeViewHolder)
            .onBindViewHolder(item)
    }
}
