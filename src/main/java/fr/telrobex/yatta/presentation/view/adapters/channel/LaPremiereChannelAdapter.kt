/*
 * Builds and binds the section rows of a channel page, turning each section's view type into a
 * holder and removing sponsored sections that report no content. onCreateViewHolder compares the
 * view type against SectionType ordinals and inflates one shared section layout for every holder
 * it creates. onBindViewHolder then hands the item at that position to the matching holder. The
 * sponsored holder gets this adapter as its empty-content listener, and its callback posts a
 * removal from the inherited sections list followed by notifyItemRemoved, so the list and the
 * RecyclerView stay in step.
 */
package fr.telrobex.yatta.presentation.view.adapters.channel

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
import fr.telrobex.yatta.presentation.view.viewholders.sections.RegionSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder

@StabilityInferred(parameters = 0)
class LaPremiereChannelAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: OnSeeMoreClickListener,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {
    /**
     * The incoming value must equal one of the five SectionType ordinals handled below; any other
     * value throws, so a new section type needs a branch here before it can be shown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (sectionType) {
            // MEA sections get the same immersive headline holder as HEADLINE_PLAYLIST, including
            // its see-more listener, and are tagged as HEADLINE_PLAYLIST.
            SectionType.MEA.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let {
                            view -> HeadlinePlaylistSectionViewHolder(
                        view,
                        listener,
                        emptyContentListener = null,
                        hideChannel = false,
                        hideHeader = false,
                        isImmersive = true,
                        seeMoreClickListener = seeMoreListener,
                        sectionType = SectionType.HEADLINE_PLAYLIST
                    )
                }

            SectionType.HEADLINE_PLAYLIST.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let {
                            view -> HeadlinePlaylistSectionViewHolder(
                        view,
                        listener,
                        emptyContentListener = null,
                        hideChannel = false,
                        hideHeader = false,
                        isImmersive = true,
                        seeMoreClickListener = seeMoreListener,
                        sectionType = SectionType.HEADLINE_PLAYLIST
                    )
                }

            // Same holder and settings as the playlist case, but tagged with its own section type.
            SectionType.FRANCE_INFO_AUTOMATIC_SECTION.ordinal ->
                layoutInflater.inflate(R.layout.view_holder_section, parent, false)
                    .let {
                            view -> HeadlinePlaylistSectionViewHolder(
                        view,
                        listener,
                        emptyContentListener = null,
                        hideChannel = false,
                        hideHeader = false,
                        isImmersive = true,
                        seeMoreClickListener = seeMoreListener,
                        sectionType = SectionType.FRANCE_INFO_AUTOMATIC_SECTION
                    )
                }

            // Regions use a separate holder that takes only the item click listener.
            SectionType.REGIONS.ordinal -> layoutInflater.inflate(
                R.layout.view_holder_section,
                parent,
                false
            )
                .let { view -> RegionSectionViewHolder(view, listener) }

            // This is the only case that passes this adapter as emptyContentListener, so only
            // sponsored sections can reach onEmptyContent here; it gets no see-more listener.
            SectionType.HEADLINE_SPONSORED.ordinal -> layoutInflater
                .inflate(R.layout.view_holder_section, parent, false)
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
     * The base binding runs first, then the item goes to the specific holder. The subclass checks
     * must stay before the BaseSectionViewHolder branch, because every holder created above is a
     * BaseSectionViewHolder and that branch would otherwise take them all and bind them without
     * their item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is TrendSectionViewHolder)
            holder.onBindViewHolder(getItem(position))
        else if (holder is HeadlinePlaylistSectionViewHolder)
            holder.onBindViewHolder(getItem(position))
        else if (holder is RegionSectionViewHolder)
            holder.onBindViewHolder(getItem(position))
        else if (holder is BaseSectionViewHolder)
            holder.onBindViewHolder()
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // The section object is captured now, by position, so the posted block can find it again
        // by identity after positions shift; an out-of-range position gives null, and the block
        // then does nothing.
        val section = sections.getOrNull(sectionPosition)
        // Handler() binds to the calling thread's Looper, so the removal runs later on that thread
        // rather than inside the holder's callback.
        Handler().post {
            // The section's position is looked up again inside the posted block because sections
            // may have changed before it runs. -1 and out-of-range positions are ignored.
            val currentPosition = sections.indexOfFirst { it === section }
            // For example, if the sponsored section was at 3 and section 1 was removed before this
            // runs, it is found at 2, and position 2 is removed and notified.
            if (section != null && currentPosition > -1) {
                sections.removeAt(currentPosition)
                notifyItemRemoved(currentPosition)
            }
        }
    }
}
