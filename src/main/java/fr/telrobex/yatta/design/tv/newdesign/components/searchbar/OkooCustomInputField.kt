/*
 * Draws a read-only input field: a rounded box 260 by 56 dp with the theme's weak neutral
 * background and one line of centered text. The text uses the theme's regular large label style
 * and weak neutral foreground color. The public composable passes its arguments straight to the
 * private body. The preview renders it with sample text.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * The name and group here match the componentName and group of the browser entry that calls this
 * preview.
 */
@Preview(
    name = "Default",
    group = "Okoo Custom Input Field",
)
@Composable
fun OkooCustomInputFieldPreview(modifier: Modifier = Modifier) {
    OkooCustomInputField(
        text = "2 - -",
        modifier = modifier
    )
}

@Composable
fun OkooCustomInputField(
    text: String,
    modifier: Modifier = Modifier
) {
    OkooCustomInputFieldBody(
        modifier = modifier,
        text = text
    )
}

@Composable
private fun OkooCustomInputFieldBody(
    text: String,
    modifier: Modifier = Modifier
) {
    val backgroundShape = RoundedCornerShape(FtvTheme.borders.radius3xl)
    val textColor = FtvTheme.colors.fgNeutralWeakEnabled

    // The caller's modifier is applied before the fixed size. The background comes after the size,
    // so it paints the rounded shape over the full 260 by 56 dp area.
    Box(
        modifier
            .size(width = 260.dp, height = 56.dp)
            .background(color = FtvTheme.colors.bgNeutralWeakEnabled, shape = backgroundShape),
        contentAlignment = Alignment.TopStart
    ) {
        // The align call centers the text, overriding the box's TopStart alignment. Hiding the
        // merged semantics keeps the text out of the accessibility tree, so screen readers skip
        // it.
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .semantics(mergeDescendants = true) {
                    hideFromAccessibility()
                },
            style = FtvTheme.typography.labelLargeRegular,
            textAlign = TextAlign.Center,
            color = textColor,
        )
    }
}
