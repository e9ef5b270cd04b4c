/*
 * Draws a fixed version label, end-aligned, using the theme's bold medium body style and strongest
 * neutral static colour.
 */
package fr.telrobex.androidtv.myfrancetv.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun VersionText(
    modifier: Modifier = Modifier,
) {
    // The label is a literal string, so it changes only when this text is edited.
    Text(
        text = "Version : androidtv_5.11.1+sfr",
        modifier = modifier,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.End,
        style = FtvTheme.typography.bodyMediumBold,
    )
}
