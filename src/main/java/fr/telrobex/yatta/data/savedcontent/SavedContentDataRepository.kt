/*
 * Keeps a signed-in user's bookmarks and resumable video positions in step between a remote source
 * and a local store, behind the SavedContentRepository contract. The list reads first ask
 * UserRepository for the current user and return an empty list when nobody is connected. With
 * forceSync the remote list replaces the local one; otherwise only the local store is read. Writes
 * go to the remote source first and then to the local store, and program and event bookmarks also
 * add or remove an Airship favorite tag keyed by the content code.
 */
package fr.telrobex.yatta.data.savedcontent

import androidx.annotation.VisibleForTesting
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.savedcontent.factory.LocalSavedContentDataSource
import fr.telrobex.yatta.data.savedcontent.factory.RemoteSavedContentDataSource
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.DisplayableContent
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserRepository
import kotlinx.coroutines.withContext
import java.io.IOException
import timber.log.Timber

@Deprecated("This class should no longer be used, if you want to use the methods of this class, build an interactor that will serve as a proxy like BookmarksRepositoryInteractor.")
class SavedContentDataRepository(
    private val localDataSource: LocalSavedContentDataSource,
    private val remoteDataSource: RemoteSavedContentDataSource,
    private val userRepository: UserRepository,
    private val airshipWrapper: UAirshipWrapper,
    private val dispatcherProvider: DispatcherProvider
) : SavedContentRepository {

    /**
     * Resolved once at construction and used by every withContext block here; deletePlaybackVideos
     * has no withContext and so runs on the caller's context.
     */
    private val dispatcher = dispatcherProvider.default

    override suspend fun getBookmarks(forceSync: Boolean, category: String): List<Bookmark> = withContext(dispatcher) {
        try {
            val user = userRepository.getUserInfo()
            if (!user.isConnected) return@withContext emptyList()
            // A missing uid or seekToken becomes an empty string and is passed on to the data
            // sources as is, rather than stopping the call.
            val userId = user.uid.orEmpty()
            val seekToken = user.seekToken.orEmpty()

            when {
                forceSync -> syncBookmarks(seekToken, userId, category)
                else -> localDataSource.getBookmarks(seekToken, userId, category)
            }
        } catch (e: IOException) {
            // Only IOException is caught, and only here, so a network or storage failure yields an
            // empty list; playbackVideos lets the same exception reach the caller.
            Timber.e(e)
            emptyList()
        }
    }

    private suspend fun syncBookmarks(seekToken: String, userId: String, category: String): List<Bookmark> = withContext(dispatcher) {
        val remoteBookmarks = remoteDataSource.getBookmarks(seekToken, userId, category)

        // The remote fetch happens before clearing, so if it throws the local bookmarks for this
        // category are left as they were; after it succeeds the local category mirrors the remote
        // one.
        localDataSource.clearBookmarks(category)
        localDataSource.addBookmarks(remoteBookmarks)

        remoteBookmarks
    }

    override suspend fun playbackVideos(forceSync: Boolean): List<ResumableVideo> = withContext(dispatcher) {
        val user = userRepository.getUserInfo()
        if (!user.isConnected) return@withContext emptyList()

        when {
            forceSync -> syncResumableVideos(user.seekToken.orEmpty(), user.uid.orEmpty())
            else -> localDataSource.getResumableVideos()
        }
    }

    /**
     * The local entries are deleted only when the remote deletion reports success; otherwise they
     * are kept and false is returned.
     */
    override suspend fun deletePlaybackVideos(videoIds: String, userSeekToken: String, userId: String): Boolean {
        val result = remoteDataSource.deletePlaybackVideos(userSeekToken, userId, videoIds)
        if (result) {
            return localDataSource.deletePlaybackVideos(userSeekToken, userId, videoIds)
        }
        return false
    }

    private suspend fun syncResumableVideos(seekToken: String, userId: String): List<ResumableVideo> = withContext(dispatcher) {
        val remoteVideos: List<ResumableVideo> = remoteDataSource.getResumableVideos(seekToken, userId)

        // Offline entries go first into the merge, so for a videoId found in both lists the
        // offline entry is kept and the remote one dropped.
        val offlineVideos: List<ResumableVideo> = localDataSource.getOfflineResumableVideos()
        val allVideos = mergeResumableVideos(offlineVideos, remoteVideos)

        localDataSource.clearResumableVideos()
        localDataSource.addPlaybackVideos(allVideos)

        allVideos
    }

    /**
     * Keeps the first entry for each videoId and preserves order: list1 [a1, b1] and list2 [b2,
     * c2] give [a1, b1, c2], because adding b to the set fails the second time.
     */
    private fun mergeResumableVideos(list1: List<ResumableVideo>, list2: List<ResumableVideo>): List<ResumableVideo> {
        val seenVideoIds = HashSet<String>()
        return (list1 + list2).filter { seenVideoIds.add(it.videoId) }
    }

    override suspend fun setBookmark(content: Content): BookmarkStatus = withContext(dispatcher) {
        val user = userRepository.getUserInfo()
        // Unlike the reads, a disconnected user makes this throw instead of returning a status,
        // with UserNotConnectedException as the cause.
        if (!user.isConnected) throw IllegalStateException(UserNotConnectedException())

        // For unsupported types from only logs, and the branch below returns ERROR without calling
        // either data source.
        val bookmark = from(content)
        // isBookmarked is read as the wanted new state: true adds the bookmark, false removes it.
        // Videos change no Airship tag.
        when (content) {
            is Program -> {
                if (content.isBookmarked) {
                    airshipWrapper.addFavoriteTag(content.code)
                    addBookmark(user, bookmark)
                } else {
                    airshipWrapper.removeFavoriteTag(content.code)
                    removeBookmark(user, bookmark)
                }
            }
            is Video -> {
                if (content.isBookmarked) {
                    addBookmark(user, bookmark)
                } else {
                    removeBookmark(user, bookmark)
                }
            }
            is Event -> {
                if (content.isBookmarked) {
                    airshipWrapper.addFavoriteTag(content.code)
                    addBookmark(user, bookmark)
                } else {
                    airshipWrapper.removeFavoriteTag(content.code)
                    removeBookmark(user, bookmark)
                }
            }

            is FranceInfoMeaImage,
            is DisplayableRegion,
            is DisplayableContent.DisplayableContentPage,
            is DisplayableContent.DisplayableSubcategoryPage,
            is DisplayableContent.DisplayableCollectionPage,
            is ContentNotVideo -> {
                Timber.e("Cannot bookmark content type: ${content.javaClass.simpleName}")
                BookmarkStatus.ERROR
            }
        }
    }

    private suspend fun addBookmark(user: User, bookmark: Bookmark): BookmarkStatus {
        // The remote result is discarded and the status comes only from the local store; if the
        // remote call throws, the local write is skipped.
        remoteDataSource.addBookmark(
            user.seekToken.orEmpty(),
            user.uid.orEmpty(),
            bookmark
        )
        return localDataSource.addBookmark(
            user.seekToken.orEmpty(),
            user.uid.orEmpty(),
            bookmark
        )
    }

    private suspend fun removeBookmark(user: User, bookmark: Bookmark): BookmarkStatus {
        // Same ordering as addBookmark: the remote deletion runs first and only the local deletion
        // decides the returned status.
        remoteDataSource.deleteBookmark(
            user.seekToken.orEmpty(),
            user.uid.orEmpty(),
            bookmark.contentId,
            bookmark.category
        )
        return localDataSource.deleteBookmark(
            user.seekToken.orEmpty(),
            user.uid.orEmpty(),
            bookmark.contentId,
            bookmark.category
        )
    }

    companion object {
        private const val VIDEO_CATEGORY = "video"
        private const val PROGRAM_CATEGORY = "program"
        private const val EVENT_CATEGORY = "event"

        @JvmStatic
        @VisibleForTesting
        fun from(content: Content): Bookmark {
            // contentId is the content id as text and category follows the content type; only
            // videos set playUntil, and an unsupported type leaves category at whatever Bookmark
            // sets by default.
            return Bookmark().apply {
                contentId = content.id.toString()

                when (content) {
                    is Program -> category = PROGRAM_CATEGORY
                    is Video -> {
                        category = VIDEO_CATEGORY
                        playUntil = content.playUntil
                    }

                    is Event -> category = EVENT_CATEGORY
                    else -> Timber.e("Cannot bookmark content type: ${content::class.java.simpleName}")
                }
            }
        }
    }
}
