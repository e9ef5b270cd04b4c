/*
 * Callable taking a lateral menu item; each invocation hands that item, unchanged, to the view
 * model's click handler.
 */
package fr.telrobex.androidtv.main

import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState

class MenuItemClickReferenceC(
    private val viewModel: NewMainViewModel,
) : (LateralMenuState.MenuItem) -> Unit {

    override operator fun invoke(item: LateralMenuState.MenuItem) {
        viewModel.onMenuItemClick(item)
    }
}
