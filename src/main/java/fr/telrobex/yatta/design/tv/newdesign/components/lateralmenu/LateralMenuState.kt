package fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.ViewSelector
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Defines the state of the menu. Properties guide behaviour of the menu item.
 * @param isExpanded wether the menu should apear expanded or not.
 * @param topItems list of first menu items.
 * @param middleItems list of seconds menu items.
 * @param bottomItems list of last menu items.
 */
data class LateralMenuState(
    val isExpanded: Boolean,
    val topItems: ImmutableList<MenuItem>,
    val middleItems: ImmutableList<MenuItem>,
    val bottomItems: ImmutableList<MenuItem>,
) {
    /**
     * Defines the state of each item of the menu. Properties guide behaviour of the menu item.
     * @param id unique id of the this item
     * @param text text callouts associated to the item.
     * @param textColor text's color
     * @param icon icon ViewState associated to item
     * @param stateValue wether item should be focused or selected or default
     * @param urlComplete URL complete of the event.
     * @param trackingProperties tracking properties for the menu item
     */
    data class MenuItem(
        val id: MenuItemId,
        val text: String,
        val icon: ViewState<ImageAccess>,
        val stateValue: ViewSelector,
        val urlComplete: String? = null,
        val textColor: Color = FtvTheme.colors.fgNeutralStrongestStatic,
        val trackingProperties: Map<String, String> = emptyMap(),
    )
}
