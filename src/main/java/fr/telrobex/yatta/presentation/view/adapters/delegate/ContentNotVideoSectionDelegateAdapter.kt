/*
 * Supplies and binds the view holder for a ContentNotVideo item. The layout is picked once from
 * whether the device is a tablet and inflated into a ContentNotVideoCardViewHolder that receives
 * the click listener. Binding runs the base class step first, then the holder's own.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ContentNotVideoSectionDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<ContentNotVideo>(listener = listener, viewMode = viewMode, hideChannel = hideChannel, isImmersive = isImmersive) {

    /**
     * Evaluated once when the adapter is built, so every holder this instance creates uses the
     * same layout even if FtvUtils.isTablet() would later answer differently.
     */
    internal val layoutId =
        if (FtvUtils.isTablet()) R.layout.view_holder_thumbnail_16x9_with_title_match_parent
        else R.layout.view_holder_horizontal_thumbnail_short_description

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        ContentNotVideoCardViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener)

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: ContentNotVideo) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as ContentNotVideoCardViewHolder).onBindViewHolder(item)
    }
}
