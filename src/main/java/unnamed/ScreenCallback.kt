/*
 * Declares a callback that is told the name of a selected screen.
 */
package unnamed

interface ScreenCallback {
    fun onScreenSelected(screen: String)
}
