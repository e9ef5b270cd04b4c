/*
 * Bundles one drawer button's label, click callback and ButtonState for DrawerContent.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.drawer

import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState

data class DrawerButtonState (
    val label: String,
    val onClick: () -> Unit,
    val state: ButtonState
)
