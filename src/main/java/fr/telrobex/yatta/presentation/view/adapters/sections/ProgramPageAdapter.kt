/*
 * Creates and binds the section rows of a program page. Every row is inflated from the same
 * section layout and handed to a view holder chosen by the section type's ordinal. Most holders
 * get this adapter as their empty-content listener, so a row that finds itself empty calls
 * onEmptyContent. That call later removes the section from the shared sections list and notifies
 * the removal.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionViewHolder

class ProgramPageAdapter(private val listener: OnItemContentClickListener,
                         private val seeMoreListener: OnSeeMoreClickListener,
                         requestManager: RequestManager) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view type must be one of these SectionType ordinals; any other value throws, so the
        // view types reported for sections have to stay within this set.
        return when (viewType) {
            SectionType.MEA.ordinal,
            SectionType.HEADLINE_PLAYLIST.ordinal -> {
                val view = inflater.inflate(R.layout.view_holder_section, parent, false)
                HeadlinePlaylistSectionViewHolder(view, listener, this, hideChannel = false, hideHeader = false, isImmersive = true, seeMoreClickListener = seeMoreListener)
            }

            // LIVE uses the same holder as the playlist rows but is tagged with SectionType.LIVE.
            SectionType.LIVE.ordinal ->  {
                val view = inflater.inflate(R.layout.view_holder_section, parent, false)
                HeadlinePlaylistSectionViewHolder(view, listener, this, hideChannel = false, hideHeader = false, isImmersive = true, seeMoreClickListener = seeMoreListener, sectionType = SectionType.LIVE)
            }

            SectionType.HEADLINE_PLAYLIST.ordinal -> {
                val view = inflater.inflate(R.layout.view_holder_section, parent, false)
                HeadlinePlaylistSectionViewHolder(view, listener, null, hideChannel = false, hideHeader = false, isImmersive = true, sectionType = SectionType.HEADLINE_PLAYLIST)
            }

            SectionType.RECOMMENDATIONS.ordinal -> {
                val view = inflater.inflate(R.layout.view_holder_section, parent, false)
                ProxyRecommendationsSectionViewHolder(view, listener, this, isImmersive = true)
            }

            else -> throw RuntimeException("there is no label that matches the label " + viewType + " make sure your using types correctly")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The headline-playlist and recommendation holders are BaseSectionViewHolder subtypes, so
        // they are tested first; only the plain base case binds without a section.
        when (holder) {
            is HeadlinePlaylistSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            is ProxyRecommendationsSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            is BaseSectionViewHolder -> holder.onBindViewHolder()
        }
    }

    fun setProgram(program: Program?) {
        // Rebinds every row; the sections list itself is left unchanged.
        notifyDataSetChanged()
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // A position outside the list returns at once. The removal is posted to the current
        // thread's looper instead of running here, because RecyclerView rejects adapter changes
        // made while it is binding or laying out.
        val section = sections.getOrNull(sectionPosition) ?: return
        Handler().post(object: Runnable {
            override fun run() {
                // The section's position is looked up again when the post runs because earlier
                // removals may have shifted or shrunk the list.
                val index = sections.indexOfFirst { it === section }
                // A section that was already removed, or that is gone because the list was
                // replaced, yields -1 and is skipped.
                if (index >= 0) {
                    sections.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        })
    }
}
