/*
 * Builds the extra sections shown on a program page, reusing the binding and the holders list of
 * the download video adapter it extends. onCreateViewHolder maps each section type ordinal to a
 * holder class and adds every holder it creates to holders. onBindViewHolder lets the parent bind
 * first, then passes the section at that position to the holder according to its class. Tag
 * sections are drawn in a ComposeView and report clicks through onTagClicked, with the tag and the
 * section.
 */
package fr.telrobex.yatta.presentation.view.adapters.program

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.tag.Tag
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionGridViewHolder
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.download.ContentDownloadVideoAdapter
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinesSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TagsSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

/**
 * tagsSliderTitle is passed unchanged to each tags holder, and requestManager is only forwarded to
 * the parent constructor.
 */
class ExtraProgramSectionsAdapter(
        private val listener: OnItemContentClickListener,
        private val seeMoreListener: NewOnSeeMoreClickListener,
        private val onTagClicked: (tag: Tag, section: Section?) -> Unit,
        private val tagsSliderTitle: Int,
        requestManager: RequestManager
) :
    ContentDownloadVideoAdapter(listener, seeMoreListener, requestManager) {

	/**
	 * sectionType is the view type ordinal. Types not listed below throw.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): RecyclerView.ViewHolder {

		val holder: RecyclerView.ViewHolder
		val inflater = LayoutInflater.from(parent.context)

		when (sectionType) {
            // MEA_UNIQUE and MEA share the trend layout and the trend holder.
            SectionType.MEA_UNIQUE.ordinal,
            SectionType.MEA.ordinal -> {
				val view = inflater.inflate(R.layout.view_holder_section_trend, parent, false)
				holder = TrendSectionViewHolder(view, listener,
                                               this,
                                               false, true, true)
				// holders is the parent's nullable list, and !! throws if it is null when a holder
				// is created.
				holders!!.add(holder)
			}
            // These types need no layout file. A MultiSection built in code becomes the holder's
            // item view, and onBindViewHolder later casts it back.
            SectionType.DISCIPLINE.ordinal,
            SectionType.HEADLINE_PLAYLIST.ordinal,
            SectionType.ARTICLE.ordinal,
            SectionType.LIVE.ordinal -> {
				val section = MultiSection(parent.context)
				holder = SectionGridViewHolder(section)
				holders!!.add(holder)
			}
            SectionType.HEADLINE_SPONSORED.ordinal -> {
				// Same grid holder, with MultiSection's second argument set to true for sponsored
				// headlines.
				val sponsoredSection = MultiSection(parent.context, true)
				holder = SectionGridViewHolder(sponsoredSection)
				holders!!.add(holder)
			}
            SectionType.UPCOMING_LIVES.ordinal -> {
				val view = inflater.inflate(R.layout.view_holder_section, parent, false)
				// Upcoming lives reuse the headline playlist holder, with HEADLINE_PLAYLIST passed
				// as its section type.
				holder = HeadlinePlaylistSectionViewHolder(
                        view, listener,
                        this,
                        false,
                        false, true, null, SectionType.HEADLINE_PLAYLIST, null, true
                )

				holders!!.add(holder)
			}
			SectionType.TAGS.ordinal -> {
                // Returns straight from this branch, but apply still adds the holder to holders
                // first.
                return TagsSectionViewHolder(
                    ComposeView(parent.context),
                    tagsSliderTitle,
                    onTagClicked
                ).apply {
                    holders!!.add(this)
                }
            }
            else -> throw RuntimeException("there is no label that matches the label ${sectionType} make sure your using types correctly")
		}
		return holder
	}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
	    // The parent binding runs first for every holder, and the branches below then add the
	    // section data. Holders of any other class get only the parent's binding.
	    super.onBindViewHolder(holder, position)
	    when (holder) {
	        is TrendSectionViewHolder -> holder.onBindViewHolder(getItem(position))
	        is SectionGridViewHolder -> holder.onBindViewHolder(
                holder.itemView as MultiSection,
                getItem(position),
                listener,
                seeMoreListener
            )
	        is HeadlinesSectionViewHolder -> holder.onBindViewHolder(getItem(position), true)
	        is TagsSectionViewHolder -> holder.bind(getItem(position))
	    }
	}
}
