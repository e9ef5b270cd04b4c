/*
 * Draws a TV icon button made of two nested boxes: an outer box at the size's maximum that handles
 * clicks, focus and accessibility, and an inner box at the normal size that carries the
 * background, inner border and tinted icon. Focus is collected from the interaction source and,
 * together with the active and enabled flags, picks each color from the button type's color
 * states. Each color is resolved inside a composed modifier so that a composable lookup can run
 * from a plain modifier builder. Two previews show a pair of toggling buttons for the secondary
 * and tertiary types.
 */
package fr.telrobex.login.tv.design.icon

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.telrobex.login.tv.R

import fr.telrobex.login.tv.design.model.Icon
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.login.tv.design.model.rememberValue
import fr.telrobex.login.tv.extension.tvClickable
import fr.telrobex.login.tv.view.theme.blue.blueButtonIconTypes

/**
 * Icon used by the previews below, built from the fallback drawable.
 */
val fallbackIcon = Icon(R.drawable.ic_button_icon_fallback, "")

/**
 * Callers may pass their own interaction source to observe or drive focus; otherwise one is
 * remembered per call site, and focus is read from it to pick colors.
 */
@Composable
fun ButtonIcon(
    buttonType: ButtonIconType,
    icon: Icon,
    buttonSize: ButtonIconSize,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isEnabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Recomposes the whole button whenever focus is gained or lost, so every color and the outer
    // border follow focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The outer border is only drawn while the button has focus
    val outerModifier = modifier.size(buttonSize.maxSize)
        .tvClickable(onClick = { if (isEnabled) onClick() }, interactionSource = interactionSource)
        .semantics { role = Role.Button }
        .background(color = Color.Unspecified, shape = buttonType.shape)
        .then(
            if (isFocused) composeOuterBorder(
                Modifier, buttonType, buttonSize, isActive, true, isEnabled, buttonType.outerBorderColorState
            ) else Modifier
        )
        .clearAndSetSemantics { text = AnnotatedString(icon.contentDescription) }

    // The outer box is sized by maxSize and the inner box by size, which leaves room between them
    // for the outer ring to show.
    Box(modifier = outerModifier, contentAlignment = Alignment.Center) {
        // Background is applied before the inner border, so the border is drawn over the filled
        // shape.
        val iconModifier = composeBackground(
            Modifier.size(buttonSize.size), buttonType, isActive, isFocused, isEnabled, buttonType.backgroundColorState
        ).then(
            composeInnerBorder(
                Modifier, buttonType, buttonSize, isActive, isFocused, isEnabled, buttonType.innerBorderColorState
            )
        )

        Box(modifier = iconModifier, contentAlignment = Alignment.Center) {
            DrawIcon(icon, buttonSize, isActive, isFocused, isEnabled, buttonType.iconColorState)
        }
    }
}

@Composable
private fun DrawIcon(
    icon: Icon,
    size: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    state: ViewState<Color>?
) {
    // The icon passes Color.Unspecified where the other layers pass Color.Transparent.
    val color = state.rememberValue(isFocused, Color.Unspecified, isActive, isEnabled)
    Icon(
        painter = painterResource(icon.iconRes),
        contentDescription = icon.contentDescription,
        tint = color,
        modifier = Modifier
            .padding(size.padding)
            .size(size.iconSize)
    )
}

/**
 * Wraps the lookup in composed so a non-composable builder can return a modifier whose color is
 * read during composition.
 */
private fun composeBackground(
    modifier: Modifier,
    buttonType: ButtonIconType,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    backgroundColorState: ViewState<Color>?
): Modifier = modifier.composed {
    // Hands the current modifier to the resolver so the background is chained onto the sized
    // modifier.
    resolveBackground(backgroundColorState, isFocused, isActive, isEnabled, buttonType, this)
}

@Composable
private fun resolveBackground(
    state: ViewState<Color>?,
    isFocused: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    type: ButtonIconType,
    modifier: Modifier
): Modifier {
    // Color.Transparent is passed as the default value here.
    val bg = state.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    return modifier.background(color = bg, shape = type.shape)
}

/**
 * Same composed wrapping as the background, for the inner border.
 */
private fun composeInnerBorder(
    modifier: Modifier,
    buttonType: ButtonIconType,
    buttonSize: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    borderColorState: ViewState<Color>?
): Modifier = modifier.composed {
    resolveInnerBorder(
        borderColorState, isFocused, isActive, isEnabled, buttonSize, buttonType, this
    )
}

@Composable
private fun resolveInnerBorder(
    state: ViewState<Color>?,
    isFocused: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    size: ButtonIconSize,
    type: ButtonIconType,
    modifier: Modifier
): Modifier {
    val line = state.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    // Border width comes from the size and its shape from the type, so the border matches the
    // background outline.
    return modifier.border(size.innerBorderWidth, line, type.shape)
}

/**
 * Applied only while focused, and the caller always passes true for isFocused.
 */
private fun composeOuterBorder(
    modifier: Modifier,
    buttonType: ButtonIconType,
    buttonSize: ButtonIconSize,
    isActive: Boolean,
    isFocused: Boolean,
    isEnabled: Boolean,
    borderColorState: ViewState<Color>?
): Modifier = modifier.composed {
    resolveOuterBorder(
        borderColorState, isFocused, isActive, isEnabled, buttonSize, buttonType, this
    )
}

@Composable
private fun resolveOuterBorder(
    state: ViewState<Color>?,
    isFocused: Boolean,
    isActive: Boolean,
    isEnabled: Boolean,
    size: ButtonIconSize,
    type: ButtonIconType,
    modifier: Modifier
): Modifier {
    // Color.Transparent is passed as the default, matching the inner border lookup.
    val ringColor = state.rememberValue(isFocused, Color.Transparent, isActive, isEnabled)
    // The outer ring uses its own width from the size, separate from the inner border width.
    return modifier.border(size.outerBorderWidth, ringColor, type.shape)
}

/**
 * Preview of the secondary blue type at the purple size.
 */
@Preview(group = "ButtonIcon", name = "Secondary")
@Composable
private fun ButtonIconTypeSecondaryPreview() {
    ButtonIconsPreview(blueButtonIconTypes.secondary, purpleButtonIconSize)
}

/**
 * Preview of the tertiary blue type at the same size.
 */
@Preview(group = "ButtonIcon", name = "Tertiary")
@Composable
private fun ButtonIconTypeTertiaryPreview() {
    ButtonIconsPreview(blueButtonIconTypes.tertiary, purpleButtonIconSize)
}

/**
 * Shows one button that starts inactive and one that starts active, each toggling its own state
 * when clicked.
 */
@Composable
private fun ButtonIconsPreview(type: ButtonIconType, size: ButtonIconSize) {
    // Remembered state keeps each toggle across recompositions inside the preview.
    var firstState by remember { mutableStateOf(false) }
    var secondState by remember { mutableStateOf(true) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Left-hand button, which starts inactive.
        ButtonIcon(
            buttonType = type,
            icon = fallbackIcon,
            buttonSize = size,
            isActive = firstState
        ) {
            // Flips the flag passed as isActive, so the next composition redraws the button in its
            // other state.
            firstState = !firstState
        }

        // Right-hand button, which starts active.
        ButtonIcon(
            buttonType = type,
            icon = fallbackIcon,
            buttonSize = size,
            isActive = secondState
        ) {
            // Toggles independently of the first button.
            secondState = !secondState
        }
    }
}
