/*
 * Builds the sections of a region screen, where each view type is a SectionType ordinal. All three
 * accepted types inflate the same section layout into a HeadlinePlaylistSectionViewHolder that
 * shares the item click listener. They differ only in the see-more listener and the SectionType
 * passed last. Binding lets SectionsAdapter do its own work first, then gives the holder the
 * section at that position.
 */
package fr.telrobex.yatta.presentation.view.adapters.region

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder

@StabilityInferred(parameters = 0)
class RegionSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: OnSeeMoreClickListener,
    requestManager: RequestManager
) : SectionsAdapter(requestManager) {

    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only MEA, HEADLINE_PLAYLIST and LIVE are accepted, and any other ordinal throws. Every
        // section type that SectionsAdapter reports for this list must therefore be one of these
        // three.
        return when (sectionType) {
            // MEA sections are built exactly like HEADLINE_PLAYLIST ones, down to the
            // SectionType.HEADLINE_PLAYLIST passed last.
            SectionType.MEA.ordinal -> {
                HeadlinePlaylistSectionViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_section, parent, false),
                    listener,
                    null,
                    false,
                    false,
                    true,
                    seeMoreListener,
                    SectionType.HEADLINE_PLAYLIST
                )
            }
            SectionType.HEADLINE_PLAYLIST.ordinal -> {
                HeadlinePlaylistSectionViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_section, parent, false),
                    listener,
                    null,
                    false,
                    false,
                    true,
                    seeMoreListener,
                    SectionType.HEADLINE_PLAYLIST
                )
            }
            // LIVE gets a null see-more listener and SectionType.LIVE. Its other arguments match
            // the playlist cases.
            SectionType.LIVE.ordinal -> {
                HeadlinePlaylistSectionViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_section, parent, false),
                    listener,
                    null,
                    false,
                    false,
                    true,
                    null,
                    SectionType.LIVE
                )
            }
            else -> throw RuntimeException("there is no label that matches the label $sectionType make sure your using types correctly")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs first. The type-specific binding below then works on the same
        // holder.
        super.onBindViewHolder(holder, position)
        // getItem(position) supplies the section that this holder renders.
        if (holder is HeadlinePlaylistSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is BaseSectionViewHolder) {
            holder.onBindViewHolder()
        }
    }
}
