/*
 * Draws a focusable, clickable TV button whose colors, borders and scale follow its focus state.
 * ButtonLabel reads focus from an interaction source and resolves each ButtonLabelType ViewState
 * against it. It then builds one modifier chain that nests an outer border, a gap, a filled inner
 * shape with its own border, and padding around a centered Label. The preview renders primary and
 * secondary types from the blue theme.
 */
package fr.telrobex.login.tv.design.label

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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.login.tv.design.model.rememberValue
import fr.telrobex.login.tv.extension.tvClickable
import fr.telrobex.login.tv.view.theme.blue.blueButtonLabelTypes
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun ButtonLabel(
    label: String,
    type: ButtonLabelType,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Focus comes from the same source handed to tvClickable, so a caller passing its own source
    // shares that focus. Each change recomposes and resolves the values below again.
    val isFocused by source.collectIsFocusedAsState()

    val backgroundColor = type.backgroundColorState.rememberValue(isFocused, Color.Transparent)
    val outerBorderColor = type.outerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val innerBorderColor = type.innerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val textColor = type.textColorState.rememberValue(isFocused, Color.Transparent)
    val scale = type.scale.rememberValue(isFocused, 1f)

    // Order matters here. The clickable comes first so its area is the whole box, scale then
    // enlarges everything after it, and the min width includes both borders. The inner ring is
    // inset by gapBetweenBorders plus 2dp, so a 4dp gap puts the background and inner border 6dp
    // inside the outer border's edge.
    val boxModifier =
        modifier
            .tvClickable(onClick = onClick, interactionSource = source)
            .semantics(mergeDescendants = false) {
                role = Role.Button
            }
            .scale(scale)
            .widthIn(min = type.minWidth)
            .border(
                width = type.outerBorderWidth,
                color = outerBorderColor,
                shape = type.shape,
            )
            .padding(type.gapBetweenBorders)
            .padding(2.dp)
            .background(backgroundColor, type.shape)
            .border(
                width = type.innerBorderWidth,
                color = innerBorderColor,
                shape = type.shape,
            ).padding(type.padding)

    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        // Text color is the only focus-dependent value passed into the content; the rest lives in
        // the modifier.
        Label(label = label, color = textColor)
    }
}

@Composable
internal fun Label(
    label: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Text(
        text = label,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.labelLargeBold,
    )
}

@Preview(group = "ButtonLabel", name = "Default")
@Composable
fun ButtonLabelPreview() {
    ButtonLabel(label = "Label", type = blueButtonLabelTypes.primary)
    ButtonLabel(label = "Label 2", type = blueButtonLabelTypes.primary)
    ButtonLabel(label = "Label 3", type = blueButtonLabelTypes.secondary)
}
