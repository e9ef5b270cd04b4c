/*
 * Closed set of results a bookmark check or change can report to the presentation layer.
 */
package fr.telrobex.yatta.presentation.presenter.bookmarks

import fr.telrobex.yatta.domain.content.Content

sealed class BookmarkState {
    data class RefreshBookmarkStatus(val isBookmarked: Boolean) : BookmarkState()
    data object NeedConnection : BookmarkState()
    data class BookmarkDeleted(val content: Content) : BookmarkState()
    data class BookmarkAdded(val content: Content) : BookmarkState()
    /**
     * The cause is optional, so a failure can be reported without a Throwable.
     */
    data class BookmarkError(val error: Throwable? = null) : BookmarkState()
}
