/*
 * Adapts a NewMainViewModel into a two-argument function that passes a lateral menu item together
 * with its focus flag to onMenuItemFocused.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 matches invoke; in the JVM descriptor the trailing Z is the Boolean focus parameter and
 * V the void return.
 */
class MenuItemFocusHandler3(receiver: Any) : FunctionReferenceImpl(
    2,
    receiver,
    NewMainViewModel::class.java,
    "onMenuItemFocused",
    "onMenuItemFocused(Lfr/telrobex/yatta/design/tv/newdesign/components/lateralmenu/LateralMenuState\$MenuItem;Z)V",
    0,
), Function2<LateralMenuState.MenuItem, Boolean, Unit> {
    /**
     * Arguments keep their order, item first and flag second; a receiver that is not a
     * NewMainViewModel throws ClassCastException.
     */
    override fun invoke(item: LateralMenuState.MenuItem, focused: Boolean) {
        (receiver as NewMainViewModel).onMenuItemFocused(item, focused)
    }
}
