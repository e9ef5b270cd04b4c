/*
 * Binds any Content item into a 3:4 thumbnail cell. createViewHolder inflates
 * view_holder_thumbnail_3x4 without attaching it and gives the holder the click listener.
 * onBindViewHolder runs the base adapter's binding before passing the item to the
 * Thumbnail3x4ViewHolder.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.Thumbnail3x4ViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class Thumbnail3x4PlaylistSectionDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Content>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<Content>(listener, viewMode, hideChannel, isImmersive) {
    internal val layoutId = R.layout.view_holder_thumbnail_3x4
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        Thumbnail3x4ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            listener,
        )

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder,
        item: Content,
    ) {
        // The base adapter binds first and the holder binds after. The cast throws
        // ClassCastException for any holder not built by createViewHolder.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as Thumbnail3x4ViewHolder).onBindViewHolder(item)
    }
}
