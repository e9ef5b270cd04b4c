/*
 * Keeps a user's saved content in step between a remote bookmark service and a local store, behind
 * the RecommendationDataSource interface. Bookmark changes and playback-video deletes call the
 * remote side first and then the local side, and callers get back the local result. Reads come
 * from the local store unless the caller forces a network refresh, which replaces the local
 * bookmarks for that locale with the fetched list. Bookmark work runs on the default dispatcher,
 * and it needs an enabled user from UserRepository.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.withContext
import java.io.IOException

@SerializerAnnotation
class SavedContentDataRepository(
    private val localSavedContentDataSource: LocalSavedContentDataSource,
    private val remoteSavedContentDataSource: BookmarkService,
    private val userRepository: UserRepository,
    private val airshipWrapper: AirshipWrapper,
    private val dispatcherProvider: DispatcherProvider,
) : RecommendationDataSource {
    /**
     * Resolved once at construction, so every withContext call below uses the same dispatcher.
     */
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * A disabled user makes this throw, whereas getBookmarks returns an empty list in the same
     * case.
     */
    override suspend fun setBookmark(content: Content): ChangeAction {
        return withContext(defaultDispatcher) {
            val newUser = userRepository.getUser()

            if (!newUser.enabled) {
                throw IllegalStateException(MissingUserException())
            }

            val bookmark = createBookmark(content)

            // For Video3 the isBookmarked flag picks add or delete. For playlist items and events
            // the locked flag picks, and the matching tag (the item's duration or its contentId)
            // is added or removed before the bookmark call. For example, a locked EventContent
            // with contentId "e1" adds tag "e1" and then saves an "event" bookmark.
            when (content) {
                is Video3 -> {
                    return@withContext if (content.isBookmarked) {
                        addBookmark(newUser, bookmark)
                    } else {
                        deleteBookmark(newUser, bookmark)
                    }
                }
                is PlaylistContentItem -> {
                    val programExtId = content.duration

                    return@withContext if (content.locked) {
                        airshipWrapper.addTag(programExtId)
                        addBookmark(newUser, bookmark)
                    } else {
                        airshipWrapper.removeTag(programExtId)
                        deleteBookmark(newUser, bookmark)
                    }
                }
                is EventContent -> {
                    val eventExtId = content.contentId

                    return@withContext if (content.locked) {
                        airshipWrapper.addTag(eventExtId)
                        addBookmark(newUser, bookmark)
                    } else {
                        airshipWrapper.removeTag(eventExtId)
                        deleteBookmark(newUser, bookmark)
                    }
                }
                is LiveContent, is ChannelContent, is ContentItem -> {
                    // These types are never saved: nothing is written remotely or locally, and
                    // ERROR is returned.
                    appLogger.warn("Cannot bookmark content type: ${content.javaClass.simpleName}")
                    return@withContext ChangeAction.ERROR
                }
            }
        }
    }

    override suspend fun getBookmarks(forceNetwork: Boolean, locale: String): List<Bookmark> {
        return withContext(defaultDispatcher) {
            try {
                val newUser = userRepository.getUser()

                if (!newUser.enabled) {
                    return@withContext listOf()
                }

                val subtitle = newUser.subtitle.orEmpty()
                val text = newUser.text.orEmpty()

                // With forceNetwork false, nothing is fetched from the remote service, so the list
                // is only as fresh as the last refresh or local write.
                if (forceNetwork) {
                    refreshBookmarks(subtitle, text, locale)
                } else {
                    localSavedContentDataSource.getBookmarks(subtitle, text, locale)
                }
            } catch (e: IOException) {
                appLogger.logException(e)
                return@withContext listOf()
            }
        }
    }

    /**
     * This runs on the caller's dispatcher, not on defaultDispatcher, and userId is passed as the
     * url argument of both sources.
     */
    override suspend fun deletePlaybackVideos(videoIds: String, userSeekToken: String, userId: String): Boolean {

        var success = remoteSavedContentDataSource.deletePlaybackVideos(
            userSeekToken = userSeekToken,
            url = userId,
            videoIds = videoIds
        )

        // The local delete runs only after the remote reports success, so a false from the remote
        // leaves the local rows unchanged.
        return if (success) {
            success = localSavedContentDataSource.deletePlaybackVideos(
                userSeekToken = userSeekToken,
                url = userId,
                videoIds = videoIds
            )

            success
        } else {
            success
        }
    }

    /**
     * The remote call's result is ignored, and if it throws, the local store is not written. Null
     * subtitle or text become empty strings for both sources.
     */
    private suspend fun addBookmark(user: FormState2, bookmark: Bookmark): ChangeAction {
        val subtitle = user.subtitle.orEmpty()
        val text = user.text.orEmpty()

        remoteSavedContentDataSource.addBookmark(
            subtitle = subtitle,
            text = text,
            bookmark = bookmark
        )
        return localSavedContentDataSource.addBookmark(
            subtitle = subtitle,
            text = text,
            bookmark = bookmark
        )
    }

    private suspend fun deleteBookmark(user: FormState2, bookmark: Bookmark): ChangeAction {
        val subtitle = user.subtitle.orEmpty()
        val text = user.text.orEmpty()
        remoteSavedContentDataSource.deleteBookmark(
            subtitle = subtitle, text = text, id = bookmark.id, type = bookmark.type
        )
        return localSavedContentDataSource.deleteBookmark(
            subtitle = subtitle,
            text = text,
            id = bookmark.id,
            type = bookmark.type
        )
    }

    /**
     * The remote fetch comes first, so a failed fetch leaves the cached bookmarks for the locale
     * in place. Delete and then insert leaves the local store holding exactly the fetched list for
     * that locale.
     */
    private suspend fun refreshBookmarks(subtitle: String, text: String, locale: String): List<Bookmark> {
        return withContext(defaultDispatcher) {
            val bookmarkRefresh = remoteSavedContentDataSource.getBookmarks(subtitle, text, locale)
            localSavedContentDataSource.deleteBookmarks(locale)
            localSavedContentDataSource.insertBookmarks(bookmarkRefresh)
            bookmarkRefresh
        }
    }

    companion object {
        @VisibleForTesting
        fun createBookmark(content: Content): Bookmark {
            // The id is always the payload's string form. Only videos get a title, and the else
            // branch returns a bookmark whose type is never set.
            val bookmark = Bookmark().apply { this.id = content.payload.toString() }

            when (content) {
                is Video3 -> {
                    bookmark.type = "video"
                    bookmark.title = content.title
                    return bookmark
                }
                is PlaylistContentItem -> {
                    bookmark.type = "program"
                    return bookmark
                }
                is EventContent -> {
                    bookmark.type = "event"
                    return bookmark
                }
                else -> {
                    appLogger.warn("Cannot bookmark content type: ${content.javaClass.simpleName}")
                    return bookmark
                }
            }
        }
    }
}
