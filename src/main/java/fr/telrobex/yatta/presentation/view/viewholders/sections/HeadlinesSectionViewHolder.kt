/*
 * Binds a headline section to a row. onBindViewHolder stores the section, derives the flags that
 * pick the see-more destination, and hands the contents to the presenter, which renders them back
 * through renderContents into the adapter. Item clicks go to several optional callbacks, and retry
 * re-initializes the presenter with the stored headline id.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.video.HeadlinesSectionPresenter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.HeadlineAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.views.sections.HeadlinesSectionView

abstract class HeadlinesSectionViewHolder(
    view: View,
    private val listener: OnItemContentClickListener?,
    emptyContentListener: OnHideEmptyContentListener?,
    isImmersive: Boolean,
    private val seeMoreListener: OnSeeMoreClickListener?,
    private val onMultipleMeaClick: ((content: Content) -> Unit)? = null,
    private val onMultipleMeaVisible: (() -> Unit)? = null,
    private val onSliderClick: ((showTitle: Section, episodeSelected: Content, indexEpisode: Int) -> Unit)? = null,
) : BaseSectionViewHolder(view, SectionType.MEA, emptyContentListener, isImmersive), HeadlinesSectionView, BaseContentAdapter.OnItemClickListener<ContentViewType> {

    /**
     * Must be assigned before onBindViewHolder or onRetryClick runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var headlinesSectionPresenter: HeadlinesSectionPresenter

    protected val headlineAdapter = HeadlineAdapter()
    internal abstract val headlineType: HeadlineType

    /**
     * Stays 0 until the first bind, so a retry before binding initializes the presenter with id 0.
     */
    private var headlineRef = 0
    private var contentIsVideo = false
    private var videoIsBookmark = false
    private var seeMoreUrl: String? = null
    private var sliderTitle: String = ""
    private var section: Section? = null
    protected var sectionHeader: ConstraintLayout? = null

    override fun onRetryClick(errorType: String) {
        initialize(headlineRef)
    }

    override fun renderContents(contents: Collection<ContentViewType>) {
        headlineAdapter.setContents(contents)
    }

    override fun noData() {
        // Passes this row's adapter position so the listener can hide the empty row.
        hideEmptyContentListener?.onEmptyContent(adapterPosition)
    }

    /**
     * Non-Content items are ignored. For a TREND headline the trend callback fires before the
     * general click listener, and the slider callback fires only once a section has been bound.
     */
    override fun onItemClick(item: ContentViewType) {
        if (item is Content) {
            if (headlineType == HeadlineType.TREND) {
                onMultipleMeaClick?.invoke(item)
            }
            listener?.onContentClick(item, headlineAdapter.getItemPosition(item), id, sectionType.name)
            section?.let {
                onSliderClick?.invoke(it, item, headlineAdapter.getItemPosition(item))
            }
        }
    }

    open fun onBindViewHolder(section: Section, isHome: Boolean = false) {
        super.onBindViewHolder(section.title)
        this.section = section
        headlineRef = section.headlineId
        // all returns true on an empty list, so an empty non-null contents list sets both flags
        // true, while null contents leaves them false.
        contentIsVideo = section.contents?.all { content -> content is Video } ?: false
        videoIsBookmark = section.contents?.all { content -> content is Video && section.type == SectionType.HEADLINE_PLAYLIST } ?: false
        sliderTitle = section.title.orEmpty()
        seeMoreUrl = section.seeMoreUrl
        setSectionTitle(section.title)
        // Editorialized styling applies only on the home screen, even if the section is marked
        // editorialized.
        if (section.isEditorialized && isHome) {
            headlineAdapter.setEditorialized(this@HeadlinesSectionViewHolder)
        }
        if (section.enableSeeMore) {
            enableSeeMore()
        }
        // Null contents skips the presenter, so nothing is rendered for that bind.
        section.contents?.let { contents ->
            headlinesSectionPresenter.showCollection(contents.toList())
        }
        if (headlineType == HeadlineType.TREND) {
            onMultipleMeaVisible?.invoke()
        }
    }

    override fun onClickMore() {
        // Bookmark wins over video. A HEADLINE_PLAYLIST section of only Video items gives
        // BOOKMARK_VIDEO, other all-Video sections give SEEK_VIDEO, and any non-Video item gives
        // BOOKMARK_PROGRAM.
        val type = if (videoIsBookmark) SectionType.BOOKMARK_VIDEO else if (contentIsVideo) SectionType.SEEK_VIDEO else SectionType.BOOKMARK_PROGRAM
        seeMoreListener?.onSeeMoreClick(type, sliderTitle, seeMoreUrl)
    }

    private fun initialize(headlinesId: Int) {
        headlinesSectionPresenter.initialize(headlinesId)
    }
}
