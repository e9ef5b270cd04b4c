/*
 * Draws a placeholder layout shaped like EpgItem, using the same 680.dp-capped column, gap and
 * label padding. A text placeholder takes the place of the start time, and a 100.dp-high box with
 * rounded corners takes the place of the card.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.newdesign.shimmer.BoxPlaceholder
import fr.telrobex.yatta.newdesign.shimmer.TextPlaceholder

@Composable
fun EpgPlaceholder(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.widthIn(max = 680.dp),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed sample text, set in headlineTitle4, gives the placeholder about the size of a
        // real time label.
        TextPlaceholder(
            modifier = Modifier.padding(vertical = FtvTheme.spacings.aroundCompXs),
            text = "00h00",
            style = FtvTheme.typography.headlineTitle4,
        )
        // fillMaxWidth spans the column up to its 680.dp cap. clip comes after height, so the
        // rounded corners apply to the sized box.
        BoxPlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .clip(RoundedCornerShape(FtvTheme.borders.radiusMd))
        )
    }
}

@Preview
@Composable
private fun EpgPlaceholderPreview() {
    // Unlike the EpgItem preview, this one wraps the content in FtvTheme rather than PreviewTheme.
    FtvTheme {
        EpgPlaceholder()
    }
}
