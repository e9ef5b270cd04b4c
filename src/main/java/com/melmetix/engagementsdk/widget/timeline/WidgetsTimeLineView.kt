/*
 * Shows the timeline view model's widgets in a RecyclerView, one TextView row per widget. On
 * creation the view submits the model's current list, then installs itself as the model's change
 * callback. After that, each later update (the first page arriving or a widget added from polling)
 * is diffed by the ListAdapter against the rows already shown. The model holds a single callback,
 * so a second view built on the same model takes over its updates.
 */
package com.melmetix.engagementsdk.widget.timeline

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melmetix.engagementsdk.EngagementSDK

/**
 * The program's widgets as a list, newest on top, kept in step with the timeline view model.
 */
class WidgetsTimeLineView(
    context: Context,
    private val timelineViewModel: IntractableWidgetTimelineViewModel,
    sdk: EngagementSDK
) : FrameLayout(context) {
    /**
     * Declared before list because list's initializer reads it; in the other order the
     * RecyclerView would be given a null adapter.
     */
    private val adapter = TimelineAdapter()
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@WidgetsTimeLineView.adapter
    }
    private var separator: DividerItemDecoration? = null

    init {
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The view model fetches its first page when it is created, possibly before this view
        // exists, and the callback reports only later changes, so the current list is shown first.
        adapter.submitList(timelineViewModel.timeLineWidgets)
        timelineViewModel.onTimelineChanged = { adapter.submitList(it) }
    }

    /**
     * Drawn between two widgets; null draws none.
     */
    fun setSeparator(drawable: Drawable?) {
        // The old divider is removed before a new one is added, so repeated calls never stack
        // separators.
        separator?.let { list.removeItemDecoration(it) }
        separator = drawable?.let {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) }
        }
        separator?.let { list.addItemDecoration(it) }
    }

    private class TimelineAdapter : ListAdapter<TimelineWidgetResource, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<TimelineWidgetResource>() {
            /**
             * Rows are matched by widget id, so a widget that comes back with changed fields
             * updates its row in place instead of being removed and re-added.
             */
            override fun areItemsTheSame(oldItem: TimelineWidgetResource, newItem: TimelineWidgetResource) =
                oldItem.melmeTixWidget.id == newItem.melmeTixWidget.id

            override fun areContentsTheSame(oldItem: TimelineWidgetResource, newItem: TimelineWidgetResource) =
                oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        // Falls back to the widget's kind when it has no question.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val widget = getItem(position).melmeTixWidget
            (holder.itemView as TextView).text = widget.question ?: widget.kind
        }
    }
}
