/*
 * Draws a collection header: CollectionDecoration passes a MetaDataHeaderUiState to HeaderMetaData
 * and decorates it with a rounded clip and triple arches matched to the state's category.
 * ChannelHeaderPreview stacks two identical kid-category samples for the IDE preview.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.drawTripleArches
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.HeaderMetaData
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.theme.isTablet

@Preview
@Composable
fun ChannelHeaderPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both samples use the same state, so the preview shows the decoration twice, 16.dp apart.
        CollectionDecoration(
            state = MetaDataHeaderUiState(
                background = "https://via.placeholder.com/300",
                categoryType = CategoryType.Kid(null),
            ),
        )
        CollectionDecoration(
            state = MetaDataHeaderUiState(
                background = "https://via.placeholder.com/300",
                categoryType = CategoryType.Kid(null),
            ),
        )
    }
}

@Composable
fun CollectionDecoration(
    state: MetaDataHeaderUiState,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(76.dp, 76.dp) rounds only the top-start and top-end corners, leaving the
    // bottom square. The clip comes before drawTripleArches, so what that modifier adds stays
    // inside the shape. A null categoryType falls back to Multiple(null), and the arches are
    // 440.dp high on tablets and 140.dp otherwise.
    HeaderMetaData(
        metaData = state,
        modifier = modifier
            .clip(RoundedCornerShape(76.dp, 76.dp))
            .drawTripleArches(
                categoryType = state.categoryType ?: CategoryType.Multiple(null),
                archHeight = (if (isTablet()) 440 else 140).dp,
            ),
    )
}
