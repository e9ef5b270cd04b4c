/*
 * Binds ContentNotVideo items into a 16:9 thumbnail-with-title cell for a section list. The shared
 * base adapter does its common binding in super.onBindViewHolder, and then this class hands the
 * item to the Thumbnail16x9WithTitleViewHolder it created, which also holds the click listener.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.Thumbnail16x9WithTitleViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class Thumbnail16x9PlaylistSectionDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<ContentNotVideo>(listener, viewMode, hideChannel, isImmersive) {
    internal val layoutId = R.layout.view_holder_thumbnail_16x9_with_title
    /**
     * Inflates without attaching to the parent, because the list attaches the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        Thumbnail16x9WithTitleViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            listener,
        )

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder,
        item: ContentNotVideo,
    ) {
        // The base adapter binds first and the holder binds after. The cast throws
        // ClassCastException for any holder not built by createViewHolder.
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as Thumbnail16x9WithTitleViewHolder).onBindViewHolder(item)
    }
}
