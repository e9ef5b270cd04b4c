/*
 * Draws a full-width tappable row with a text label and a link icon after it. Colors, corner
 * radius, padding and text style all come from FtvTheme. A private preview renders it with sample
 * values.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.interactive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun InteractiveCard(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background comes before padding, so the rounded neutral fill covers the padded area as well
    // as the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .padding(FtvTheme.spacings.aroundCompXl)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the label all the width the icon leaves free, so a long label wraps
        // there while the icon stays at the row's end.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            textAlign = TextAlign.Start,
            style = FtvTheme.typography.labelMediumBold
        )
        // A null content description keeps the icon out of accessibility announcements, so the
        // label alone carries the meaning.
        Image(
            painter = painterResource(R.drawable.ic_action_link),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun InteractiveCardPreview() {
    InteractiveCard(
        label = "title",
        onClick = {}
    )
}
