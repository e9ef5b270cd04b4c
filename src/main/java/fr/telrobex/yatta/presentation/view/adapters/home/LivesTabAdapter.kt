/*
 * Shows a flat list of live videos, each row using view_holder_live and LiveInLiveTabViewHolder.
 * The adapter keeps its own copy of the list, which setLives replaces in full before asking for a
 * complete rebind. Each holder receives the click listener and the image RequestManager once at
 * creation, and is cleaned up when it is recycled.
 */
package fr.telrobex.yatta.presentation.view.adapters.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.viewholders.content.LiveInLiveTabViewHolder

@StabilityInferred(parameters = 0)
class LivesTabAdapter(
    private val listener: BaseContentAdapter.OnItemClickListener<Video>,
    private val requestManager: RequestManager
) : RecyclerView.Adapter<LiveInLiveTabViewHolder>() {

    /**
     * The adapter owns this list and fills it only in setLives, so later changes to the caller's
     * list do not show up here.
     */
    private val lives: MutableList<Video> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveInLiveTabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_live, parent, false)
        val viewHolder = LiveInLiveTabViewHolder(view, listener)
        // The RequestManager is set once per holder at creation rather than on every bind.
        viewHolder.setRequestManager(requestManager)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return lives.size
    }

    override fun onBindViewHolder(holder: LiveInLiveTabViewHolder, position: Int) {
        holder.onBindViewHolder(lives[position])
    }

    /**
     * The holder's own cleanup runs before the base class handles recycling.
     */
    override fun onViewRecycled(holder: LiveInLiveTabViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    fun setLives(lives: List<Video>) {
        this.lives.clear()
        this.lives.addAll(lives)
        // The whole list is swapped, so every row is rebound. No item-level change notices are
        // sent.
        notifyDataSetChanged()
    }
}
