/*
 * Hook for adding flavor-specific destinations to the navigation graph; this body registers no
 * destinations, whatever menu state, callbacks or modifier it receives.
 */
package fr.telrobex.androidtv.main

import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu.LateralMenuState

fun NavGraphBuilder.flavorGraph(
    menu: LateralMenuState,
    onMenuItemClick: (LateralMenuState.MenuItem) -> Unit,
    onMenuFocusChanged: (Boolean) -> Unit,
    onMenuItemFocused: (LateralMenuState.MenuItem, Boolean) -> Unit,
    modifier: Modifier
) {
    /** no-op **/
}
