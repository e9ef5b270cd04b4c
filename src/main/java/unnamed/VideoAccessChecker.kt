/*
 * Suspending check of whether a user, by public id, may access a video.
 */
package unnamed

interface VideoAccessChecker {
    suspend fun hasVideoAccess(userPublicId: String, videoId: String): Boolean
}
