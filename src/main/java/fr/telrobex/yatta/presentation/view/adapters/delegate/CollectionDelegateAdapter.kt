/*
 * Draws videos as vertical cards in a collection, as a grid or a list. The constructor turns
 * isGrid into a ViewMode, and that mode then picks the layout. createViewHolder inflates the
 * layout, and binding runs the base step before the card's own bind.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.VerticalVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CollectionDelegateAdapter(listener: BaseContentAdapter.OnItemClickListener<Video>?, isGrid: Boolean, showLabel: Boolean, showBadge: Boolean)
    : ContentDelegateAdapter<Video>(listener, if (isGrid) ViewMode.Grid else ViewMode.List, !(showLabel), showBadge){

    /**
     * Read from the base's viewMode, so isGrid true selects the grid layout and false the list
     * layout.
     */
    @LayoutRes internal val layoutId: Int = if (viewMode == ViewMode.Grid) R.layout.view_holder_vertical_video_grid else R.layout.view_holder_vertical_video_list

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // as? yields null when the base listener is null or is not an OnItemClickListener, and the
        // card then gets no click callback.
        return VerticalVideoViewHolder(view, listener as? BaseContentAdapter.OnItemClickListener<Video>)
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Video) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as VerticalVideoViewHolder).onBindViewHolder(item)
    }
}
