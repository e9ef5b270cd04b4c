/*
 * Forwards the player's full-screen flag to the fragment's onPlayerFullScreenChanged as a function
 * value.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

private class FullScreenChangedReference(private val receiver: PlayerPageFragment) : (Boolean) -> Unit {
    override fun invoke(isFullScreen: Boolean) {
        receiver.onPlayerFullScreenChanged(isFullScreen)
    }
}
