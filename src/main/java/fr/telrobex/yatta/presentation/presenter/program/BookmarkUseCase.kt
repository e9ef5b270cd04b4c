/*
 * Turns repository bookmark calls into presenter bookmark states, so failures come back as states
 * and are not thrown to the caller. getBookmarkStatus fetches the remote program bookmarks and
 * checks whether the given program is among them. setBookmarkStatus writes the bookmark and maps
 * the returned status to a state plus a click event. Both send failures from the repository call
 * or from the mapping through onBookmarkError, which logs them and picks the error state.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState

class BookmarkUseCase(
    private val fakeBookmarksRepository: FakeBookmarksRepository
) {

    suspend fun getBookmarkStatus(program: Program): BookmarkState {
        return runCatching {
            fakeBookmarksRepository.getBookmarks(forceRemote = true, BookmarkCategory.PROGRAM)
        }.fold(
            onSuccess = { bookmarks ->
                runCatching {
                    // contentId is a string, so the program id is compared as text; for example,
                    // id 42 matches contentId "42".
                    val isBookmarkAdded = bookmarks.any { it.contentId == program.id.toString() }
                    BookmarkState.RefreshBookmarkStatus(isBookmarkAdded)
                }.getOrElse {
                    // Only the state is kept here, because this method returns no tracking event.
                    onBookmarkError(it).state
                }
            },
            onFailure = {
                onBookmarkError(it).state
            }
        )
    }

    suspend fun setBookmarkStatus(program: Program): BookmarkInfo {
        return runCatching {
            fakeBookmarksRepository.setBookmark(program)
        }.fold(
            onSuccess = { bookmarkStatus ->
                runCatching {
                    when (bookmarkStatus) {
                        BookmarkStatus.ADD -> BookmarkInfo(BookmarkState.BookmarkAdded(program), TrackingEvent.Click.AddBookmarkProgram(program))
                        BookmarkStatus.DELETE -> BookmarkInfo(BookmarkState.BookmarkDeleted(program), TrackingEvent.Click.RemoveFavoriteProgram(program))
                        // An ERROR status from the repository yields the error state with no
                        // tracking event.
                        BookmarkStatus.ERROR -> BookmarkInfo(BookmarkState.BookmarkError())
                    }
                }.getOrElse {
                    onBookmarkError(it)
                }
            },
            onFailure = {
                onBookmarkError(it)
            }
        )
    }

    private fun onBookmarkError(error: Throwable): BookmarkInfo {
        logException(error)
        // Only the wrapped cause is inspected, not the error itself. An exception whose cause is
        // UserNotConnectedException gives NeedConnection. A UserNotConnectedException thrown
        // directly, with no cause, falls through to BookmarkError.
        return error.cause?.run {
            if (this is UserNotConnectedException) {
                BookmarkInfo(BookmarkState.NeedConnection)
            } else {
                BookmarkInfo(BookmarkState.BookmarkError())
            }
        } ?: BookmarkInfo(BookmarkState.BookmarkError())
    }

    companion object
}
