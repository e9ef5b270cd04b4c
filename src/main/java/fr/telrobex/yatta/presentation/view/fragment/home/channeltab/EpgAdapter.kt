/*
 * Shows a vertical list of programme-guide video cards. The companion's newInstance gives a
 * RecyclerView a vertical LinearLayoutManager, attaches a new adapter to it and hooks up an
 * optional reload button, and callers then push whole lists through updateData. Each bind copies
 * one DisplayableEpgVideoCard into a HorizontalVideoCard and, only for available cards, forwards
 * taps to the listener with the card's video and adapter position.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import fr.telrobex.yatta.design.extensions.addClickEffect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.domain.video.utils.LabelStampValue
import fr.telrobex.yatta.presentation.presenter.epg.DisplayableEpgVideoCard
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener

class EpgAdapter(private val listener: OnItemContentClickListener) :
    RecyclerView.Adapter<EpgAdapter.EpgCardViewHolder>() {

    /**
     * Replaced as a whole by updateData; it starts empty, so getItemCount is 0 until the first
     * update.
     */
    private var epgList = emptyList<DisplayableEpgVideoCard>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_epg_horizontal_video, parent, false)

        return EpgCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpgCardViewHolder, position: Int) {
        // Guards against a position beyond the current list; in that case only the label is hidden
        // and the card keeps whatever content it showed before.
        if (epgList.size > position) {
            val epg = epgList[position]
            holder.videoCard.setVideoCard(epg.displayableVideoCard)
            holder.videoCard.setupViews(isDarkTheme = true)

            if (epg.displayableVideoCard.isAvailable) {
                holder.videoCard.addClickEffect()

                holder.videoCard.setOnClickListener {
                    // The lambda captures the position at bind time; the empty string fills the
                    // playlist name argument.
                    listener.onContentClick(epg.video, position, "")
                }
                // A card can be available yet carry the UNAVAILABLE stamp, and its label is hidden
                // in that case.
                if (epg.video.labelStamp == LabelStampValue.UNAVAILABLE.label) {
                    holder.videoCard.setLabelVisibility(false)
                }
            } else {
                // Unavailable cards are made inert by clearing click and touch listeners and
                // clickability, because a recycled holder may still carry them from an available
                // item.
                holder.videoCard.setOnClickListener(null)
                holder.videoCard.setOnTouchListener(null)
                holder.videoCard.isClickable = false
                holder.videoCard.setLabelVisibility(false)
            }
        } else {
            holder.videoCard.setLabelVisibility(false)
        }

        holder.videoCard.requestLayout()
    }

    override fun getItemCount(): Int = epgList.size

    fun updateData(newEpgs: List<DisplayableEpgVideoCard>) {
        epgList = newEpgs
        // The whole list is rebound, with no item-level diffing.
        notifyDataSetChanged()
    }

    companion object {

        data class EpgInitialization(
            val recyclerView: RecyclerView,
            val onItemClick: OnItemContentClickListener,
            val buttonReload: AppCompatButton?,
            val reloadAction: (() -> Unit)
        )

        /**
         * Configures the given RecyclerView and reload button in one step, so the returned adapter
         * is already attached.
         */
        fun newInstance(init: EpgInitialization): EpgAdapter {
            val adapter = EpgAdapter(init.onItemClick)
            val recyclerLayoutManager = LinearLayoutManager(init.recyclerView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            init.recyclerView.layoutManager = recyclerLayoutManager
            init.recyclerView.adapter = adapter

            /**
             * With no reload button this is skipped; otherwise each tap runs reloadAction.
             */
            init.buttonReload?.setOnClickListener { init.reloadAction() }

            return adapter
        }
    }

    /**
     * Looks up the card once per holder, so binds reuse the same view reference.
     */
    class EpgCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoCard: HorizontalVideoCard = itemView.findViewById(R.id.horizontalVideoCard)
    }
}
