/*
 * Suspending remote calls that send a tracked item and fetch bookmarks by content kind.
 */
package unnamed

interface RemoteDataSource {
    suspend fun send(content: TrackedItem): ChangeAction

    suspend fun fetchCategory(forceRemote: Boolean, category: ContentKind): List<Bookmark>
}
