/*
 * Shows a scrolling list of licence cards. LicencesContainer reads the list from
 * LicencesScreenState.licences() and emits one LicencesCard per entry, in list order. Each card
 * shows a title and a description taken from string resources, with colours, type and spacing from
 * AppTheme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Stacks the title above the description, separated by textSpacing and aligned to the start edge.
 */
@Composable
private fun LicencesCard(
    licence: LicenceItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.textSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(licence.titleRes),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.titleStyle,
        )

        // The background comes before the padding in the modifier chain, so the rounded surface
        // colour also fills the padded area around the text.
        Text(
            text = stringResource(licence.descriptionRes),
            modifier =
                Modifier
                    .background(
                        color = AppTheme.colors.surface,
                        shape = RoundedCornerShape(AppTheme.shapes.medium),
                    ).padding(AppTheme.spacing.cardPadding),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodyStyle,
        )
    }
}

@Composable
fun LicencesContainer(modifier: Modifier = Modifier) {
    // Not wrapped in remember, so this runs again on every recomposition of the container.
    val licences = LicencesScreenState.licences()
    // Content padding is vertical only, adding containerPadding above the first card and below the
    // last one.
    LazyColumn(
        modifier = modifier,
        contentPadding =
            PaddingValues(
                horizontal = 0.dp,
                vertical = AppTheme.spacing.containerPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
    ) {
        // Items have no key, so they are tracked by position. The contentType lambda returns null
        // for every item, so all cards share one content type.
        items(
            count = licences.size,
            contentType = { null },
        ) { i ->
            LicencesCard(
                licence = licences[i],
            )
        }
    }
}
