/*
 * Shows the sections of a program's video tab, each in a MultiSection view built in code rather
 * than inflated. Binding hands the section at that position and both click listeners to
 * SectionGridViewHolder. Empty sections are dropped through onEmptyContent with the same deferred
 * removal as the program page.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import android.os.Handler
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

class ProgramVideoTabAdapter(private val listener: OnItemContentClickListener,
                             private val seeMoreListener: NewOnSeeMoreClickListener,
                             requestManager: RequestManager) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each of the four accepted types gets the same holder; any other type throws.
        if (viewType !in listOf(SectionType.HEADLINE_PLAYLIST.ordinal, SectionType.RECOMMENDATIONS.ordinal, SectionType.MEA.ordinal, SectionType.LIVE.ordinal)) {
            throw RuntimeException("there is no label that matches the label $viewType make sure your using types correctly")
        }

        return SectionGridViewHolder(MultiSection(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is SectionGridViewHolder) {
            // The cast relies on onCreateViewHolder always wrapping a MultiSection.
            holder.onBindViewHolder(holder.itemView as MultiSection, getItem(position), listener, seeMoreListener)
        }
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // Comparing by identity means that only this exact section object is removed, even if
        // another section is equal to it. Posting the removal moves the change past the current
        // layout pass.
        val section = sections.getOrNull(sectionPosition) ?: return
        Handler().post(object: Runnable {
            override fun run() {
                // Looked up again at run time since earlier removals may have shifted the section.
                val index = sections.indexOfFirst { it === section }
                if (index > -1) {
                    sections.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        })
    }
}
