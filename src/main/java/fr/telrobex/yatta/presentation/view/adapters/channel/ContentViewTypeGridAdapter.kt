/*
 * Shows ContentViewType items in a grid whose video rows support multi-selection. setDelegates
 * registers a delegate per view type, and setContents fills the list. selectItem toggles videos
 * into selectedItems only while multiSelect is on. Each bind of a vertical or horizontal video
 * holder then dims unselected videos, and the selection feeds a comma-joined id string and bulk
 * removal.
 */
package fr.telrobex.yatta.presentation.view.adapters.channel

import fr.telrobex.yatta.presentation.view.adapters.delegate.DelegateAdapter
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.delegate.ContentNotVideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.VideoDelegateAdapter
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.viewholders.content.HorizontalVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.VerticalVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

open class ContentViewTypeGridAdapter : BaseContentAdapter<ContentViewType>() {

    /**
     * While false, selectItem ignores calls and every video is drawn at full opacity.
     */
    @JvmField
    var multiSelect = false

    /**
     * selectItem adds only Video instances, which getSelectedVideoIds relies on when it casts each
     * entry; lookups use equals.
     */
    @JvmField
    val selectedItems = mutableListOf<ContentViewType>()

    /**
     * Runs for every bind, including partial binds with payloads, so rebinding a position after a
     * toggle updates its dimming.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (holder is VerticalVideoViewHolder) bindItem(holder, position)
        if (holder is HorizontalVideoViewHolder) bindItem(holder, position)
    }

    /**
     * Register all the delegates for this adapter.
     */
    override fun setDelegates(listener: BaseContentAdapter.OnItemClickListener<ContentViewType>?, viewMode: ViewMode, hideChannel: Boolean, isImmersive: Boolean) {
        super.setDelegates(listener, viewMode, hideChannel, isImmersive)
        // With a null listener only the base delegates exist. The four playable types each get
        // their own VideoDelegateAdapter instance, and CONTENT_IN_PLAYLIST gets the non-video
        // delegate.
        listener?.let {
            adapters.put(ViewType.REPLAY.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.MOVIE.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.RESUME_PLAYBACK.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.HEADLINE_AS_PLAYLIST.ordinal, (VideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
            adapters.put(ViewType.CONTENT_IN_PLAYLIST.ordinal, (ContentNotVideoDelegateAdapter(listener, viewMode, hideChannel, isImmersive) as DelegateAdapter<ContentViewType>))
        }
    }


    fun setContents(contents: Collection<ContentViewType>) {
        setItems(contents)
    }

    fun getSelectedVideoIds(): String {
        // Example: selected videos with ids 12 and 40 give "12,40".
        return selectedItems.joinToString(separator = ",") {
            (it as Video).id.toString()
        }
    }

    fun removeSelectedVideoItems() {
        // This leaves selectedItems as is; call clearSelectedItems afterwards to drop the removed
        // videos from the selection.
        removeItems(selectedItems)
    }

    fun clearSelectedItems() {
        selectedItems.clear()
    }

    fun selectItem(video: Video) {
        // A call on a selected video deselects it and a call on an unselected one selects it.
        if (multiSelect) {
            if (selectedItems.contains(video))
                selectedItems.remove(video)
            else {
                selectedItems.add(video)
            }
        }
    }

    fun hasSelectedItems() = selectedItems.isNotEmpty()

    private fun bindItem(holder: VerticalVideoViewHolder, position: Int) {
        if (multiSelect) {
            // In multi-select mode the bound item is cast to Video. Selected videos show at alpha
            // 1 and the rest at 0.5, so three videos with the first selected give 1, 0.5, 0.5.
            val item = items[position] as Video
            if (selectedItems.contains(item)) {
                holder.itemView.rootView.alpha = 1f
            } else {
                holder.itemView.rootView.alpha = 0.5f
            }
        } else {
            // Full opacity is reset here so a recycled view dimmed during selection does not stay
            // dimmed.
            holder.itemView.rootView.alpha = 1f
        }
    }

    /**
     * Applies the same dimming rule as the vertical overload, for horizontal video holders.
     */
    private fun bindItem(holder: HorizontalVideoViewHolder, position: Int) {
        if (multiSelect) {
            val item = items[position] as Video
            if (selectedItems.contains(item)) {
                holder.itemView.rootView.alpha = 1f
            } else {
                holder.itemView.rootView.alpha = 0.5f
            }
        } else {
            holder.itemView.rootView.alpha = 1f
        }
    }
}
