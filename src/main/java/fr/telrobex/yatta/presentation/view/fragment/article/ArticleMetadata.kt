/*
 * Renders an article's metadata as a top-aligned, start-aligned column: a publish date line, an
 * update date line, then a reading-time row. Each of the three MetaData fields is optional, and a
 * null field emits nothing, so an all-null MetaData yields an empty Column. The preview feeds
 * sample strings through PreviewTheme.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme

@Composable
fun ArticleMetadata(
    metaData: ArticleUiStateItem.MetaData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The dates arrive as display-ready strings and are shown verbatim, with no formatting
        // here.
        metaData.publishDate?.let { publishDate ->
            Text(
                text = publishDate,
                style = FtvTheme.typography.bodyLargeRegular,
            )
        }
        metaData.updateDate?.let { updateDate ->
            Text(
                text = updateDate,
                style = FtvTheme.typography.bodyLargeRegular,
            )
        }
        // The divider lives inside the readingTime branch, so it appears only when a reading time
        // exists. If both dates are null, the divider becomes the column's first child.
        metaData.readingTime?.let { readingTime ->
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = FtvTheme.spacings.betweenCompXl,
                    ),
                thickness = 1.dp,
                color = FtvTheme.colors.innerBorderNeutralWeakStatic,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd),
            ) {
                // A null contentDescription makes the icon decorative, so accessibility services
                // read only the adjacent reading-time text.
                Icon(
                    painter = painterResource(id = R.drawable.ic_timer_outlined),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = FtvTheme.colors.fgNeutralWeakStatic,
                )
                // The text uses the same weak foreground color as the icon tint, so the row reads
                // as one muted unit.
                Text(
                    text = readingTime,
                    color = FtvTheme.colors.fgNeutralWeakStatic,
                    style = FtvTheme.typography.bodyLargeRegular,
                )
            }
        }
    }
}

@Preview
@Composable
private fun ArticleMetadataPreview() {
    PreviewTheme {
        // The preview sets all three fields, so every branch, including the divider, renders.
        ArticleMetadata(
            metaData = ArticleUiStateItem.MetaData(
                readingTime = "3 min de lecture",
                publishDate = "Publié le 23/10/2023 à 14h30",
                updateDate = "Mis à jour le 23/10/2023 à 15h00",
            )
        )
    }
}
