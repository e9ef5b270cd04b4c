/*
 * Builds the list of sections for search results and picks a holder from each view type's
 * SectionType ordinal. Categories and channels use the search section layout, and headline
 * playlists use the regular one. Each holder gets the item click listener and this adapter as its
 * empty-content listener. A holder whose section turns out empty reports its position, and
 * onEmptyContent removes that section from the shared sections list in a posted block. Binding
 * runs SectionsAdapter's binding first, then passes the section at that position to the matching
 * holder.
 */
package fr.telrobex.yatta.presentation.view.adapters.search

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
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.CategoriesSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyChannelsSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyPlaylistSectionViewHolder

@StabilityInferred(parameters = 0)
class SearchResultsAdapter(
    private val listener: OnItemContentClickListener,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): BaseSectionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any ordinal other than CATEGORIES, CHANNELS_IN_SEARCH_HOME or HEADLINE_PLAYLIST throws
        // RuntimeException.
        return when (sectionType) {
            SectionType.CATEGORIES.ordinal -> {
                CategoriesSectionInSearchHomeViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_search_section, parent, false),
                    listener,
                    this,
                    false,
                    true
                )
            }
            SectionType.CHANNELS_IN_SEARCH_HOME.ordinal -> {
                ProxyChannelsSectionInSearchHomeViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_search_section, parent, false),
                    listener,
                    this,
                    false,
                    true
                )
            }
            SectionType.HEADLINE_PLAYLIST.ordinal -> {
                HeadlinePlaylistSectionViewHolder(
                    layoutInflater.inflate(R.layout.view_holder_section, parent, false),
                    listener,
                    this,
                    false,
                    false,
                    true,
                    null,
                    SectionType.HEADLINE_PLAYLIST
                )
            }
            else -> throw RuntimeException("there is no label that matches the label $sectionType make sure your using types correctly")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The first matching type check wins. Here HeadlinesSectionViewHolder is checked before
        // the channel and category holders.
        if (holder is ProxyPlaylistSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is HeadlinesSectionViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is ProxyChannelsSectionInSearchHomeViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is CategoriesSectionInSearchHomeViewHolder) {
            holder.onBindViewHolder(getItem(position))
        } else if (holder is BaseSectionViewHolder) {
            holder.onBindViewHolder()
        }
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // An out-of-range position gives a null section. A block is still posted, and the null
        // check inside it then makes that block do nothing.
        val section = sections.getOrNull(sectionPosition)
        // Handler() posts to the calling thread's Looper. This keeps the removal and
        // notifyItemRemoved out of the current layout or bind pass, during which RecyclerView
        // refuses changes to its items.
        Handler().post {
            // The section is looked up again when the block runs, because earlier posted removals
            // may already have shifted sections. -1 and sections already gone are ignored.
            val currentPosition = sections.indexOfFirst { it === section }
            // Example: in sections A, B, C, C reports 2 and then B reports 1. The first block
            // finds C at 2 and removes it. The second finds B at 1 and removes it, leaving A. If
            // the reported index were used instead of a fresh identity lookup, any report made
            // before an earlier removal had run would point past the shifted entries.
            if (section != null && currentPosition > -1) {
                this.sections.removeAt(currentPosition)
                notifyItemRemoved(currentPosition)
            }
        }
    }
}
