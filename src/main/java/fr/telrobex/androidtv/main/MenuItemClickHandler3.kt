/*
 * Adapts a NewMainViewModel into a one-argument function that hands each clicked
 * LateralMenuState.MenuItem to its onMenuItemClick method.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 must match invoke, and the JVM descriptor, ending in V for a void return, names the
 * single MenuItem parameter.
 */
class MenuItemClickHandler3(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    NewMainViewModel::class.java,
    "onMenuItemClick",
    "onMenuItemClick(Lfr/telrobex/yatta/design/tv/newdesign/components/lateralmenu/LateralMenuState\$MenuItem;)V",
    0,
), Function1<LateralMenuState.MenuItem, Unit> {
    /**
     * The cast is checked on every call; a receiver other than a NewMainViewModel throws
     * ClassCastException.
     */
    override fun invoke(item: LateralMenuState.MenuItem) {
        (receiver as NewMainViewModel).onMenuItemClick(item)
    }
}
