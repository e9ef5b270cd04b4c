/*
 * Pairs a bookmark state with an optional click tracking event, which stays null when no event
 * applies.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState

data class BookmarkInfo(
    val state: BookmarkState,
    val tracking: TrackingEvent.Click? = null
)
