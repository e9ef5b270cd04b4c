/*
 * Draws a focusable TV button with a centred text label, taking all its colours, border widths,
 * shape, minimum width and padding from a ButtonState. ButtonLabel reads focus from its
 * interaction source, picks each colour for that focus, then builds a chain of modifiers around a
 * Label. A preview renders the Secondary, Tertiary, Disabled and Placeholder states in turn.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.shimmerBrush

const val version = "2.0.0"
/**
 * previewGroupName repeats the version text as a literal rather than reading version, so both must
 * be edited together.
 */
const val previewGroupName = "Button-label v.2.0.0"

@Composable
@Version(version)
fun ButtonLabel(
    label: String,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Secondary,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = { },
) {
    // Recomposes whenever source reports a focus change; the same source is passed to tvClickable
    // below, so these colours follow that clickable's focus.
    val isFocused by source.collectIsFocusedAsState()
    val backgroundState = state.backgroundColorState.rememberValue(isFocused, Color.Transparent)
    val outerBorderState = state.outerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val innerBorderState = state.innerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val textState = state.textColorState.rememberValue(isFocused, Color.Transparent)

    // Modifier order sets the layout: the outer border is drawn at full size, then
    // gapBetweenBorder plus 2.dp of padding insets the background and inner border, leaving a ring
    // between the two borders, and state.padding finally insets the label. Disabled is the only
    // state that turns clicks off, and Placeholder swaps the solid fill for a shimmer brush tinted
    // with the background colour.
    Box(
        modifier = modifier
            .tvClickable(
                onClick,
                enabled = state != ButtonState.Disabled,
                interactionSource = source,
            )
            .semantics {
                // Exposes the Box to accessibility services as a button, since a Box carries no
                // role of its own.
                this.role = Role.Button
            }
            .widthIn(min = state.minWidth)
            .border(
                width = state.outerBorderWidth,
                color = outerBorderState,
                shape = state.shape,
            )
            .padding(state.gapBetweenBorder)
            .padding(2.dp)
            .background(
                brush = if (state == ButtonState.Placeholder) shimmerBrush(color = backgroundState) else SolidColor(
                    backgroundState
                ),
                shape = state.shape
            )
            .border(
                width = state.innerBorderWidth,
                color = innerBorderState,
                shape = state.shape,
            )
            .padding(state.padding),
        contentAlignment = Alignment.Center,
    ) {
        Label(
            label = label,
            color = textState,
        )
    }
}

/**
 * Gives label text the theme's labelLargeBold style, centred, in whatever colour the caller
 * passes.
 */
@Composable
fun Label(
    label: String,
    color: Color,
    modifier: Modifier = Modifier,
) = Text(
    modifier = modifier,
    text = label,
    color = color,
    textAlign = TextAlign.Center,
    style = FtvTheme.typography.labelLargeBold,
)

/**
 * Listed under previewGroupName.
 */
@Composable
@Preview(name = "Default", group = previewGroupName)
fun ButtonLabelPreview() = PreviewTheme {
    buttonLabels()
}

/**
 * Emits the four buttons with no layout container of its own, so their placement is left to the
 * enclosing content.
 */
@Composable
private fun buttonLabels() {
    ButtonLabel(label = "Secondary", state = ButtonState.Secondary)
    ButtonLabel(label = "Tertiary", state = ButtonState.Tertiary)
    ButtonLabel(label = "Disabled", state = ButtonState.Disabled)
    ButtonLabel(label = "Placeholder", state = ButtonState.Placeholder)
}
