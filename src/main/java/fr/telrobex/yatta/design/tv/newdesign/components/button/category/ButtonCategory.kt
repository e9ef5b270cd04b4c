/*
 * Renders a TV category button whose border, background and text colours follow its focus state,
 * or a shimmering placeholder when the category type is Placeholder. The short overload takes
 * sizes from ButtonCategorySize and passes them to the full overload. The full overload reads
 * focus from the interaction source, gets each colour from the type's colour states, and draws an
 * outer border, a gap, then a background and inner border on one rounded shape. The colours react
 * to focus only because the source given to tvClickable is the same one that is observed.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.category

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import fr.telrobex.yatta.newdesign.shimmer.shimmerBrush

const val version = "1.2.0"
/**
 * If no source is passed, a remembered one is created, so focus still drives the colours but the
 * caller cannot observe or emit focus itself.
 */
@Version("1.2.0")
@Composable
fun ButtonCategory(
    state: CategoryUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) = ButtonCategory(
    state = state,
    onClick = onClick,
    interactionSource = source,
    outerBorderWidth = ButtonCategorySize.outerBorderWidth,
    outerBorderInnerPadding = ButtonCategorySize.outerBorderInnerPadding,
    innerBorderWidth = ButtonCategorySize.innerBorderWidth,
    minWidth = ButtonCategorySize.minWidth,
    padding = ButtonCategorySize.padding,
    modifier = modifier,
)

/**
 * The caller owns every size. The interactionSource passed here both feeds tvClickable and
 * supplies the focus state that picks the colours.
 */
@Composable
fun ButtonCategory(
    state: CategoryUiState,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource,
    outerBorderWidth: Dp,
    outerBorderInnerPadding: Dp,
    innerBorderWidth: Dp,
    minWidth: Dp,
    padding: PaddingValues,
    modifier: Modifier = Modifier,
) {

    val type = state.type
    // Recomposes whenever a Focus interaction in the source is emitted or cancelled by a matching
    // Unfocus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val outerBorder = type.outerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val innerBorder = type.innerBorderColorState.rememberValue(isFocused, Color.Transparent)
    val innerBackground = type.backgroundColorState.rememberValue(isFocused, Color.Transparent, false)

    // Only Placeholder gets a null click label. Every other type shares the same content
    // description string.
    val description = when (type) {
        CategoryType.Placeholder -> null
        else -> stringResource(R.string.see_category_content_description)
    }
    // The same interactionSource is given to tvClickable here and observed above, which is what
    // links focus to the colours.
    val buttonModifier = modifier.tvClickable(onClick = onClick, clickLabel = description, interactionSource = interactionSource)
        .semantics { role = Role.Button }

    val radius = FtvTheme.borders.radiusRound
    val shape = RoundedCornerShape(radius)

    Box(buttonModifier, contentAlignment = Alignment.Center) {
        if (type == CategoryType.Placeholder) {
            Placeholder(
                borderWidth = outerBorderWidth,
                borderInnerPadding = outerBorderInnerPadding,
                borderColor = outerBorder,
                width = minWidth
            )
        } else {
            // Modifier order sets the look. The outer border is drawn at full size, then padding
            // insets everything after it, so the background and inner border sit inside with a gap
            // of outerBorderInnerPadding. widthIn then applies to that inner area, and the last
            // padding spaces the text.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .border(outerBorderWidth, outerBorder, shape)
                    .padding(outerBorderInnerPadding) // mandatory padding to apply outer border's color
                    .background(innerBackground, shape)
                    .border(innerBorderWidth, innerBorder, shape)
                    .widthIn(min = minWidth)
                    .padding(padding)
            ) {
                // Read inside the inner Box, so the text colour follows the same focus state as
                // the borders.
                val textColor = type.textColorState.rememberValue(isFocused, Color.Transparent)
                Text(
                    text = state.text,
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = FtvTheme.typography.labelMediumBold
                )
            }
        }
    }
}

// Shimmering stand-in shown while the category is loading
@Composable
private fun Placeholder(
    width: Dp,
    borderWidth: Dp,
    borderColor: Color,
    borderInnerPadding: Dp,
) {
    // The width is exact rather than a minimum and the height is fixed at 72.dp. The border, gap
    // and inset layout matches the real button, and the shimmer fills the inset area.
    Box(
        Modifier
            .width(width)
            .height(72.dp)
            .border(borderWidth, borderColor, RoundedCornerShape(FtvTheme.borders.radiusRound))
            .padding(borderInnerPadding)
            .background(shimmerBrush(), RoundedCornerShape(FtvTheme.borders.radiusRound))
    )
}

const val previewModes = "Button-category v.$version"
@Preview(name = "Default", group = previewModes)
@Composable
fun ButtonCategoryPreview(@PreviewParameter(ButtonCategoryUiStateProvider::class) state: CategoryUiState) {
    // The type's class simple name becomes the preview theme label.
    val modeName = state.type.javaClass.simpleName
    PreviewTheme(modeName) {
        // The first button keeps its own default source and stays unfocused. The second shares
        // this source, so the single Focus emitted once by LaunchedEffect(Unit) shows it focused
        // next to the first.
        val source = remember { MutableInteractionSource() }
        ButtonCategory(state, onClick = { })
        ButtonCategory(state, onClick = { }, source = source)
        LaunchedEffect(Unit) { source.emit(FocusInteraction.Focus()) }
    }
}
