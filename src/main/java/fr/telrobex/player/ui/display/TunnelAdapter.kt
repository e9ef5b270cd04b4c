/*
 * Base RecyclerView adapter whose subclasses must call super in onBindViewHolder, which wires each
 * row's click to report its position to listener.
 */
package fr.telrobex.player.ui.display

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class TunnelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedVideoPosition: Int = 0

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is captured at bind time, so a click reports the value from the last bind.
        holder.itemView.setOnClickListener {
            listener.onVideoSelected(position)
        }
    }

    /**
     * Must be assigned before any row is clicked, or the click throws.
     */
    lateinit var listener: Listener

    open fun displayOnlyInFullscreen(): Boolean = false

    open fun getMaxNbItem(): Int = 30

    interface Listener {
        fun onVideoSelected(position: Int)
    }

    companion object
}
