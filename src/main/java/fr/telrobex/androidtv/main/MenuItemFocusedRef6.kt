/*
 * Gives a NewMainViewModel's onMenuItemFocused the form of a function taking a MenuItem and a
 * Boolean, so item focus events reach it without a direct reference.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState
import kotlin.jvm.internal.FunctionReferenceImpl

class MenuItemFocusedRef6(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        NewMainViewModel::class.java,
        "onMenuItemFocused",
        "onMenuItemFocused(Lfr/telrobex/yatta/design/tv/newdesign/components/lateralmenu/LateralMenuState\$MenuItem;Z)V",
        0
    ),
    (LateralMenuState.MenuItem, Boolean) -> Unit {
    /**
     * Works the same as invoke, with zero-based parameter names.
     */
    fun menuItemFocused(
        p0: LateralMenuState.MenuItem,
        p1: Boolean,
    ) {
        (this.receiver as NewMainViewModel).onMenuItemFocused(p0, p1)
    }

    /**
     * The cast runs on every call; a receiver that is not a NewMainViewModel fails here.
     */
    override fun invoke(
        p1: LateralMenuState.MenuItem,
        p2: Boolean,
    ) {
        (this.receiver as NewMainViewModel).onMenuItemFocused(p1, p2)
    }
}
