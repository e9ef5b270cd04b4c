/*
 * Builds and binds the section rows of a channel page on top of SectionsAdapter.
 * onCreateViewHolder maps a SectionType ordinal to a holder: trend for MEA, a region holder for
 * REGIONS, and the headline holder for playlist, automatic and sponsored sections. Only the
 * sponsored holder is given this adapter as its third argument, and it gets no see-more listener.
 * The other holders get null in that place, and the other headline holders get the see-more
 * listener. Empty-content reports remove the matching section on a later looper pass.
 */
package fr.telrobex.yatta.presentation.view.adapters.channel

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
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
import fr.telrobex.yatta.presentation.view.viewholders.sections.RegionSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder

class ChannelSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: OnSeeMoreClickListener,
    requestManager: RequestManager
) :
    SectionsAdapter(requestManager),
    OnHideEmptyContentListener {

    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only MEA, HEADLINE_PLAYLIST, FRANCE_INFO_AUTOMATIC_SECTION, REGIONS and
        // HEADLINE_SPONSORED ordinals are accepted; unlike the category adapter, LIVE throws here
        // like any unknown value.
        return when (sectionType) {
            SectionType.MEA.ordinal -> {
                val view = layoutInflater.inflate(R.layout.view_holder_section_trend, parent, false)
                TrendSectionViewHolder(view, listener, null, false, true, true, null)
            }

            SectionType.HEADLINE_PLAYLIST.ordinal -> {
                val view = layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                HeadlinePlaylistSectionViewHolder(view, listener, null, false, false, true,
                    seeMoreListener, SectionType.HEADLINE_PLAYLIST)
            }
            SectionType.FRANCE_INFO_AUTOMATIC_SECTION.ordinal -> {
                val view = layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                HeadlinePlaylistSectionViewHolder(view, listener, null, false, false, true,
                    seeMoreListener, SectionType.FRANCE_INFO_AUTOMATIC_SECTION)
            }
            // Regions reuse the generic section layout but get their own holder, which takes only
            // the item click listener.
            SectionType.REGIONS.ordinal -> {
                val view = layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                RegionSectionViewHolder(view, listener)
            }
            SectionType.HEADLINE_SPONSORED.ordinal -> {
                    val view = layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    HeadlinePlaylistSectionViewHolder(view, listener, this, false, false, true,
                        null, SectionType.HEADLINE_SPONSORED)
            }
            else -> throw RuntimeException("there is no label that matches the label $sectionType make sure your using types correctly")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Specific holder types are matched before BaseSectionViewHolder because when stops at the
        // first match. The region holder binds with the section alone, and headline holders bind
        // with an extra true flag.
        when (holder) {
            is TrendSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            is HeadlinePlaylistSectionViewHolder -> holder.onBindViewHolder(getItem(position), true)
            is RegionSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            is BaseSectionViewHolder -> holder.onBindViewHolder()
        }
    }

    //Delete the section if the section has no content
    override fun onEmptyContent(sectionPosition: Int) {
        // Posted so the removal runs after the current pass. The section's position is looked up
        // again at that later time because earlier removals may have shifted the list. Later
        // positions shift down by one.
        val section = sections.getOrNull(sectionPosition) ?: return
        // Handler() binds to the calling thread's looper. The posted block finds the captured
        // section by identity. Example: sections [A, B] with two reports for 0 in one pass both
        // capture A; the first block removes it and the second finds -1 and does nothing.
        Handler().apply {
            post {
                val index = sections.indexOfFirst { it === section }
                if (index > -1) {
                    sections.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }
}
