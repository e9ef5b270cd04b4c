/*
 * Records, per pager id, which pages were shown and for how long, and keeps the latest page event
 * for each pager. trackPageEvent opens an interval for the event's page and closes the pager's
 * previous one. stopPage closes the open interval. getPageViewSummaries joins each pager's latest
 * event with its closed intervals.
 */
package unnamed

import com.urbanairship.UALog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Page view tracker. Keeps tracks of page views.
 */
internal class PageViewTracker {
    private val pageTimers = MutableStateFlow(mapOf<String, PageTimeTracker>())
    private val pageEvents = MutableStateFlow(mapOf<String, ViewEvent.PageEvent>())

    /**
     * A pager whose current page is still open has no interval for that page here until stopPage
     * or the next page closes it.
     */
    fun getPageViewSummaries(): List<ViewEvent.PageViewSummary> {
        return pageEvents.value.map { (id, event) ->
            ViewEvent.PageViewSummary(
                identifier = id,
                viewedPages = pageTimers.value[id]?.viewedPages ?: listOf(),
                viewCount = event.viewCount,
                isFirstView = event.isFirstView
            )
        }
    }

    fun trackPageEvent(pageEvent: ViewEvent.PageEvent, currentDisplayTime: Timestamp) {
        val pageTimer =
            pageTimers.value[pageEvent.pageId]
                ?: PageTimeTracker().also {
                    pageTimers.update { old -> old.toMutableMap().apply { this[pageEvent.pageId] = it } }
                }
        pageTimer.startPage(
            ViewedPage(pageEvent.identifier, pageEvent.index),
            currentDisplayTime
        )
        // Only the newest event per pager is kept, so summaries report that event's view count and
        // first-view flag.
        pageEvents.update { it.toMutableMap().apply { this[pageEvent.pageId] = pageEvent } }
    }

    fun stopPage(pagerId: String, currentDisplayTime: Timestamp) {
        pageTimers.value[pagerId]?.stopPage(currentDisplayTime)
    }

    fun getPageIntervals(identifier: String): List<ViewEvent.PageViewSummary.PageItem>? {
        return pageTimers.value[identifier]?.viewedPages
    }

    private data class ViewedPage(
        val identifier: String,
        val index: Int
    )

    private class PageTimeTracker {
        private var startTime: Timestamp? = null
        private var currentPage: ViewedPage? = null
        val viewedPages = mutableListOf<ViewEvent.PageViewSummary.PageItem>()

        fun startPage(page: ViewedPage, currentDisplayTime: Timestamp) {
            // A repeat event for the page already open keeps the original start time, so the
            // interval is not split.
            if (currentPage == page) {
                return
            }
            // The previous page is recorded first: page A started at 10 s, then page B at 15 s,
            // adds A with 5 s.
            stopPage(currentDisplayTime)

            currentPage = page
            startTime = currentDisplayTime
        }

        fun stopPage(currentDisplayTime: Timestamp) {
            val startTime = startTime ?: return
            val page = currentPage ?: return

            // An earlier display time only logs a warning, and the interval is still recorded from
            // the difference.
            if (currentDisplayTime.compareTo(startTime) < 0) {
                UALog.w { "Current display time is less than start time." }
            }

            viewedPages.add(
                ViewEvent.PageViewSummary.PageItem(
                    identifier = page.identifier,
                    index = page.index,
                    duration = (currentDisplayTime - startTime).toSeconds()
                )
            )

            // Clearing both makes a second stopPage do nothing and lets startPage reopen the same
            // page later.
            this.startTime = null
            this.currentPage = null
        }
    }
}
