/*
 * Same forwarding as the first header reference: the boolean goes to onPagerHeaderClick unchanged.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

private class PagerHeaderClickReference2(private val receiver: PlayerPageFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        receiver.onPagerHeaderClick(state)
    }
}
