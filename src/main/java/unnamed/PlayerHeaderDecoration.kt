/*
 * Draws a full-width column with the header metadata and, when there are event items, the header
 * actions below it, spaced by the theme's item spacing. Wide screens use wider padding for both
 * parts.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlayerHeaderDecoration(
    state: PageUiState,
    onItemCardClick: (EventCard) -> Unit,
    modifier: Modifier = Modifier,
    onHeaderAction: (MetaAction) -> Unit = {},
    eventListState: EventListState = EventListState(),
) {
    // This padding is used only for the actions; the metadata gets its own header padding, which
    // is zero on narrow screens.
    val velectraPadding =
        if (isWideScreen()) AppTheme.dimens().wideContentPadding() else AppTheme.dimens().contentPadding()
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens().itemSpacing()),
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderMetaData(
            headerMetaData = state.metaDataUiState,
            modifier =
            Modifier.padding(
                horizontal =
                if (isWideScreen()) AppTheme.dimens().wideHeaderPadding() else 0.dp,
            ),
            false,
            onHeaderAction = onHeaderAction,
        )
        // With no event items the actions block is left out, so no empty padded row is drawn.
        if (eventListState.items.isNotEmpty()) {
            HeaderActions(
                eventListState,
                onItemCardClick,
                Modifier.padding(horizontal = velectraPadding),
            )
        }
    }
}
