/*
 * Shows a region as a named background thumbnail and reports taps with the bound region; both
 * views are looked up again on every bind.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import android.widget.TextView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter

class RegionViewHolder(
    itemView: View,
    listener: BaseContentAdapter.OnItemClickListener<DisplayableRegion>
) : ContentViewHolder<DisplayableRegion>(itemView, listener) {
    private var displayableRegion: DisplayableRegion? = null

    override fun onClick(view: View) {
        // Before any bind, displayableRegion is null, so a tap then does nothing.
        displayableRegion?.let { onItemClickListener?.onItemClick(it) }
    }

    override fun onBindViewHolder(content: DisplayableRegion) {
        displayableRegion = content

        itemView.findViewById<TextView>(R.id.textview_region_name).text = content.label

        val backgroundImage = itemView.findViewById<ThumbnailBackgroundViewMobile>(R.id.imageview_region)
        // A null label is passed as an empty string.
        backgroundImage.loadImage(content.image, content.label.orEmpty())
    }
}
