/*
 * Two-argument callable that passes a lateral menu item and its focus flag, as received, to the
 * view model on each call.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState

class MenuItemFocusReferenceF(
    private val viewModel: NewMainViewModel,
) : (LateralMenuState.MenuItem, Boolean) -> Unit {

    override operator fun invoke(item: LateralMenuState.MenuItem, focused: Boolean) {
        viewModel.onMenuItemFocused(item, focused)
    }
}
