/*
 * Builds the rows of a home screen in which each row is a whole section, choosing a view holder by
 * matching the view type against SectionType ordinals. Creation inflates a layout for that type
 * and gives the holder the matching constructor callbacks, and often the adapter itself. Binding
 * first runs the parent class's bind, then passes the item at the position to the typed holder. A
 * holder that reports an empty section reaches onEmptyContent, which removes that section in a
 * later message on the main thread. The margin flag must be set before the holders are created, or
 * it has no effect on them.
 */
package fr.telrobex.yatta.presentation.view.adapters.home

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.common.domain.HomeEventBanner
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.ContentDescriptionHelper
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.CategoriesSectionInSearchHomeViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.HeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ImmersiveTrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionAndDeleteViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyResumableVideosSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.TrendSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.UniqueTrendSectionViewHolder

/**
 * The requestManager goes to SectionsAdapter, and the listener is kept in a field. The other
 * callbacks are only stored and handed to the holders built in onCreateViewHolder; none of them
 * are called here.
 */
@StabilityInferred(parameters = 0)
class HomeSectionsAdapter(
    listener: OnItemContentClickListener,
    requestManager: RequestManager,
    private val seeMoreClickListener: OnSeeMoreClickListener,
    private val onBannerClick: (HomeEventBanner) -> Unit,
    private val onUniqueMeaClick: (Content, String) -> Unit,
    private val onUniqueMeaVisible: (Content) -> Unit,
    private val onMultipleMeaClick: (Content) -> Unit,
    private val onMultipleMeaVisible: () -> Unit,
    private val onImmersiveMeaClick: (Content, String) -> Unit,
    private val onImmersiveMeaVisible: (Content) -> Unit,
    private val onImmersiveCtaMeaVisible: (Content, String) -> Unit,
    private val onImmersiveCtaMeaClick: (Content, String, String) -> Unit,
    private val onSliderClick: (Section, Content, Int) -> Unit,
    private val onDeleteVideoListener: OnDeleteVideoListener,
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    private val listener: OnItemContentClickListener = listener
    /**
     * This flag is read only when a UniqueTrendSectionViewHolder is created. A change therefore
     * reaches only holders made afterwards, and holders that already exist keep the value they
     * were given.
     */
    private var shouldReduceMarginBetweenMeaAndMeaUnique: Boolean = false
    /**
     * The handler is tied to the main looper, so removals posted from onEmptyContent run on the
     * main thread as a separate, later message.
     */
    private val localHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // Each branch compares viewType with one SectionType ordinal, so view types must be
        // produced from those ordinals. For example, SectionType.SEEK_VIDEO.ordinal inflates the
        // shared view_holder_section layout and wraps it in ProxyResumableVideosSectionViewHolder.
        viewHolder = if (viewType == SectionType.MEA_IMMERSIVE.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section_immersive_trend, parent, false)
            ImmersiveTrendSectionViewHolder(
                view,
                onImmersiveMeaClick,
                onImmersiveMeaVisible,
                ContentDescriptionHelper(parent.context),
                onImmersiveCtaMeaVisible,
                onImmersiveCtaMeaClick,
            )
        } else if (viewType == SectionType.MEA_UNIQUE.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section_unique_trend, parent, false)
            // The margin flag's current value is copied into the holder at creation time.
            UniqueTrendSectionViewHolder(view, onUniqueMeaClick, onUniqueMeaVisible, shouldReduceMarginBetweenMeaAndMeaUnique)
        } else if (viewType == SectionType.MEA.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section_trend, parent, false)
            // Passing this hands the holder the adapter, which implements
            // OnHideEmptyContentListener.
            TrendSectionViewHolder(view, listener, this, false, true, true, null, onMultipleMeaClick,
                onMultipleMeaVisible, onSliderClick)
        } else if (viewType == SectionType.SEEK_VIDEO.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section, parent, false)
            ProxyResumableVideosSectionViewHolder(
                view,
                listener,
                this,
                seeMoreClickListener,
                onDeleteVideoListener,
                onSliderClick
            )
        } else if (viewType == SectionType.BOOKMARK_PROGRAM.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section, parent, false)
            FavoriteProgramsSectionViewHolder(
                view,
                listener,
                this,
                seeMoreClickListener,
                true,
                true,
                onSliderClick?.let { click -> { section: Section?, content: Content?, index: Int -> if (section != null && content != null) click(section, content, index) } }
            )
        } else if (viewType == SectionType.HEADLINE_SPONSORED.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section, parent, false)
            // The sponsored and playlist headline types share one holder class and differ only in
            // the SectionType argument. Both use the same null-filtering wrapper around
            // onSliderClick.
            HeadlinePlaylistSectionViewHolder(view, listener, this, false, false, true, null, SectionType.HEADLINE_SPONSORED, onSliderClick?.let { click -> { section: Section?, content: Content?, index: Int -> if (section != null && content != null) click(section, content, index) } })
        } else if (viewType == SectionType.HEADLINE_PLAYLIST.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section, parent, false)
            HeadlinePlaylistSectionViewHolder(view, listener, this, false, false, true, null, SectionType.HEADLINE_PLAYLIST, onSliderClick?.let { click -> { section: Section?, content: Content?, index: Int -> if (section != null && content != null) click(section, content, index) } })
        } else if (viewType == SectionType.CATEGORIES_HOME.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_search_section, parent, false)
            CategoriesSectionInSearchHomeViewHolder(view, listener, this, false, true, onSliderClick)
        } else if (viewType == SectionType.RECOMMENDATIONS.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_section, parent, false)
            ProxyRecommendationsSectionAndDeleteViewHolder(view, listener, this, true, onDeleteVideoListener, onSliderClick)
        } else if (viewType == SectionType.HOME_EVENT_BANNER.ordinal) {
            val view = inflater.inflate(R.layout.view_holder_home_event_banner, parent, false)
            HomeEventBannerViewHolder(view, onBannerClick)
        } else {
            // Any viewType without a matching branch fails at creation time, and the message
            // includes the unmatched integer.
            throw RuntimeException(
                "there is no label that matches the label " + viewType + " make sure your using types correctly"
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The parent class's bind runs for every holder before the type-specific bind below.
        super.onBindViewHolder(holder, position)
        // When takes the first branch that matches, so the order of branches matters. Only a
        // holder matching none of the earlier types reaches the BaseSectionViewHolder branch, and
        // any holder that matches no branch gets only the parent's bind.
        when (holder) {
            is ProxyRecommendationsSectionAndDeleteViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is ProxyResumableVideosSectionViewHolder -> {
                holder.onBindViewHolder( getItem(position))
            }
            is FavoriteProgramsSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is HeadlinePlaylistSectionViewHolder -> {
                // Only the headline holder gets the extra true argument next to the item.
                holder.onBindViewHolder(getItem(position), true)
            }
            is TrendSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is UniqueTrendSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is ImmersiveTrendSectionViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is CategoriesSectionInSearchHomeViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
            is BaseSectionViewHolder -> {
                // Holders that land here are bound without receiving the item at this position.
                holder.onBindViewHolder()
            }
            is HomeEventBannerViewHolder -> {
                holder.onBindViewHolder(getItem(position))
            }
        }
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // The removal is posted to the main looper instead of run at once, so it happens after the
        // current bind or layout pass rather than during it. By the time it runs the list may have
        // shifted, so the section's position is looked up again there. -1 and any out-of-range
        // index are ignored.
        val section = sections.getOrNull(sectionPosition) ?: return
        localHandler.post {
            // The lookup compares by identity, so only the captured section object is removed, not
            // another section that would test as equal.
            val index = sections.indexOfFirst { it === section }
            if (index > -1) {
                sections.removeAt(
                    index
                )
                // The removal notice comes after the list change, so the adapter's count already
                // matches when RecyclerView reacts.
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Callers must set this before the unique-trend holders are created, because it is only read
     * inside onCreateViewHolder.
     */
    fun shouldReduceMarginBetweenMeaAndMeaUnique(shouldReduceMargin: Boolean) {
        shouldReduceMarginBetweenMeaAndMeaUnique = shouldReduceMargin
    }
}
