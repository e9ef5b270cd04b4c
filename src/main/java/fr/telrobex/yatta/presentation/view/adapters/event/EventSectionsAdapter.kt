/*
 * Turns each event section into a row by picking a holder class from the section type's ordinal,
 * then fills that holder with the section at the bound position. Creation and binding are linked
 * only by holder class: onCreateViewHolder picks the class, and onBindViewHolder dispatches on the
 * class it receives, after the parent adapter's own binding has run. Every created holder is also
 * added to the inherited holders collection.
 */
package fr.telrobex.yatta.presentation.view.adapters.event

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionGridViewHolder
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.download.ContentDownloadVideoAdapter
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

@StabilityInferred(parameters = 0)
class EventSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: NewOnSeeMoreClickListener,
    private val onSliderClicked: (Section, Content, Int) -> Unit,
    requestManager: RequestManager,
) : ContentDownloadVideoAdapter(listener, seeMoreListener, requestManager) {

    /**
     * The sectionType argument is compared against SectionType ordinals. A value with no branch
     * here ends in a RuntimeException rather than a fallback holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (sectionType) {
            SectionType.MEA_UNIQUE.ordinal,
            SectionType.MEA.ordinal ->
                TrendSectionViewHolder(
                    inflater.inflate(R.layout.view_holder_section_trend, parent, false),
                    listener,
                    null,
                    false,
                    true,
                    true,
                ).also { holders.add(it) }

            // These types get no XML layout: a MultiSection built in code becomes the holder's
            // itemView, which the bind step casts back.
            SectionType.DISCIPLINE.ordinal,
            SectionType.HEADLINE_PLAYLIST.ordinal,
            SectionType.ARTICLE.ordinal,
            SectionType.LIVE.ordinal ->
                MultiSection(parent.context).let { multiSection ->
                    SectionGridViewHolder(multiSection).also { holders.add(it) }
                }

            // Same holder as above, but the view is marked sponsored, and that flag is read back
            // from the view when binding.
            SectionType.HEADLINE_SPONSORED.ordinal ->
                MultiSection(parent.context, isSponsored = true)
                    .let { multiSection ->
                        SectionGridViewHolder(multiSection).also { holders.add(it) }
                    }
            // The wrapped slider callback is skipped when section or content is null, since
            // onSliderClicked takes non-null values.
            SectionType.UPCOMING_LIVES.ordinal ->
                HeadlinePlaylistSectionViewHolder(
                    inflater.inflate(R.layout.view_holder_section, parent, false),
                    listener,
                    this,
                    false,
                    false,
                    true,
                    null,
                    SectionType.HEADLINE_PLAYLIST,
                    { section, content, index -> if (section != null && content != null) onSliderClicked(section, content, index) },
                    true,
                ).also { holders.add(it) }
            else ->
                throw RuntimeException(
                    "there is no label that matches the label $sectionType " +
                        "make sure your using types correctly",
                )
        }
    }

    /**
     * Because super runs first, a holder that matches none of the checks still gets the parent's
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is TrendSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is SectionGridViewHolder) {
            // The cast relies on every SectionGridViewHolder being built around a MultiSection in
            // onCreateViewHolder. Slider clicks with a null content or index are dropped.
            holder.onBindViewHolder(
                (holder.itemView as MultiSection),
                section = getItem(position),
                listener = listener,
                seeAllListener = seeMoreListener,
                onSliderClick = { section, content, index ->
                    if (content != null && index != null) onSliderClicked(section, content, index)
                },
                isSponsored = (holder.itemView as MultiSection).isSponsored,
            )
        } else if (holder is HeadlinesSectionViewHolder) {
            holder.onBindViewHolder(getItem(position), true)
        }
    }
}
