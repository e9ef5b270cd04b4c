/*
 * Shows the My Space tab as a vertical list of sections, giving each section a view holder chosen
 * by the section's type. getItemViewType turns a section's type into its ordinal,
 * onCreateViewHolder maps that ordinal back to a holder class, and onBindViewHolder hands the
 * section at that position to the matching holder. The scroll states of inner lists are kept in a
 * map: they are stored when a holder leaves the window and handed back on bind. Holders report
 * empty sections through onEmptyContent, which later removes recommendation sections on the
 * handler's looper. Set the click listener before holders are created, since each holder keeps the
 * listener held at that moment.
 */
package fr.telrobex.yatta.presentation.view.adapters.home

import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.common.listeners.OnDeleteVideoListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionInMySpaceTabViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.FavoriteProgramsSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.MySpaceTabHeadlinePlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyPlaylistSectionViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.ProxyRecommendationsSectionAndDeleteViewHolder
import fr.telrobex.yatta.presentation.view.viewholders.sections.VideosSectionInMySpaceTabViewHolder

class MySpaceTabAdapter(
        private val seeMoreListener: OnSeeMoreClickListener,
        private val onDeleteVideoListener: OnDeleteVideoListener
) : RecyclerView.Adapter<BaseSectionViewHolder>(), OnHideEmptyContentListener {

    /**
     * Read only in onCreateViewHolder, so holders built before setOnItemContentClickListener keep
     * the old value, which may be null.
     */
    private var listener: OnItemContentClickListener? = null
    /**
     * Starts empty, is replaced or refilled by setItems, and shrinks when onEmptyContent removes a
     * recommendation section.
     */
    private var items: MutableList<Section> = ArrayList()
    /**
     * Applied to the holder on every bind, so a manager set after the holders were created still
     * reaches them on their next bind. It stays null until setRequestManager is called.
     */
    private var requestManager: RequestManager? = null
    /**
     * Created on first use in onEmptyContent. Handler() binds to the looper of the thread that
     * first reads it.
     */
    private val handler: Handler by lazy { Handler() }

    /**
     * Saved inner list states. Entries are written on detach under the holder's id and read on
     * bind under the class simple name plus the position, e.g. "MySpaceTabAdapter2" for position
     * 2. A missing key yields a null state.
     */
    private val savedRecyclerViewsPosition = HashMap<String, Parcelable>()

    /**
     * labelType is the ordinal returned by getItemViewType. Every branch inflates the same section
     * layout and passes the adapter itself along with the listeners held at this moment. Any
     * ordinal not listed, INVALID included, throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, labelType: Int): BaseSectionViewHolder {
        val holder: BaseSectionViewHolder
        val inflater = LayoutInflater.from(parent.context)
        var view: View

        when {
            labelType == SectionType.RECOMMENDATIONS.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = ProxyRecommendationsSectionAndDeleteViewHolder(view, listener, this, true, onDeleteVideoListener)
            }
            labelType == SectionType.SEEK_VIDEO.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = VideosSectionInMySpaceTabViewHolder(view, listener, this, SectionType.SEEK_VIDEO, true, onDeleteVideoListener)
            }
            labelType == SectionType.HEADLINE_PLAYLIST.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = MySpaceTabHeadlinePlaylistSectionViewHolder(view, listener, this, false, false, true, seeMoreListener, SectionType.HEADLINE_PLAYLIST)
            }
            // The no-data bookmark videos type gets the videos holder, set up with BOOKMARK_VIDEO
            // as its section type.
            labelType == SectionType.NO_DATA_BOOKMARK_VIDEOS.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = VideosSectionInMySpaceTabViewHolder(view, listener, this, SectionType.BOOKMARK_VIDEO, true, onDeleteVideoListener)
            }
            labelType == SectionType.NO_DATA_BOOKMARK_PROGRAMS.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = FavoriteProgramsSectionInMySpaceTabViewHolder(view, listener, this, true)
            }
            labelType == SectionType.BOOKMARK_PROGRAM.ordinal -> {
                view = inflater.inflate(R.layout.view_holder_section, parent, false)
                holder = FavoriteProgramsSectionViewHolder(view, listener, this, seeMoreListener, true)
            }
            else -> throw RuntimeException("there is no label that matches the label $labelType make sure your using types correctly")
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        val key = MySpaceTabAdapter::class.java.simpleName + position
        // The request manager and the saved state are set on every holder before binding, whatever
        // its class.
        holder.setRequestManager(requestManager).setRecyclerState(savedRecyclerViewsPosition[key])
        // The first matching is-check wins, so the order of the branches decides which bind runs
        // if a holder matches more than one class. Holders that match none are bound without a
        // section.
        when {
            holder is ProxyPlaylistSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            holder is ProxyRecommendationsSectionAndDeleteViewHolder -> holder.onBindViewHolder(getItem(position))
            holder is MySpaceTabHeadlinePlaylistSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            holder is FavoriteProgramsSectionViewHolder -> holder.onBindViewHolder(getItem(position))
            holder is VideosSectionInMySpaceTabViewHolder -> holder.onBindViewHolder(getItem(position))
            holder is FavoriteProgramsSectionInMySpaceTabViewHolder -> holder.onBindViewHolder(getItem(position))
            else -> holder.onBindViewHolder()
        }
    }

    /**
     * Saves the inner list state only when both the holder's id and its state are non-null.
     * Otherwise an entry saved earlier stays as it was.
     */
    override fun onViewDetachedFromWindow(holder: BaseSectionViewHolder) {
        val id = holder.id
        if (id != null) {
            holder.recyclerViewState?.let { savedRecyclerViewsPosition[id] = it }
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The id is the position itself, so it changes whenever sections shift.
     */
    override fun getItemId(position: Int): Long =  position.toLong()

    /**
     * Returns INVALID's ordinal when the list is empty, otherwise the type of the section at
     * position.
     */
    override fun getItemViewType(position: Int): Int = getSectionType(position).ordinal

    /**
     * Called by holders whose content turned out empty. The removal is posted instead of run at
     * once because RecyclerView rejects change notifications while it is computing a layout, which
     * is when a bind may call this.
     */
    override fun onEmptyContent(sectionPosition: Int) {
        handler.post {
            // Checked inside the posted block because items may change between the post and its
            // run. A position of -1 or one past the end is ignored.
            if (sectionPosition > -1 && sectionPosition < items.size) {
                val sectionType = items[sectionPosition].type
                // Only recommendation sections are removed. Other empty sections stay in the list.
                if (SectionType.RECOMMENDATIONS == sectionType) {
                    items.removeAt(sectionPosition)
                    notifyItemRemoved(sectionPosition)
                }
            }
        }
    }

    /**
     * The first fill takes a copy of sections, and later calls clear and refill the same list. In
     * both cases the whole list is redrawn.
     */
    fun setItems(sections: Collection<Section>) {
        if (items.isEmpty()) {
            items = ArrayList(sections)
        } else {
            items.clear()
            items.addAll(sections)
        }
        notifyDataSetChanged()
    }

    fun setRequestManager(requestManager: RequestManager) {
        this.requestManager = requestManager
    }

    fun setOnItemContentClickListener(listener: OnItemContentClickListener?) {
        this.listener = listener
    }

    /**
     * Guards only the empty list. When items are present, position must be in range or getItem
     * throws.
     */
    private fun getSectionType(position: Int): SectionType {
        return if (items.isNotEmpty()) {
            getItem(position).type
        } else SectionType.INVALID
    }

    private fun getItem(position: Int): Section = items[position]
}
