/*
 * Shares the behaviour of collection-style sections. It owns a CollectionAdapter, takes rendered
 * contents from HeadlinesSectionPresenter through the HeadlinesSectionView callbacks, and forwards
 * item clicks and see-more taps to listeners supplied by the host. Subclasses must inject the
 * presenter and call setView before onBindViewHolder runs. Binding a Section records its headline
 * id for retries and classifies its contents, and those flags later pick the section type sent to
 * the see-more listener.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType.BOOKMARK_PROGRAM
import fr.telrobex.yatta.domain.section.mapper.SectionType.BOOKMARK_VIDEO
import fr.telrobex.yatta.domain.section.mapper.SectionType.HEADLINE_PLAYLIST
import fr.telrobex.yatta.domain.section.mapper.SectionType.MEA
import fr.telrobex.yatta.domain.section.mapper.SectionType.SEEK_VIDEO
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.video.HeadlinesSectionPresenter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.CollectionAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.views.sections.HeadlinesSectionView
import javax.inject.Inject

@Suppress("DEPRECATION", "UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
abstract class CollectionsSectionViewHolder(view: View,
                                            private val listener: OnItemContentClickListener?,
                                            emptyContentListener: OnHideEmptyContentListener?,
                                            isImmersive: Boolean,
                                            private val seeMoreListener: OnSeeMoreClickListener?) : BaseSectionViewHolder(view, MEA, emptyContentListener, isImmersive), HeadlinesSectionView,
        BaseContentAdapter.OnItemClickListener<ContentViewType> {

    protected val headlineAdapter = CollectionAdapter()
    /**
     * Headline id of the last bound section, which onRetryClick reloads with. It stays 0 until
     * onBindViewHolder runs.
     */
    private var headlineRef = 0
    protected var sectionHeader: ConstraintLayout? = null
    private var sliderTitle = ""
    /**
     * True when every content is a Video; onClickMore reads it.
     */
    private var contentIsVideo = false
    /**
     * True when every content is a Video and the section type is HEADLINE_PLAYLIST.
     */
    private var videoIsBookmark = false

    @Inject
    internal lateinit var headlinesSectionPresenter: HeadlinesSectionPresenter

    override fun onRetryClick(errorType: String) {
        initialize(headlineRef)
    }

    override fun renderContents(contents: Collection<ContentViewType>) {
        headlineAdapter.setContents(contents)
    }

    override fun noData() {
        // Passes this holder's adapter position so the host can hide the empty section.
        hideEmptyContentListener?.onEmptyContent(adapterPosition)
    }

    override fun onItemClick(item: ContentViewType) {
        // Items that are not Content are ignored. A click reports the item's index in the adapter
        // and the section type's name.
        if (item is Content) {
            listener?.onContentClick(item, headlineAdapter.getItemPosition(item), id, sectionType.name)
        }
    }

    fun onBindViewHolder(section: Section) {
        super.onBindViewHolder(section.title)
        headlineRef = section.headlineId
        // all returns true on an empty list, so an empty contents list counts as video. A null
        // list yields false through the == true check.
        contentIsVideo = section.contents?.all { it is Video } == true
        // section.type is the same for every item, so this is true only for a HEADLINE_PLAYLIST
        // section whose contents are all videos or empty.
        videoIsBookmark = section.contents?.all { it is Video && section.type == HEADLINE_PLAYLIST } == true
        sliderTitle = section.title ?: ""

        setSectionTitle(section.title)
        if(section.enableSeeMore)
            enableSeeMore()
        // When contents is null, showCollection is not called at all.
        section.contents?.let { headlinesSectionPresenter.showCollection(it.toList()) }
    }

    override fun onClickMore() {
        // The "see more" target depends on the kind of contents bound to this section
        val type = if (videoIsBookmark)
            BOOKMARK_VIDEO
        else if (contentIsVideo)
            SEEK_VIDEO
        else
            BOOKMARK_PROGRAM
        seeMoreListener?.onSeeMoreClick(type, sliderTitle)
    }

    private fun initialize(headlinesId: Int) {
        headlinesSectionPresenter.initialize(headlinesId)
    }
}
