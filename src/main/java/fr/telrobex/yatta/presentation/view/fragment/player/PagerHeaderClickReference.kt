/*
 * Forwards a pager header click's boolean state to the fragment's onPagerHeaderClick as a function
 * value.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

private class PagerHeaderClickReference(private val receiver: PlayerPageFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        receiver.onPagerHeaderClick(state)
    }
}
