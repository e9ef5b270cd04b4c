/*
 * Shows each element of dataSet as a text row between a blank header row and a blank footer row,
 * each inflated from one empty layout at a fraction of the parent's height. One item at a time is
 * shown selected: scaled up, bold and white, while the others stay at normal scale, regular and
 * grey. Selection is tracked two ways: currentSelectedItem, a string that binding compares each
 * item against, and selectedView, the one TextView currently enlarged. A tap shrinks the
 * previously enlarged view, grows the tapped one and calls onItemClickListener only after the grow
 * animation ends. setSelectedItem rebinds every row so the new selection is redrawn.
 */
package fr.telrobex.yatta.design.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.interfaces.OnItemClickListener

class OverlayListAdapter<T>(
        private val context: Context,
        private val onItemClickListener: OnItemClickListener<Any?>?,
        private var dataSet: List<T> = listOf(),
        selectedItem: String? = null) : RecyclerView.Adapter<OverlayListAdapter.ViewHolder>() {

    /**
     * The view to shrink on the next tap; binding clears it when that view is recycled for an
     * unselected item, so a later tap cannot shrink an unrelated row.
     */
    private var selectedView: TextView? = null

    /**
     * Kept as a string because onBindViewHolder compares items to it and the click handler stores
     * item.toString().
     */
    private var currentSelectedItem: String? = selectedItem

    private val boldTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.ftvbrown_bold)
    private val regularTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.ftvbrown_regular)

    companion object {
        // Item rows use the base adapter's type 0, so they reach the else branch of
        // onCreateViewHolder.
        const val HEADER_VIEW = 1
        const val FOOTER_VIEW = 2
        const val ANIMATION_DURATION = 300L

        // Selected text is drawn at 160% of its normal size in both axes.
        const val SCALE_UP = 1.6f
        const val SCALE_DOWN = 1f
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderViewHolder(itemView: View) : ViewHolder(itemView)

    class FooterViewHolder(itemView: View) : ViewHolder(itemView)

    class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(R.id.itemTextView)
    }

    fun getSelectedItem(): String? {
        return currentSelectedItem
    }

    /**
     * Rebinds every row so the new selection animates up and all other rows reset.
     */
    fun setSelectedItem(selectedItem: String) {
        currentSelectedItem = selectedItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Two extra positions hold the header and footer; with 3 items there are 5 positions: 0 is
        // the header, 1 to 3 are items and 4 is the footer.
        return dataSet.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER_VIEW
            dataSet.size + 1 -> FOOTER_VIEW
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Subtracts one to skip the header, so position 1 maps to dataSet[0].
            val item = dataSet[position - 1]
            holder.textView.text = item.toString()
            holder.textView.setOnClickListener {
                selectView(it as TextView, item, position)
                // Updates the selection without rebinding, the animation already reflects it
                currentSelectedItem = item.toString()
            }

            // Compares a T to a String, so this is true only when the item itself equals the
            // stored string, as when T is String.
            if (item == currentSelectedItem) {
                animateSelect(holder.textView)
                selectedView = holder.textView
            } else {
                // Stops an animation left over from this view's previous binding before forcing
                // normal scale and style.
                holder.textView.animate().cancel()
                holder.textView.scaleX = SCALE_DOWN
                holder.textView.scaleY = SCALE_DOWN
                holder.textView.typeface = regularTypeface
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.grey_light))
                if (selectedView == holder.textView) {
                    selectedView = null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            HEADER_VIEW -> {
                val header =  LayoutInflater.from(context).inflate(R.layout.overlay_list_empty_view, parent, false)
                // Sized from the parent's height at creation; a 920 px parent gives a 400 px
                // spacer, and a parent not yet laid out gives 0.
                header.layoutParams.height = (parent.height / 2.3f).toInt()
                HeaderViewHolder(header)
            }
            FOOTER_VIEW -> {
                val footer =  LayoutInflater.from(context).inflate(R.layout.overlay_list_empty_view, parent, false)
                footer.layoutParams.height = (parent.height / 2.3f).toInt()
                FooterViewHolder(footer)
            }
            else -> {
                val view =  LayoutInflater.from(context).inflate(R.layout.overlay_list_item, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * Bold and white are applied as the grow starts; the callback runs only when it ends.
     */
    private fun animateSelect(textView: TextView, onAnimationFinish: () -> Unit = {}) {
        textView.animate()
                .scaleX(SCALE_UP)
                .scaleY(SCALE_UP)
                .withStartAction {
                    textView.typeface = boldTypeface
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white)) }
                .withEndAction {
                    onAnimationFinish() }
                .setDuration(ANIMATION_DURATION)
                .start()
    }

    /**
     * Unlike animateSelect, the regular grey style comes back only after the shrink finishes.
     */
    private fun unSelectView(textView: TextView) {
        textView.animate()
                .scaleX(SCALE_DOWN)
                .scaleY(SCALE_DOWN)
                .withStartAction {  }
                .withEndAction {
                    textView.typeface = regularTypeface
                    textView.setTextColor(ContextCompat.getColor(context, R.color.grey_light)) }
                .setDuration(ANIMATION_DURATION)
                .start()
    }

    /**
     * Shrinks the old view before growing the tapped one and then records it, so the next tap
     * knows which view to shrink.
     */
    private fun selectView(textView: TextView, data: T, position: Int) {
        selectedView?.let {
            unSelectView(it)
        }

        // The click listener fires after the full ANIMATION_DURATION of 300 ms, not at the moment
        // of the tap.
        animateSelect(textView)
        { onItemClickListener?.onItemClick(data, position) }
        selectedView = textView
    }
}
