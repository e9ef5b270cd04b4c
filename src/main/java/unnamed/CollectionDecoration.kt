/*
 * Draws a metadata header on top of a background image whose top corners are rounded by 76 dp. A
 * preview function stacks two identical headers 16 dp apart, aligned to the start.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
@Preview
fun ChannelHeaderPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CollectionDecoration(MetaDataHeaderUiState("https://via.placeholder.com/300", ImageUrl.Kid(null)))
        CollectionDecoration(MetaDataHeaderUiState("https://via.placeholder.com/300", ImageUrl.Kid(null)))
    }
}

@Composable
fun CollectionDecoration(
    state: MetaDataHeaderUiState,
    modifier: Modifier = Modifier,
) {
    // The clip is applied before the image background, so the background is cut to the rounded
    // corners too. With no background in the state, an empty Multiple image URL is passed instead.
    // The minimum height is 440 dp on large screens and 140 dp on other screens.
    HeaderMetaData(
        headerUiState = state,
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 76.dp, topEnd = 76.dp))
            .imageBackground(
                url = state.background ?: ImageUrl.Multiple(null),
                minHeight = if (isLargeScreen()) 440.dp else 140.dp,
            ),
    )
}
