/*
 * Base RecyclerView adapter over a mutable list of sections, where each section's type ordinal is
 * its view type and its position is its item id. Binding gives section holders the shared Glide
 * RequestManager and any saved nested-list state, and detaching stores that state, so a nested
 * list's scroll position can be restored when a holder is bound again.
 */
package fr.telrobex.yatta.presentation.view.adapters.sections

import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseSectionViewHolder

abstract class SectionsAdapter(private val requestManager: RequestManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val savedRecyclerViewsPosition: MutableMap<String, Parcelable?> = mutableMapOf()

    val sections = mutableListOf<Section>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseSectionViewHolder) {
            holder.apply {
                setRequestManager(this@SectionsAdapter.requestManager)
                // State is looked up by the position as a string but stored under holder.id, so a
                // saved state is found only when the holder's id equals that string.
                setRecyclerState(savedRecyclerViewsPosition[position.toString()])
            }

        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BaseSectionViewHolder) {
            val id = holder.id
            if (id != null) {
                savedRecyclerViewsPosition[id] = holder.recyclerViewState
            }
            super.onViewDetachedFromWindow(holder)
        }
    }

    override fun getItemCount() = sections.size

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    fun setSections(sections: Collection<Section>) {
        clear()
        this.sections.addAll(sections)
        notifyDataSetChanged()
    }

    fun clear() {
        sections.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = this.sections[position]

    override fun getItemId(position: Int) = position.toLong()
}
