/*
 * Draws a TV redirect card at CardSize's width and height, with colours that follow focus. The
 * focus flag collected from the interaction source goes to each colour state of CardRedirectState
 * through rememberValue, along with a default colour. The centred content shows the channel logo
 * or, when there is none, the title, then the action text when showAction is set. The same
 * interaction source goes to tvClickable, so focus changes there drive the colours here, and a
 * caller can pass its own source to share or observe that focus.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.tvClickable
import fr.telrobex.yatta.design.tv.model.rememberValue
import fr.telrobex.yatta.design.tv.newdesign.components.card.CardSize
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * The card that ends a carousel or a grid and leads to the full list ("voir tout"). No file defined
 * it; written from its callers (the regular carousel, the search grid, the previews) and from
 * [CardRedirectState], which carries its colours, borders, logo, title and action label. It takes
 * the regular card's footprint so that it lines up with the cards before it.
 */
@Composable
fun CardRedirect(
    state: CardRedirectState,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit = {},
) {
    // Every focus-dependent colour below is driven by focus, not by press.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The text colour is given the theme's strongest neutral colour as its default; the borders
    // and background below are given Color.Transparent.
    val textColor = state.textColorState.rememberValue(isFocused, FtvTheme.colors.fgNeutralStrongestEnabled)
    val innerBorder = state.innerBorderColorState.rememberValue(isFocused, Color.Transparent)
    // Modifier order matters here. tvClickable covers the whole card, and the outer border is
    // drawn at full size. The betweenCompXs padding then insets the background and inner border,
    // which leaves a gap of that width between the two borders. The last padding insets the
    // content.
    Column(
        modifier = modifier
            .tvClickable(onClick, state.action, interactionSource = interactionSource)
            .size(width = CardSize.width, height = CardSize.height)
            .border(
                width = state.outerBorderWidth,
                color = state.outerBorderColorState.rememberValue(isFocused, Color.Transparent),
                shape = RoundedCornerShape(state.outerBorderRadius),
            )
            .padding(FtvTheme.spacings.betweenCompXs)
            .background(
                color = state.backgroundColorState.rememberValue(isFocused, Color.Transparent),
                shape = RoundedCornerShape(state.innerBorderRadius),
            )
            .border(state.innerBorderWidth, innerBorder, RoundedCornerShape(state.innerBorderRadius))
            .padding(FtvTheme.spacings.betweenCompMd)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A logo takes the title's place, and the title then becomes the logo's content
        // description. When both are null, only the action can show.
        state.channelLogo?.let {
            // The logo's height is 48 on the mock-up grid, which tvDs halves to 24 dp.
            Image(
                painter = painterResource(it),
                contentDescription = state.title,
                modifier = Modifier.height(48.dp.tvDs),
            )
        } ?: state.title?.let {
            // The title is cut at two lines with an ellipsis.
            Text(
                text = it,
                style = FtvTheme.typography.labelLargeBold,
                color = textColor,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The action text needs both showAction and a non-null action.
        if (state.showAction) {
            state.action?.let {
                Text(text = it, style = FtvTheme.typography.labelMediumRegular, color = textColor)
            }
        }
    }
}
