/*
 * Creates and binds the view holder for a Content item from one fixed layout, passing it the click
 * listener and the hideChannel flag. Immersive mode is always off. On bind, the base class step
 * runs first, then MeaViewHolder fills itself from the item.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.MeaViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class MeaDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Content>?,
    viewMode: ViewMode,
    override val hideChannel: Boolean,
) : ContentDelegateAdapter<Content>(listener = listener, viewMode = viewMode, hideChannel = hideChannel, isImmersive = false) {

    internal val layoutId = R.layout.view_holder_mea

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        MeaViewHolder(
            itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            onItemClickListener = listener,
            hideChannel = hideChannel
        )

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: Content) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as MeaViewHolder).onBindViewHolder(item)
    }
}
