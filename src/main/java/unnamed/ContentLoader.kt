package unnamed

/**
 * Suspending source of the event banner content.
 */
interface ContentLoader {
    suspend fun loadContent(): EventBanner
}
