/*
 * Shows a horizontal row of channels on the search home screen, filled straight from the channels
 * carried by the bound Section rather than from a request. The base section holder gets this
 * adapter in init before the recycler is set up. The adapter reports taps back through
 * onItemClick, which passes them on with the item position and the section type name. Binding sets
 * the title, then either reports an empty section or hands the channels to the adapter, and
 * finally restores the saved scroll position.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.common.domain.utils.NO_OP
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.search.ChannelsSectionInSearchHomeAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceItemDecoration
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

class ProxyChannelsSectionInSearchHomeViewHolder(
        view: View,
        private val listener: OnItemContentClickListener?,
        emptyListener: OnHideEmptyContentListener?,
        hideChannel: Boolean,
        isImmersive: Boolean
) :
        BaseSectionViewHolder(view, SectionType.CHANNELS_IN_SEARCH_HOME, emptyListener, isImmersive),
        BaseContentAdapter.OnItemClickListener<Channel> {
    /**
     * Left empty because there is no request here to repeat.
     */
    override fun onRetryClick(errorType: String) {
        NO_OP
    }

    private val channelsSectionAdapter = ChannelsSectionInSearchHomeAdapter().apply {
        setDelegates(this@ProxyChannelsSectionInSearchHomeViewHolder, ViewMode.List, hideChannel, isImmersive)
    }

    init {
        setBaseContentAdapter(channelsSectionAdapter)
        setupRecyclerView(LinearLayoutManager(this.activityWeakReference.get(), LinearLayoutManager.HORIZONTAL, false))
        // Removing index 0 needs at least one decoration to be attached already, or RecyclerView
        // throws IndexOutOfBoundsException; the gutter spacing read from the dimension resource is
        // then added in its place.
        recyclerView?.removeItemDecorationAt(0)
        recyclerView?.addItemDecoration(HorizontalSpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.search_channels_gutter_size)))
    }

    override fun onItemClick(item: Channel) {
        listener?.onContentClick(item, channelsSectionAdapter.getItemPosition(item), id, sectionType.name)
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder()
        setSectionTitle(section.title)
        // Null or empty contents only notify the listener with this holder's adapter position, and
        // the adapter is not touched.
        if (section.contents.isNullOrEmpty()) {
            hideEmptyContentListener?.onEmptyContent(adapterPosition)
        } else {
            // The cast assumes every content of this section type is a Channel, and toMutableList
            // gives the adapter its own copy rather than the section's collection.
            channelsSectionAdapter.setChannels((section.contents as Collection<Channel>).toMutableList())
        }
        restoreScrollPosition(layoutManager, state)
    }
}
