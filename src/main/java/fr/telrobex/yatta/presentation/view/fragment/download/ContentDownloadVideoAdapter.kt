/*
 * Shows a download page as a list of grid sections and pushes offline-download progress into the
 * single video card it concerns. onCreateViewHolder builds a MultiSection holder for five section
 * types and records it in holders; onBindViewHolder hands each holder its section and click
 * listeners. notifyAdapterWithUpdatedVideo finds the video in sections, then
 * notifyHolderWithVideoUpdated reaches the inner grid of the holder bound to that section and
 * refreshes just that item. onEmptyContent removes a section later on the main looper.
 */
package fr.telrobex.yatta.presentation.view.fragment.download

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.updateOfflineState
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadState
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionGridViewHolder
import fr.telrobex.yatta.presentation.view.adapters.sections.SectionsAdapter
import fr.telrobex.yatta.presentation.view.common.listeners.NewOnSeeMoreClickListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.views.sections.MultiSection

open class ContentDownloadVideoAdapter(
    private val listener: OnItemContentClickListener,
    private val seeMoreListener: NewOnSeeMoreClickListener,
    requestManager: RequestManager
) : SectionsAdapter(requestManager), OnHideEmptyContentListener {

    /**
     * Filled in creation order; notifyHolderWithVideoUpdated picks the holder currently bound
     * to the section index by its adapter position.
     */
    protected val holders: MutableList<RecyclerView.ViewHolder> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, sectionType: Int): RecyclerView.ViewHolder {

        // The view type is a SectionType ordinal, and only the five listed ordinals are accepted;
        // any other, such as MEA_UNIQUE or MEA_IMMERSIVE, throws.
        return when (sectionType) {

            SectionType.RECOMMENDATIONS.ordinal,
            SectionType.LIVE.ordinal,
            SectionType.HEADLINE_PLAYLIST.ordinal,
            SectionType.MEA.ordinal,
            SectionType.HEADLINE_SPONSORED.ordinal -> SectionGridViewHolder(MultiSection(parent.context)).also{
                // Holders are never removed from this list and are recycled across sections, so
                // lookups must match on adapterPosition rather than list index.
                holders.add(it)
            }

            else -> throw RuntimeException("there is no label that matches the label $sectionType make sure your using types correctly")
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Holders of any other class get only the superclass binding.
        when (holder) {
            is SectionGridViewHolder ->
                holder.onBindViewHolder(
                    holder.itemView as MultiSection,
                    getItem(position),
                    listener,
                    seeMoreListener
                )
        }
    }

    override fun onEmptyContent(sectionPosition: Int) {
        // Posted to the main looper so the removal and notify run on the UI thread after the
        // current pass. The section is looked up again at that time, so one already gone or a -1
        // position is dropped.
        val section = sections.getOrNull(sectionPosition) ?: return
        Handler(Looper.getMainLooper()).post {
            // Matching by identity finds the section's current index even if earlier posted
            // removals have shifted the list.
            val index = sections.indexOfFirst { it === section }
            if (index > -1) {
                sections.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }


    fun notifyAdapterWithUpdatedVideo(updatedVideo: VideoDownloadState.UpdateDownloadVideo) {

        // The -1 values are never used when no video matches, because videoUpdated then stays null
        // and nothing is notified.
        var itemPosition = -1
        var parentPosition = -1
        var videoUpdated: Video? = null

        loop@for ((sPosition, section) in sections.withIndex()) {

            // Headline (MEA) sections are not searched for the updated video
            if (section.type == SectionType.MEA || section.type == SectionType.MEA_UNIQUE || section.type == SectionType.MEA_IMMERSIVE) continue
            // A section with null contents is treated as empty.
            for ((cPosition, content) in (section.contents ?: emptyList()).withIndex()) {
                // The update's videoId is matched against castId; break@loop exits both loops, so
                // only the first match is handled, and a null progress becomes 0.
                if (content is Video && updatedVideo.offlineUpdate.videoId == content.castId) {
                    itemPosition = cPosition
                    parentPosition = sPosition
                    videoUpdated = content.updateOfflineState(updatedVideo.offlineUpdate.state.state, updatedVideo.offlineUpdate.progress ?: 0)

                    break@loop
                }
            }
        }

        videoUpdated?.let {
            // For example, a match at item 3 of section 2 calls notifyHolderWithVideoUpdated(2, 3,
            // video).
            notifyHolderWithVideoUpdated(parentPosition, itemPosition, it)
        }
    }

    private fun notifyHolderWithVideoUpdated(sectionIndex : Int, itemPosition: Int, item : Video){

        // If no holder is bound at that section index, for example because its row is off screen,
        // no notify is sent. Otherwise the video is passed as the payload to notifyItemChanged on
        // the inner grid.
        if(holders.isEmpty()) return
        (holders.firstOrNull { it.adapterPosition == sectionIndex }?.itemView as? MultiSection ?: return)
            .findViewById<RecyclerView>(R.id.content_grid_container)
            .adapter
            ?.notifyItemChanged(itemPosition, item)
    }
}
