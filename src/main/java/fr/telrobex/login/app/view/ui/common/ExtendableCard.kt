/*
 * Renders a rounded, padded card with an optional title and a body parsed from HTML, clamped at
 * first to a few lines, that shows a see more or see less toggle once the text layout reports that
 * the last visible line was cut off. Two remembered states drive it: expanded picks the line
 * limit, and isOverflowing, set from the layout callback, decides whether the toggle row is shown.
 * Changing the limit lays the text out again, and an animated size modifier smooths the change in
 * height. A preview composable feeds it string resources.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.Color
import fr.telrobex.login.app.design.newFtv.FtvTheme

/**
 * Design-time preview that takes its title and body from string resources and leaves every other
 * parameter at its default.
 */
@Preview()
@Composable
fun ExtendableCardPreview() {
    ExtendableCguCard(
        title = stringResource(id = R.string.ftv_login_register_use_title),
        text = stringResource(id = R.string.ftv_login_cgu),
    )
}

@Composable
fun ExtendableCguCard(
    title: String?,
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: androidx.compose.ui.graphics.Color = Color.fgAccentNeutralStrongerStatic,
    textColor: androidx.compose.ui.graphics.Color = Color.fgNeutralStrongStatic,
    titleColor: androidx.compose.ui.graphics.Color = Color.fgNeutralStrongestStatic,
    collapsedMaxLines: Int = 3,
    expandable: Boolean = true
) {
    // Starts collapsed each time the card enters composition, and only the toggle row's click
    // handler changes it.
    var expanded by remember { mutableStateOf(false) }
    //Les maxLines déclenchent le onTextlayout, donc on remercie isOverFlowing et on l'update dans onTextlayout
    var isOverflowing by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(6.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With a null title no title text is emitted, so the body becomes the first child and has
        // no spacing above it.
        title?.let {
            Text(
                text = it,
                color = titleColor,
                style = FtvTheme.typography.labelMediumBold,
            )
        }

        // This local name hides the modifier parameter, so the caller's modifier stays on the
        // Column. The body text gets only a 250 ms fast-out-slow-in size animation, which runs
        // when maxLines switches between collapsedMaxLines and 300.
        val modifier = Modifier
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 250,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            )


        Text(
            text = text.buildAnnotatedStringFromHtml(),
            modifier = modifier,
            color = textColor,
            style = FtvTheme.typography.bodySmallRegular,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                //Sinon isOverflowing ne se déclenche jamais puisque le text est caché par le maxLines
                if (textLayoutResult.lineCount > collapsedMaxLines - 1) {
                    // This is reached only when at least collapsedMaxLines lines were laid out,
                    // and it tests the last visible line, at index collapsedMaxLines - 1. With the
                    // default of 3, a body cut off with an ellipsis on its third line checks index
                    // 2 and sets the flag. Nothing sets the flag back to false, so the toggle
                    // stays visible after expanding, even though no line is ellipsized then.
                    if (textLayoutResult.isLineEllipsized(collapsedMaxLines - 1)) {
                        isOverflowing = true
                    }
                }
            },
            maxLines = if (expandable.not() || expanded) 300 else collapsedMaxLines,
            overflow = TextOverflow.Ellipsis,
        )

        // The toggle stays hidden until the layout callback has seen an ellipsis, so text that
        // fits in the collapsed lines never shows it.
        if (isOverflowing) {
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable {
                        // Flipping this recomposes the body with the other line limit and swaps
                        // the label text and the arrow direction.
                        expanded = expanded.not()
                    },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UnderlinedText(
                    text = if (expanded) stringResource(R.string.see_less) else stringResource(R.string.see_more),
                    style = FtvTheme.typography.hyperlinkSmallRegular,
                    textColor = titleColor
                )

                // Decorative arrow with no content description, tinted with the title color and
                // turned 180 degrees to point up while expanded.
                Image(
                    painter = painterResource(id = R.drawable.ic_down),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .then(if (expanded) Modifier.rotate(180f) else Modifier),
                    colorFilter = ColorFilter.tint(titleColor)
                )
            }
        }

    }
}
