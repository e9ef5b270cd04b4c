/*
 * Delegate for non-video content that picks its row form by device type. On tablets it uses a 16x9
 * thumbnail with title in ContentNotVideoViewHolder. Elsewhere it uses a horizontal thumbnail with
 * a short description in ContentNotVideoVerticalListViewHolder. The layout is fixed when the
 * delegate is built, while createViewHolder checks isTablet again, so the two checks must agree.
 * Binding applies the theme through the base class, then forwards the item to whichever holder
 * type arrives.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.viewholders.content.ContentNotVideoVerticalListViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.ContentNotVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ContentNotVideoDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean
) : ContentDelegateAdapter<ContentNotVideo>(listener, viewMode, hideChannel, isImmersive) {

    internal val layoutId =
        if (FtvUtils.isTablet()) {
            R.layout.view_holder_thumbnail_16x9_with_title_match_parent
        } else {
            R.layout.view_holder_horizontal_thumbnail_short_description
        }

    /**
     * hideChannel is handed to each holder at creation; this delegate does not read it anywhere
     * else.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        if (FtvUtils.isTablet()) {
            val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            ContentNotVideoViewHolder(v, listener, hideChannel)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            ContentNotVideoVerticalListViewHolder(v, listener, hideChannel)
        }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: ContentNotVideo) {
        super.onBindViewHolder(viewHolder, item)
        // A holder of any other type gets only the theme and no content. The when is a statement,
        // so it needs no else branch.
        when (viewHolder) {
            is ContentNotVideoViewHolder -> viewHolder.onBindViewHolder(content = item)
            is ContentNotVideoVerticalListViewHolder -> viewHolder.onBindViewHolder(content = item)
        }
    }
}
