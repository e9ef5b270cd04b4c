/*
 * Shows a carousel's title as text in the theme's bold large label style and strong neutral
 * foreground color, marked as an accessibility heading; the placeholder variant renders the same
 * text through TextPlaceholder with the same typography.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.tv.material3.Text
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

@Composable
fun CarouselTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    // The heading semantics are added to the caller's modifier, so any modifiers the caller passes
    // still apply to the title.
    val carouselTitle = modifier.semantics { heading() }
    Text(
        text = text,
        style = FtvTheme.typography.labelLargeBold,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        modifier = carouselTitle
    )
}

@Composable
fun CarouselTitlePlaceholder(
    text: String,
    modifier: Modifier = Modifier
) {
    TextPlaceholder(
        text = text,
        style = FtvTheme.typography.labelLargeBold,
        modifier = modifier
    )
}
