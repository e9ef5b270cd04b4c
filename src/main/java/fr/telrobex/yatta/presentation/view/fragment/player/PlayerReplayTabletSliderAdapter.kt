/*
 * Shows headline playlist and recommendation sections on tablets, with each holder built for one
 * of these two section types. Holders report empty sections through onEmptyContent, which drops
 * them from the inherited sections list on a later handler turn and notifies the RecyclerView of
 * the removed row.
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
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyPlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionViewHolder

/**
 * Adapter pour afficher les sections playlist et recommandations sur les tablettes
 */
internal class PlayerReplayTabletSliderAdapter(
    private val listener: OnItemContentClickListener,
    requestManager: RequestManager,
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    /**
     * Handler tied to the looper of the thread that builds the adapter; it runs the deferred
     * section removals.
     */
    private val localHandler = Handler()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val type = SectionType.HEADLINE_PLAYLIST
        return when (viewType) {
            // HEADLINE_PLAYLIST builds a headline playlist holder with fixed flags and the type
            // itself, using this adapter as empty-content listener.
            type.ordinal -> HeadlinePlaylistSectionViewHolder(
                inflater.inflate(R.layout.view_holder_section, parent, false),
                listener,
                this,
                false,
                false,
                true,
                null,
                type
            )

            // RECOMMENDATIONS builds an immersive recommendations holder; any view type other than
            // these two throws.
            SectionType.RECOMMENDATIONS.ordinal ->
                ProxyRecommendationsSectionViewHolder(
                    inflater.inflate(R.layout.view_holder_section, parent, false),
                    listener, this, isImmersive = true)

            else                                -> throw RuntimeException("there is no label that matches the label $viewType make sure your using types correctly")
        }
    }


    /**
     * Binding is checked in order: proxy playlist holders first, then headline holders, each given
     * the section at this position, then any other section holder with no argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProxyPlaylistSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is HeadlinesSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is BaseSectionViewHolder) {
            holder.onBindViewHolder()
        }

    }

    override fun onEmptyContent(sectionPosition: Int) {
        // A negative position, an empty list or a position past the end gives a null section,
        // which the posted block ignores.
        val section = if (sectionPosition > -1 && !sections.isNullOrEmpty() && sections.size > sectionPosition) sections[sectionPosition] else null
        localHandler.post {
            // The section is looked up again when the post runs, as earlier removals may have
            // shifted it. Invalid positions and sections no longer in the list are dropped.
            if (section != null && !sections.isNullOrEmpty()) {
                // indexOf matches by equals, so the first section equal to the captured one is
                // removed.
                val index = sections.indexOf(section)
                if (index > -1) {
                    sections.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }
}
