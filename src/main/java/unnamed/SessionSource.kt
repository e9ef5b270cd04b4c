/*
 * Suspending source that fetches a SessionResponse for the given token and ids.
 */
package unnamed

interface SessionSource {
    suspend fun fetchSession(token: String, publicId: String, userId: String, selectedIds: List<Int>): SessionResponse
}
