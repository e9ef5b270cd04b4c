/*
 * Holds one dialog button's label, click callback and ButtonState as a value.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog

import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonState

data class DialogButtonState(
	val label: String,
	val onClick: () -> Unit,
	val state: ButtonState,
)
