/*
 * Two-argument callable that forwards a lateral menu item and its focus flag, both unchanged, to
 * the view model on every call.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState

class MenuItemFocusReferenceA(
    private val viewModel: NewMainViewModel,
) : (LateralMenuState.MenuItem, Boolean) -> Unit {

    override operator fun invoke(item: LateralMenuState.MenuItem, focused: Boolean) {
        viewModel.onMenuItemFocused(item, focused)
    }
}
