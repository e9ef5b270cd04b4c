/*
 * Configures a horizontally scrolling nested RecyclerView for a section row and keeps its layout
 * manager, so scroll state can be saved with recyclerViewState and restored later with
 * setRecyclerState or restoreScrollPosition. Scrolling also ratchets up the list's minimum height.
 * Image loading uses a RequestManager handed in through setRequestManager, which returns the
 * holder for chaining.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.itemdecoration.HorizontalSpaceItemDecoration

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    protected val context: Context = itemView.context
    protected var state: Parcelable? = null
        private set
    var id: String? = null
    var layoutManager: RecyclerView.LayoutManager? = null
        protected set
    @JvmField
    protected var requestManager: RequestManager? = null

    protected open fun setupRecyclerView(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: BaseContentAdapter<*>) {
        // Stable ids must be enabled before the adapter is attached, since RecyclerView refuses
        // the change once the adapter has observers. The check also avoids that call when an
        // already attached adapter is set up again.
        if (!adapter.hasStableIds()) {
            adapter.setHasStableIds(true)
        }
        this.layoutManager = layoutManager
        recyclerView.setHasFixedSize(false)
        // Keeps five offscreen item views ready to reuse before they go back to the pool.
        recyclerView.setItemViewCacheSize(5)
        recyclerView.setDrawingCacheEnabled(true)
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        recyclerView.setMotionEventSplittingEnabled(false)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = this.layoutManager
        recyclerView.adapter = adapter
        // Drops the first existing decoration so that repeated setup does not stack spacing.
        // Subclasses may also remove it at index 0 to put in their own.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.slider_space_between_two_elements)))
        // The layout manager was set two lines above, so it cannot be null here.
        addHorizontalScrollListener(recyclerView, this.layoutManager!!)
    }

    private fun addHorizontalScrollListener(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        // keeps the list at its largest measured height so it does not shrink while scrolling
        if (layoutManager.canScrollHorizontally()) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Stores the tallest measured height seen so far for this listener, starting at
                // zero.
                private var minHeight = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val measuredHeight = recyclerView.measuredHeight
                    // A zero height, such as before the first layout, is ignored. For example,
                    // heights of 300 then 250 leave the minimum at 300.
                    if (measuredHeight != 0 && minHeight < measuredHeight) {
                        minHeight = measuredHeight
                        recyclerView.minimumHeight = minHeight
                    }
                }
            })
        }
    }

    open fun onBindViewHolder() {}

    open fun onBindViewHolder(id: String?) {
        this.id = id
    }

    protected fun restoreScrollPosition(layoutManager: RecyclerView.LayoutManager?, savedPosition: Parcelable?) {
        if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(savedPosition)
        }
    }

    open fun recycle() {}
    /**
     * Returns null until setupRecyclerView has stored a layout manager.
     */
    val recyclerViewState: Parcelable?
        get() = if (layoutManager != null) layoutManager!!.onSaveInstanceState() else null

    fun setRecyclerState(state: Parcelable?) {
        // A null state is ignored, so the current scroll position is kept.
        if (state != null) {
            if (layoutManager != null) {
                layoutManager!!.onRestoreInstanceState(state)
            }
        }
    }

    fun setRequestManager(requestManager: RequestManager?): BaseViewHolder {
        this.requestManager = requestManager
        return this
    }

    open fun applyTheme(isImmersive: Boolean) { /* do nothing, will be override */}

    companion object
}
