/*
 * Creates and binds the view holder for a FranceInfoMeaImage item from one fixed layout, handing
 * it both the click listener and the hideChannel flag. Immersive mode is always off for this
 * adapter. Binding runs the base class step before CoverOfFranceInfoImageViewHolder fills itself
 * from the item.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.CoverOfFranceInfoImageViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class CoverOfFranceInfoImageDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<FranceInfoMeaImage>?,
    viewMode: ViewMode,
    override val hideChannel: Boolean,
) : ContentDelegateAdapter<FranceInfoMeaImage>(listener = listener, viewMode = viewMode, hideChannel = hideChannel, isImmersive = false) {

    internal val layoutId = R.layout.view_holder_cover_of_france_info

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        CoverOfFranceInfoImageViewHolder(
            itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            onItemClickListener = listener,
            hideChannel = hideChannel
        )

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: FranceInfoMeaImage) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as CoverOfFranceInfoImageViewHolder).onBindViewHolder(item)
    }
}
