/*
 * A callback contract for the previous and next clicks.
 */
package unnamed

interface NavigationListener {
    fun onPreviousClick()

    fun onNextClick()
}
