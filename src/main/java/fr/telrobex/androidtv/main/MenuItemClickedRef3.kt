/*
 * Forwards each clicked lateral menu item to onMenuItemClick on the view model held as receiver.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor accepts Any, so the receiver's type is checked only by the cast inside each
 * call.
 */
class MenuItemClickedRef3(receiver: Any) :
    FunctionReferenceImpl(1, receiver, NewMainViewModel::class.java, "onMenuItemClick", "onMenuItemClick(Lfr/telrobex/yatta/design/tv/newdesign/components/lateralmenu/LateralMenuState\$MenuItem;)V", 0),
    (LateralMenuState.MenuItem) -> Unit {
    fun menuItemClicked(p0: LateralMenuState.MenuItem) {
        (this.receiver as NewMainViewModel).onMenuItemClick(p0)
    }

    /**
     * Whatever onMenuItemClick does with the item runs on the caller's thread, at once.
     */
    override fun invoke(p1: LateralMenuState.MenuItem) {
        (this.receiver as NewMainViewModel).onMenuItemClick(p1)
    }
}
