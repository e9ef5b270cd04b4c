/*
 * Picks and binds the view holder for Video items from the view mode, the device form factor and
 * whether the section is editorialized. createViewHolder chooses one of four holder types, each
 * inflating its own layout. onBindViewHolder dispatches on the holder's runtime type after the
 * base adapter binds. Delete-capable holders also receive an accessibility description built from
 * the section origin and the video's titles.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.viewholders.content.HorizontalVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.Thumbnail3x4VideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.VerticalVideoViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.content.VerticalVideoWithDeleteViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class VideoDelegateAdapter(
    listener: BaseContentAdapter.OnItemClickListener<Video>?,
    viewMode: ViewMode,
    hideChannel: Boolean,
    isImmersive: Boolean,
    private val origin: SectionType? = null,
    private val isEditorialized: Boolean = false,
    private val listenerDelete: BaseContentAdapter.OnItemDeleteClickListener<Video>? = null,
) : ContentDelegateAdapter<Video>(listener, viewMode, hideChannel, isImmersive) {
    /**
     * Layout for the vertical holders: the grid variant for Grid, and the plain vertical layout
     * for Custom and List. It is computed once at construction, and the 3x4 holder does not use
     * it.
     */
    internal var layoutId: Int =
        when {
            viewMode == ViewMode.Grid -> R.layout.view_holder_vertical_video_grid
            viewMode == ViewMode.Custom -> R.layout.view_holder_vertical_video
            else -> R.layout.view_holder_vertical_video
        }

    /**
     * isEditorialized takes priority over viewMode, so an editorialized section always gets 3x4
     * thumbnails. Otherwise Grid shows vertical cells on tablets and horizontal rows on phones,
     * Custom adds a delete action, and List uses vertical cells.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        if (isEditorialized) {
            create3x4ViewHolder(parent)
        } else {
            when (viewMode) {
                ViewMode.Grid -> if (FtvUtils.isTablet()) createVerticalViewHolder(parent) else createHorizontalViewHolder(parent)
                ViewMode.Custom -> createVerticalWithDeleteViewHolder(parent)
                ViewMode.List -> createVerticalViewHolder(parent)
            }
        }

    private fun createVerticalViewHolder(parent: ViewGroup): VerticalVideoViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The base listener is cast with as?, so a listener of another type is passed as null.
        return VerticalVideoViewHolder(
            view,
            listener as? BaseContentAdapter.OnItemClickListener<Video>,
        )
    }

    private fun createVerticalWithDeleteViewHolder(parent: ViewGroup): VerticalVideoWithDeleteViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return VerticalVideoWithDeleteViewHolder(
            view,
            listener as? BaseContentAdapter.OnItemClickListener<Video>,
            listenerDelete,
        )
    }

    private fun createHorizontalViewHolder(
        parent: ViewGroup,
        isTablet: Boolean = false,
    ): HorizontalVideoViewHolder {
        // The only caller here leaves isTablet false, so this always inflates
        // view_holder_horizontal_video. layoutId would apply only if true were passed.
        val layout = if (isTablet) layoutId else R.layout.view_holder_horizontal_video
        val view: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // The channel is hidden and immersive mode is off here, whatever the constructor arguments
        // said.
        return HorizontalVideoViewHolder(
            itemView = view,
            listener = listener as? BaseContentAdapter.OnItemClickListener<Video>,
            hideChannel = true,
            isImmersive = false,
        )
    }

    private fun create3x4ViewHolder(parent: ViewGroup): Thumbnail3x4VideoViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_thumbnail_3x4, parent, false)
        return Thumbnail3x4VideoViewHolder(
            view,
            listener as? BaseContentAdapter.OnItemClickListener<Video>,
        )
    }

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder,
        item: Video,
    ) {
        super.onBindViewHolder(viewHolder, item)
        // Dispatch is on the holder's runtime type, matching what createViewHolder built. A holder
        // of any other type gets only the base binding.
        when (viewHolder) {
            is VerticalVideoViewHolder -> viewHolder.onBindViewHolder(item)
            is VerticalVideoWithDeleteViewHolder ->
                viewHolder.onBindViewHolder(item, getContentDescription(viewHolder.itemView.context, origin, item))

            is HorizontalVideoViewHolder -> viewHolder.onBindViewHolder(item, 0, "", null)
            is Thumbnail3x4VideoViewHolder -> viewHolder.onBindViewHolder(item)
        }
    }

    /**
     * Returns an empty string when origin is null. Otherwise RECOMMENDATIONS selects the
     * recommendation delete text and every other section type selects the resumable-video text,
     * each formatted with the video's label. For example, origin RECOMMENDATIONS with a unit video
     * titled "Pilot" and no eventPath formats the recommendation string with "Pilot".
     */
    private fun getContentDescription(
        context: Context,
        origin: SectionType?,
        content: Video,
    ) = origin?.let {
        context.getString(
            if (origin == SectionType.RECOMMENDATIONS) {
                R.string.recommendation_video_delete_content_description
            } else {
                R.string.my_resumable_video_delete_content_description
            },
            getContentDescriptionText(content),
        )
    } ?: ""

    /**
     * A unit video with a null or empty eventPath is labelled by its title alone. Any other video
     * gets its subtitle and title joined by two spaces, so "S1E2" and "Pilot" become "S1E2
     * Pilot".
     */
    private fun getContentDescriptionText(content: Video) =
        if (content.isUnit && (content.eventPath.isNullOrEmpty())) {
            content.title.toString()
        } else {
            "${content.subTitle}  ${content.title}"
        }
}
