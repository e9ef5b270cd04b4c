/*
 * Adds an extension on Url's companion returning a fixed, portless localhost base string.
 */
package unnamed

public fun Url.Companion.localhostUrl(): String {
  return "http://localhost"
}
