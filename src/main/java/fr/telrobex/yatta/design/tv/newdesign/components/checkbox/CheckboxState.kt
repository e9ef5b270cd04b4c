/*
 * Supplies the color sets the TV checkbox resolves with rememberValue: one ViewState each for the
 * fill, the inner border and the outer focus ring.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.grayLightBorder
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * View state of the checkbox
 */
internal data object CheckboxState {
	/**
	 * Every non-null slot here is Color.Transparent, so this set supplies no visible fill.
	 */
	val backgroundColor: ViewState<Color>
		@Composable
		get() = ViewState(
			null,
			null,
			Color.Transparent,
			null,
			Color.Transparent,
		)

	/**
	 * The getter is composable because it reads FtvTheme colors, and it builds a new ViewState on
	 * each read.
	 */
	val boxBorderColor: ViewState<Color>
		@Composable
		get() = ViewState(
			grayLightBorder,
			grayLightBorder,
			FtvTheme.colors.bgAccentStrongerFocus,
			null,
			FtvTheme.colors.bgAccentStrongerFocus,
		)

	val focusBorderColor: ViewState<Color>
		@Composable
		get() = ViewState(
			null,
			FtvTheme.colors.outerBorderInteractionStrongerFocus,
			null,
			null,
			FtvTheme.colors.outerBorderInteractionStrongerFocus,
		)
}
