/*
 * Forwards each channel string to the fragment's onChannelChanged as a plain function value.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

private class ChannelChangedReference(private val receiver: PlayerPageFragment) : (String) -> Unit {
    override fun invoke(channel: String) {
        receiver.onChannelChanged(channel)
    }
}
