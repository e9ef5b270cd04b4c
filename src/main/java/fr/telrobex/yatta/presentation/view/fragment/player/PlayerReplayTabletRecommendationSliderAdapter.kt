/*
 * Shows recommendation sections on tablets, using one view holder type whose holder calls back
 * here when its section has no content. Sections report emptiness through onEmptyContent, which
 * removes them from the inherited sections list on a later handler turn.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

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
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyPlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionViewHolder

/**
 * Adapter pour afficher la liste des recommendations sur les tablettes
 */
internal class PlayerReplayTabletRecommendationSliderAdapter(
    private val listener: OnItemContentClickListener,
    requestManager: RequestManager,
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    /**
     * Handler tied to the looper of the thread that builds the adapter; removals of empty sections
     * run on it.
     */
    private val localHandler = Handler()

    /**
     * Only the RECOMMENDATIONS view type is built, in immersive mode and with this adapter as the
     * empty-content listener; any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SectionType.RECOMMENDATIONS.ordinal ->
                ProxyRecommendationsSectionViewHolder(
                    inflater.inflate(R.layout.view_holder_section, parent, false),
                    listener, this, isImmersive = true)

            else                                -> throw RuntimeException("there is no label that matches the label $viewType make sure your using types correctly")
        }
    }

    /**
     * Proxy playlist holders get the section at this position; other section holders bind with no
     * argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProxyPlaylistSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is BaseSectionViewHolder) {
            holder.onBindViewHolder()
        }

    }

    /**
     * The section is captured now and removed later, outside this call. A position outside the
     * list gives a null section, so the posted block removes nothing.
     */
    override fun onEmptyContent(sectionPosition: Int) {
        val section = sections.getOrNull(sectionPosition)
        localHandler.post {
            val sectionList = this.sections
            // The section's index is looked up again when the post runs, because earlier removals
            // may have shifted the list. Sections no longer present are ignored.
            val currentPosition = if (section == null) -1 else sectionList.indexOfFirst { it === section }
            if (currentPosition in 0 until sectionList.size) {
                sectionList.removeAt(currentPosition)
                notifyItemRemoved(currentPosition)
            }
        }
    }
}
