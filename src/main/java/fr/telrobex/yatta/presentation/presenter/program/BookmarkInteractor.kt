/*
 * Reads and toggles a program's bookmark through the bookmarks repository and turns the results
 * into bookmark states, adding a tracking event when a toggle succeeds. Both suspend methods wrap
 * the repository call in runCatching. Any failure goes through onBookmarkError, which logs it and
 * picks a state.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.data.utils.logException
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.program.Program

class BookmarkInteractor(
    private val fakeBookmarksRepository: FakeBookmarksRepository
    ) {
        suspend fun getBookmarkStatus(program: Program): BookmarkState =
            runCatching {
                // The program counts as bookmarked when any fetched program bookmark has a
                // contentId equal to program.id as a string; an empty list gives false.
                fakeBookmarksRepository.getBookmarks(true, BookmarkCategory.PROGRAM).any { bookmark -> bookmark.contentId == program.id.toString() }
            }
                .fold(
                    onSuccess = { isBookmarked ->
                        BookmarkState.RefreshBookmarkStatus(isBookmarked)
                    },
                    onFailure = {
                        onBookmarkError(it).state
                    }
                )

            suspend fun setBookmarkStatus(program: Program): BookmarkInfo =
                runCatching {
                    // The repository's answer picks the result: ADD and DELETE each come with a
                    // matching click event, while ERROR carries only an error state.
                    when (fakeBookmarksRepository.setBookmark(program)) {
                        BookmarkStatus.ADD -> {
                            BookmarkInfo(
                                state = BookmarkState.BookmarkAdded(program),
                                tracking = TrackingEvent.Click.AddBookmarkProgram(program)
                            )
                        }
                        BookmarkStatus.DELETE -> {
                            BookmarkInfo(
                                state = BookmarkState.BookmarkDeleted(program),
                                tracking = TrackingEvent.Click.RemoveFavoriteProgram(program)
                            )
                        }
                        BookmarkStatus.ERROR -> BookmarkInfo(BookmarkState.BookmarkError())
                    }
                }
                    .getOrElse { onBookmarkError(it) }

            private fun onBookmarkError(it: Throwable): BookmarkInfo {
                logException(it)
                // The check looks at the throwable's cause, so a UserNotConnectedException wrapped
                // inside another exception yields NeedConnection; anything else, including a null
                // cause, yields a generic error.
                return when (it.cause) {
                    is UserNotConnectedException -> {
                        BookmarkInfo(BookmarkState.NeedConnection)
                    }
                    else -> {
                        BookmarkInfo(BookmarkState.BookmarkError())
                    }
                }
            }

            companion object
    }
