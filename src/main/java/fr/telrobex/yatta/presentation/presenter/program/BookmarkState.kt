package fr.telrobex.yatta.presentation.presenter.program

/**
 * Outcomes of a bookmark action: added, deleted, refreshed status, login required, or error.
 */
sealed class BookmarkState {
    object BookmarkAdded : BookmarkState()
    object BookmarkDeleted : BookmarkState()
    data class RefreshBookmarkStatus(val isBookmarked: Boolean) : BookmarkState()
    object NeedConnection : BookmarkState()
    object BookmarkError : BookmarkState()
}
