/*
 * Draws a pill-shaped, clickable category label whose colours follow the press state and whose
 * size follows the device form factor. ButtonCategory takes the type and text from
 * ButtonCategoryUiState. It turns the interaction source's pressed flag into outer border, inner
 * border, background and text colours, then lays them out through one modifier chain using sizes
 * from ButtonCategorySize. ButtonCategoryPreview renders one instance per provider state inside
 * PreviewTheme.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

private const val version = "1.3.0"
private const val previewGroup = "Button-category v.$version"

/**
 * Button category component.
 *
 * @param state State of the button category
 * @param modifier Modifier to be applied to the button category
 * @param onClick Callback invoked when the button category is clicked
 * @param interactionSource [MutableInteractionSource] hoisted interaction source for the button category
 */
@Version(value = version)
@Composable
fun ButtonCategory(
    state: ButtonCategoryUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Tablets get a 56 dp minimum height and other devices 44 dp; the text style below switches on
    // the same check.
    val height =
        if (isTablet()) ButtonCategorySize.largeMinHeight else ButtonCategorySize.defaultMinHeight
    val categoryType = state.type
    // The pressed flag comes from the same interaction source handed to clickable, so a press
    // recomposes all four colours; a caller-supplied source lets the parent share or observe it.
    val isPressed by interactionSource.collectIsPressedAsState()
    val outerBorderColor = categoryType.outerBorderColorState.rememberValue(isPressed)
    val innerBorderColor = categoryType.innerBorderColorState.rememberValue(isPressed)
    val backgroundColor = categoryType.backgroundColorState.rememberValue(isPressed)

    // Modifier order matters: the outer border is drawn on the full bounds, then
    // outerBorderPadding insets the background and inner border, leaving a gap ring between the
    // two borders. The minimum sizes apply inside that inset, so with an outerBorderPadding of p
    // the box is at least 72 + 2p dp wide.
    Box(
        modifier = modifier
            .border(
                width = ButtonCategorySize.outerBorderWidth,
                color = outerBorderColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusRound),
            )
            .padding(ButtonCategorySize.outerBorderPadding)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusRound),
            )
            .border(
                width = ButtonCategorySize.innerBorderWidth,
                color = innerBorderColor,
                shape = RoundedCornerShape(FtvTheme.borders.radiusRound),
            )
            .widthIn(min = ButtonCategorySize.minWidth)
            .heightIn(min = height)
            .padding(ButtonCategorySize.padding)
            .clickable(
                indication = LocalIndication.current,
                interactionSource = interactionSource,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The text colour tracks the press state just like the borders and background.
        val textColor = categoryType.textColorState.rememberValue(isPressed)
        Text(
            text = state.text,
            color = textColor,
            style = if (isTablet()) {
                FtvTheme.typography.labelLargeBold
            } else {
                FtvTheme.typography.labelSmallBold
            },
            textAlign = TextAlign.Center,
        )
    }
}

@Preview(group = previewGroup, name = "ButtonCategory")
@Composable
fun ButtonCategoryPreview(
    @PreviewParameter(ButtonCategoryUiStateProvider::class)
    state: ButtonCategoryUiState
) {
    PreviewTheme(
        title = state.type::class.java.simpleName,
    ) {
        ButtonCategory(
            state = state,
        )
    }
}
