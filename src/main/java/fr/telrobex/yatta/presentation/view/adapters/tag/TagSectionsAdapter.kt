/*
 * Maps section view types to view holders for a tag page and binds each section to its holder.
 * onCreateViewHolder turns the integer view type into a holder by comparing it with SectionType
 * ordinals. onBindViewHolder always runs the parent's binding first, then hands the section at
 * that position to the matching holder. The adapter is also the empty-content listener given to
 * the upcoming-lives holder. Through it, an empty section is removed from the shared `sections`
 * list on a posted callback.
 */
package fr.telrobex.yatta.presentation.view.adapters.tag

import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionGridViewHolder
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TagsSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

/**
 * Takes the click callbacks and the tags slider title resource. It passes the Glide request
 * manager on to SectionsAdapter.
 */
@StabilityInferred(parameters = 0)
class TagSectionsAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: NewOnSeeMoreClickListener,
    private val onTagClicked: (Tag, Section) -> Unit,
    private val tagsSliderTitle: Int,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    /**
     * The second parameter is the view type, so it is named for the section type whose ordinal it
     * holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Several SectionType ordinals share the plain MultiSection grid holder. Only the
        // sponsored, upcoming-lives and tags types get their own holders.
        return when {
            sectionType == SectionType.MEA_UNIQUE.ordinal
                    || sectionType == SectionType.MEA.ordinal
                    || sectionType == SectionType.DISCIPLINE.ordinal
                    || sectionType == SectionType.HEADLINE_PLAYLIST.ordinal
                    || sectionType == SectionType.ARTICLE.ordinal
                    || sectionType == SectionType.LIVE.ordinal -> {
                SectionGridViewHolder(MultiSection(parent.context))
            }

            sectionType == SectionType.HEADLINE_SPONSORED.ordinal -> {
                // The `true` flag is read back as `isSponsored` at bind time.
                SectionGridViewHolder(MultiSection(parent.context, true))

            }

            sectionType == SectionType.UPCOMING_LIVES.ordinal -> {
                // Passes `this` as the empty-content listener so an empty upcoming-lives section
                // can remove itself. It is built with HEADLINE_PLAYLIST as its section type even
                // though the view type is UPCOMING_LIVES.
                HeadlinePlaylistSectionViewHolder(
                    inflater.inflate(
                        R.layout.view_holder_section,
                        parent,
                        false
                    ), listener, this,
                    hideChannel = false,
                    hideHeader = false,
                    isImmersive = true,
                    seeMoreClickListener = null,
                    sectionType = SectionType.HEADLINE_PLAYLIST,
                )
            }

            sectionType == SectionType.TAGS.ordinal -> {
                // Renders the tag slider through Compose and forwards tag clicks to `onTagClicked`
                // together with the section.
                TagsSectionViewHolder(
                    ComposeView(parent.context),
                    tagsSliderTitle,
                    onTagClicked
                )
            }

            else -> {
                // Any ordinal not listed above throws. Every view type reported for this adapter's
                // sections must therefore appear in a branch.
                throw RuntimeException("there is no label that matches the label $sectionType make sure your using types correctly")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The parent's binding runs for every holder. HeadlinePlaylistSectionViewHolder has no
        // branch below, so it gets only this binding.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is TrendSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }

            is SectionGridViewHolder -> {
                // The sponsored flag comes from the MultiSection created in onCreateViewHolder, so
                // it always matches how the view was built.
                holder.onBindViewHolder(
                    holder.itemView as MultiSection,
                    getItem(position),
                    listener,
                    seeMoreListener,
                    isSponsored = (holder.itemView as MultiSection).isSponsored
                )
            }

            is HeadlinesSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position), true)
            }

            is TagsSectionViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // Captures the section object now, while the reported position is still current. getOrNull
        // yields null for an out-of-range position.
        val section = sections.getOrNull(sectionPosition)
        // Posting defers the removal until the current call stack finishes, instead of changing
        // `sections` while the reporting holder is still working.
        Handler().post {
            // The section's position is looked up again when the post runs, since earlier removals
            // may have shifted the list. Out-of-range positions are ignored.
            val index = sections.indexOfFirst { it === section }
            // The lookup compares by identity. If a section reports empty twice, the second run
            // finds index -1 and does nothing.
            if (section != null && index > -1) {
                sections.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
