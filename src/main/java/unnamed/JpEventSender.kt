/*
 * Suspends while sending an event flagged by isJPEvent, returning its ConnectionResult.
 */
package unnamed

interface JpEventSender {
  suspend fun sendEvent(isJPEvent: Boolean): ConnectionResult
}
