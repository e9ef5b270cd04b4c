/*
 * Shows the fixed licence list from LicencesProvider as a scrolling column of cards.
 * LicencesContainer reads the shared list and hands each entry to LicencesCard. Each card turns
 * the two string resource ids into text at composition time and styles that text with FtvTheme
 * tokens. The preview renders the container as it stands.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.licences

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
internal fun LicencesContainer(modifier: Modifier = Modifier) {
    // Read straight from the singleton, so callers cannot pass their own list, only a modifier.
    val licences = LicencesProvider.licences
    // Being lazy, only the cards in view are composed. contentPadding adds space before the first
    // card and after the last, inside the scroll area. spacedBy adds gaps only between cards.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp3xl),
        contentPadding = PaddingValues(vertical = FtvTheme.spacings.betweenSection2xs)
    ) {
        // No key is given, so each card is identified by its position in the list.
        items(licences) { licence ->
            LicencesCard(
                licence = licence
            )
        }
    }
}

/**
 * Stacks the title above the body text, both aligned to the start edge.
 */
@Composable
private fun LicencesCard(
    licence: Licence,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = licence.titleResId),
            style = FtvTheme.typography.headlineCardTitle1,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
        )
        // The background is applied before the padding, so the rounded tint also covers the
        // padding around the text. Swapping the two would shrink the tint to the text bounds.
        Text(
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
                    color = FtvTheme.colors.bgNeutralWeakerStatic,
                )
                .padding(FtvTheme.spacings.aroundSection2xs),
            text = stringResource(id = licence.bodyResId),
            style = FtvTheme.typography.bodySmallRegular,
            color = FtvTheme.colors.fgNeutralStrongestStatic,
        )
    }
}

/**
 * Renders the full provider list with the default modifier for the IDE preview.
 */
@Composable
@Preview
private fun LicencesPreview() {
    LicencesContainer()
}
