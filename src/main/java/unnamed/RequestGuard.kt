/*
 * Rejects an ImageRequest that already has a target or lifecycle, throwing
 * IllegalArgumentException.
 */
package unnamed

object RequestGuard {
  @JvmStatic
  fun assertFresh(request: ImageRequest) {
    require(request.target == null) { "request.target must be null." }
    require(request.lifecycle == null) { "request.lifecycle must be null." }
  }
}
