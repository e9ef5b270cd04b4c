/*
 * Joins ZiplineApi and ClosableResource with a call that cancels a timeout by its integer id.
 */
package unnamed

interface TimeoutHandler : ZiplineApi, ClosableResource {
  fun cancelTimeout(timeoutId: Int)
}
