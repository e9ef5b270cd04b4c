/*
 * Navigation listener that also takes one callback with no arguments.
 */
package unnamed

interface UserActionListener : NavigationListener {
    fun onAction()
}
