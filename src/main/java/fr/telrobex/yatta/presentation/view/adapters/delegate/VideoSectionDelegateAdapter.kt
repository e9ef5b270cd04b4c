/*
 * Binds Video items as VideoCard rows in a video section. The layout is chosen once at
 * construction from the device type, and both choices go through VideoCardViewHolder, which looks
 * up the videoCard view in whichever layout was inflated. Binding runs the base adapter first and
 * then the holder.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class VideoSectionDelegateAdapter(
    override val listener: BaseContentAdapter.OnItemClickListener<Video>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
) : ContentDelegateAdapter<Video>(listener, viewMode, hideChannel, isImmersive) {
    /**
     * Tablets get the match-parent vertical layout and phones the horizontal one. The choice does
     * not change while the adapter lives.
     */
    internal val layoutId: Int =
        if (FtvUtils.isTablet()) {
            R.layout.view_holder_vertical_video_match_parent
        } else {
            R.layout.view_holder_horizontal_video
        }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = VideoCardViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), listener)

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder,
        item: Video,
    ) {
        super.onBindViewHolder(viewHolder, item)
        (viewHolder as VideoCardViewHolder).onBindViewHolder(item)
    }
}
