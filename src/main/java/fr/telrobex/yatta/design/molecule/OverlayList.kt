/*
 * Overlay that blocks touches from reaching the screen behind it and shows a list of strings, one
 * TextView row each, in a RecyclerView. setItems stores the list and the selected string, which
 * the inner adapter reads directly, and then jumps to the selected row. A tap on a row updates the
 * selection, redraws every row and then calls the item-click callback. The close button does
 * nothing until setOnClose is called.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.yatta.design.R

class OverlayList : ConstraintLayout {
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeButton: AppCompatImageView

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initView(ctx, attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        initView(ctx, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.overlay_list_layout, this, true)

        setupListeners()
    }

    private fun setupListeners() {
        isClickable = true // Consume clicks so that they do not reach the views behind
        isFocusable = true

        setOnClickListener {
            // Clicks on the overlay itself are ignored
        }

        // This empty listener is replaced when setOnClose is called.
        closeButton = findViewById<AppCompatImageView>(R.id.closeButtonImageView).apply {
            setOnClickListener {
            }
        }

        recyclerView =
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                // Centering only applies to smoothScrollToPosition calls, whereas scrollToPosition
                // in setItems jumps to the row without it.
                layoutManager = CenterLayoutManager(context)
            }
    }

    /**
     * These three fields are shared with ItemsAdapter, which reads them on every bind, and a row
     * click writes selectedItem.
     */
    private var items: List<String> = emptyList()
    private var selectedItem: String? = null
    private var onItemClick: (item: String, position: Int) -> Unit = { _, _ -> }

    fun getSelectedItem(): String? = selectedItem

    fun setOnClose(action: () -> Unit) {
        closeButton.setOnClickListener { action() }
    }

    fun setOnItemClick(action: (item: String, position: Int) -> Unit) {
        onItemClick = action
    }

    /**
     * Shows the items, one text row each, scrolled to the selected one.
     */
    fun setItems(items: List<String>, selectedItem: String? = null) {
        this.items = items
        this.selectedItem = selectedItem
        // A new adapter is set on each call, so every row is bound again from the new list.
        recyclerView.adapter = ItemsAdapter()
        // indexOf gives -1 for a null or absent selection, so the list falls back to the top; for
        // example, with A, B, C it scrolls to 1 for B and to 0 for Z.
        recyclerView.scrollToPosition(items.indexOf(selectedItem).coerceAtLeast(0))
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).apply {
                text = item
                // If strings are duplicated, every equal row shows as selected, while indexOf
                // picks the first one.
                isSelected = item == selectedItem
                setOnClickListener {
                    selectedItem = item
                    // Rebinding all rows clears the selected state of the row chosen before, and
                    // this happens before the callback runs.
                    this@ItemsAdapter.notifyDataSetChanged()
                    onItemClick(item, position)
                }
            }
        }
    }

    class CenterLayoutManager : LinearLayoutManager {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScrollerHeader = CenterSmoothScroller(recyclerView.context)
            // A negative position is clamped to the first row.
            smoothScrollerHeader.targetPosition = maxOf(position, 0)

            startSmoothScroll(smoothScrollerHeader)
        }

        private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
            /**
             * Ignores snapPreference and returns the shift that lines up the two centers; for
             * example, box 0..1000 and view 100..300 give 500 minus 200, which is 300.
             */
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                val boxCenter = boxStart + (boxEnd - boxStart) / 2
                val viewCenter = viewStart + (viewEnd - viewStart) / 2
                return boxCenter - viewCenter
            }
        }
    }
}
