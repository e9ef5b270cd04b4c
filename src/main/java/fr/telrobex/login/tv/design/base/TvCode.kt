/*
 * Renders a code as a row of equal-width rounded cells, one per character, exposed to
 * accessibility as a single text node. TvCode picks the characters and sets the semantics,
 * TvCodeChar draws one cell, and the preview shows a six-digit sample.
 */
package fr.telrobex.login.tv.design.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import fr.telrobex.login.tv.view.theme.properties.AppTheme

/**
 * Displays a TvCode text.
 *
 * @param code the text to display, or null to show six empty cells
 * @param modifier modifier for the code rendering
 */
@Composable
fun TvCode(code: String?, modifier: Modifier = Modifier) {
    // A null code becomes six single spaces, so six blank cells keep the row's size until a code
    // arrives; it is recomputed only when code changes.
    val displayedCode = remember(code) { code ?: List(6) { " " }.joinToString("") }
    Row(
        modifier = modifier
            .clearAndSetSemantics {
                // Only a real code is announced, not the blank placeholder
                if (code != null) {
                    // Clearing child semantics lets a screen reader read "123456" once instead of
                    // six separate cells; with null, no text is set.
                    text = AnnotatedString(code)
                }
            },
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One cell per character, so an empty string shows no cells and a longer code widens the
        // row.
        for (character in displayedCode) {
            TvCodeChar(character)
        }
    }
}

@Composable
fun TvCodeChar(char: Char, modifier: Modifier = Modifier) {
    // The fixed 50.dp width keeps every cell the same size whatever glyph it holds, so narrow and
    // wide characters line up.
    Box(modifier = modifier
        .background(
            color = AppTheme.colorScheme.bgAccentStrongerStatic,
            shape = RoundedCornerShape(AppTheme.borders.radiusMd)
        )
        .padding(vertical = AppTheme.spacings.aroundCompMd)
        .width(50.dp),
        contentAlignment = Alignment.Center,
    )
    {
        Text(
            text = char.toString(),
            color = AppTheme.colorScheme.fgAccentStrongestStatic,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelTVcodeBold
        )
    }
}

@Composable
@Preview
private fun TvCodePreview() {
    TvCode("123456")
}
