/*
 * Builds and binds the rows of a page that mixes four section types: MEA as a trend carousel,
 * headline playlists, live sections and sponsored headlines. onCreateViewHolder compares the view
 * type against SectionType ordinals to choose the holder and its layout. onBindViewHolder passes
 * the item at that position to the holder after the base binding. Sponsored holders report empty
 * content back to this adapter, which posts the removal of that section from the inherited
 * sections list and notifies the RecyclerView.
 */
package fr.telrobex.yatta.presentation.view.adapters.composite

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder

@StabilityInferred(parameters = 0)
class CompositeSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: OnSeeMoreClickListener,
    private val isImmersive: Boolean,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    /**
     * The view type must equal the MEA, HEADLINE_PLAYLIST, LIVE or HEADLINE_SPONSORED ordinal;
     * anything else throws at creation, so a new type needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (sectionType) {
            // MEA is the only case that uses the trend layout and TrendSectionViewHolder, which
            // takes no see-more listener or section type.
            SectionType.MEA.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section_trend, parent, false)
                    .let { view ->
                        TrendSectionViewHolder(
                            view = view,
                            listener = listener,
                            emptyContentListener = null,
                            hideChannel = false,
                            hideHeader = false,
                            isImmersive = isImmersive)
                    }

            // Headline playlists and live sections follow the constructor's isImmersive flag, and
            // only headline playlists get the see-more listener.
            SectionType.HEADLINE_PLAYLIST.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let { view ->
                        HeadlinePlaylistSectionViewHolder(
                            view = view,
                            listener = listener,
                            emptyContentListener = null,
                            hideChannel = false,
                            hideHeader = false,
                            isImmersive = isImmersive,
                            seeMoreClickListener = seeMoreListener,
                            sectionType = SectionType.HEADLINE_PLAYLIST
                        )
                    }

            SectionType.LIVE.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let { view ->
                        HeadlinePlaylistSectionViewHolder(
                            view = view,
                            listener = listener,
                            emptyContentListener = null,
                            hideChannel = false,
                            hideHeader = false,
                            isImmersive = isImmersive,
                            seeMoreClickListener = null,
                            sectionType = SectionType.LIVE
                        )
                    }

            // Sponsored sections are always immersive, whatever the constructor flag says. They
            // are the only holders given this adapter as emptyContentListener, so only they can
            // call onEmptyContent.
            SectionType.HEADLINE_SPONSORED.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let { view ->
                        HeadlinePlaylistSectionViewHolder(
                            view = view,
                            listener = listener,
                            emptyContentListener = this,
                            hideChannel = false,
                            hideHeader = false,
                            isImmersive = true,
                            seeMoreClickListener = null,
                            sectionType = SectionType.HEADLINE_SPONSORED
                        )
                    }

            else -> throw RuntimeException(
                "there is no label that matches the label $sectionType " +
                        "make sure your using types correctly"
            )
        }
    }

    /**
     * The TrendSectionViewHolder and HeadlinePlaylistSectionViewHolder checks come before the
     * BaseSectionViewHolder branch because both are BaseSectionViewHolder subtypes; putting that
     * branch first would bind them without their item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is TrendSectionViewHolder)
            holder.onBindViewHolder(getItem(position))
        else if (holder is HeadlinePlaylistSectionViewHolder)
            holder.onBindViewHolder(getItem(position))
        else if(holder is BaseSectionViewHolder)
            holder.onBindViewHolder()
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // Deferred so the list is not changed during the current call. The section's position is
        // looked up again when it runs, because positions may be stale by then.
        val section = sections.getOrNull(sectionPosition) ?: return
        Handler().post {
            // indexOf compares with equals, not identity, so the first section equal to the
            // captured one is the one removed. For example, a sponsored section captured at 5 that
            // has moved to 4 by the time this runs is removed and notified at 4.
            val index = sections.indexOf(section)
            if (index > -1 && index < sections.size) {
                sections.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
