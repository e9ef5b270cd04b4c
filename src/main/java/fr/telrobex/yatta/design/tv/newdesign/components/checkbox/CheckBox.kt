/*
 * Draws a TV checkbox as two nested rounded layers: an outer ring that shows only focus and an
 * inner box whose border and fill follow both focus and the checked value. Colors come from a
 * CheckboxState set, resolved through rememberValue from the focus flag of the shared interaction
 * source. The composable keeps no checked state of its own: a click reports the negated value
 * through onCheckedChange, and the tick changes only once the caller passes that value back as
 * checked.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs

/**
 * TV CheckBox wrapper plugged on the Yatta design. Animates the check icon, shows a
 * focus border and reports toggle changes back to [onCheckedChange].
 *
 * @param checked Current checkbox value.
 * @param modifier Optional modifier for the root composable.
 * @param onCheckedChange Callback invoked when the user toggles the checkbox.
 * @param state Colors describing the checkbox states (unchecked, checked, focused).
 * @param interactionSource Interaction source tracking focus changes.
 */
@Composable
internal fun CheckBox(
	checked: Boolean,
	modifier: Modifier = Modifier,
	onCheckedChange: (Boolean) -> Unit = {},
	state: CheckboxState = CheckboxState,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
	// The same interaction source goes to tvClickable and indication below, so the focus read here
	// is the focus those modifiers produce.
	val isFocused by interactionSource.collectIsFocusedAsState()
	// The ring color gets only the focus flag, while the two inner colors also receive checked.
	val focusBorderColor = state.focusBorderColor.rememberValue(isFocused, Color.Transparent)
	val checkboxBorderColor = state.boxBorderColor.rememberValue(isFocused, Color.Transparent, checked)
	val backgroundColor = state.backgroundColor.rememberValue(isFocused, Color.Transparent, checked)

	// Modifier order sets the geometry: the focus ring wraps a 4dp gap around a box of 54.dp.tvDs,
	// so the footprint is that size plus 8dp each way, while clicks, indication and semantics
	// cover only the inner box.
	Box(
		modifier = modifier
			.border(
				width = 2.dp,
				color = focusBorderColor,
				shape = RoundedCornerShape(9.dp),
			)
			.padding(4.dp)
			.size(54.dp.tvDs)
			.border(
				width = 2.dp,
				color = checkboxBorderColor,
				shape = RoundedCornerShape(6.dp),
			)
			.background(
				color = backgroundColor,
				shape = RoundedCornerShape(6.dp),
			)
			.tvClickable(
				onClick = { onCheckedChange(!checked) },
				interactionSource = interactionSource,
			)
			.indication(interactionSource, LocalIndication.current)
			.semantics {
				// The icon has no content description, so accessibility services learn the checked
				// value only from this toggle state and checkbox role.
				toggleableState = ToggleableState(checked)
				role = Role.Checkbox
			},
		contentAlignment = Alignment.TopStart,
	) {
		// The tick grows from half size when checked and shrinks to nothing before leaving
		// composition when unchecked.
		AnimatedVisibility(
			visible = checked,
			enter = scaleIn(
				initialScale = .5f,
			),
			exit = scaleOut(
				targetScale = 0f,
			),
		) {
			// Padding inside the 40dp size leaves a 32dp glyph, placed at the box's top start.
			Icon(
				imageVector = Icons.Default.Check,
				contentDescription = null,
				modifier = Modifier
					.size(40.dp)
					.padding(4.dp),
				tint = Color.White,
			)
		}
	}
}

/**
 * Renders only the checked state, inside a 200dp box with 40dp padding.
 */
@Preview(widthDp = 960)
@Composable
private fun PreviewCheckBox() {
	Box(
		modifier = Modifier
			.size(200.dp)
			.padding(40.dp),
		contentAlignment = Alignment.TopStart,
	) {
		CheckBox(
			checked = true,
			modifier = Modifier.padding(start = 4.dp),
			onCheckedChange = {},
		)
	}
}
