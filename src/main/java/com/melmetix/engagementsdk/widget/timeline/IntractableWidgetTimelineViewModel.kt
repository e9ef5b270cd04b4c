package com.melmetix.engagementsdk.widget.timeline

import com.melmetix.engagementsdk.MelmeTixContentSession
import com.melmetix.engagementsdk.WidgetStatus
import com.melmetix.engagementsdk.WidgetsRequestOrdering
import com.melmetix.engagementsdk.WidgetsRequestParameters
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.widget.model.Resource

/**
 * One widget of the timeline.
 */
data class TimelineWidgetResource(val melmeTixWidget: Resource)

/**
 * The program's published widgets, newest first: the first page on creation, then each widget
 * added as it arrives. The timeline view is told of every change.
 */
class IntractableWidgetTimelineViewModel(internal val contentSession: MelmeTixContentSession) {
    var timeLineWidgets: List<TimelineWidgetResource> = emptyList()
        private set
    internal var onTimelineChanged: ((List<TimelineWidgetResource>) -> Unit)? = null
    private var cleared = false

    init {
        contentSession.getWidgets(
            MelmeTixPagination.FIRST,
            WidgetsRequestParameters(status = WidgetStatus.PUBLISHED, ordering = WidgetsRequestOrdering.RECENT)
        ) { widgets, _ ->
            if (!cleared && widgets != null) {
                update(timeLineWidgets + widgets.map { TimelineWidgetResource(it) })
            }
        }
    }

    fun addNewWidgetFromPolling(widget: Resource) {
        update(listOf(TimelineWidgetResource(widget)) + timeLineWidgets)
    }

    private fun update(widgets: List<TimelineWidgetResource>) {
        timeLineWidgets = widgets
        onTimelineChanged?.invoke(widgets)
    }

    fun clear() {
        cleared = true
        onTimelineChanged = null
    }
}
