/*
 * Renders the header of an event list: a grid of live cards above a column of action buttons, with
 * every tap reported as the tapped EventCard through one shared callback. EventHeaderActions picks
 * which sections to show from the passed state. LiveHeaderActions sizes a grid by screen width and
 * fills it through populateLiveGrid, which draws each live with LiveHeaderAction.
 * ItemButtonHeaderActions maps each action card subtype to an icon and a label. Nothing here holds
 * state; all content comes from the parameters.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun EventHeaderActions(headerCardUiState: EventListState,
                           onItemClick: (EventCard) -> Unit,
                           modifier: Modifier = Modifier) {
    Column(modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.theme.dimens.spacingMedium),
        horizontalAlignment = Alignment.Start) {

        // With no lives the grid is left out entirely, so it takes up no space or spacing in the
        // column.
        if (headerCardUiState.lives.isNotEmpty())
            LiveHeaderActions(headerCardUiState.lives, onItemClick)

        // This section depends on the hasActionCards flag, not on whether actionCards is empty;
        // when the flag is true, whatever actionCards holds is drawn.
        if (headerCardUiState.hasActionCards)
            ItemButtonHeaderActions(headerCardUiState.actionCards, onItemClick)
    }
}


@Composable
fun ItemButtonHeaderActions(actionCards: List<EventCard>, onItemClick: (EventCard) -> Unit,
                               modifier: Modifier = Modifier) {
    Column(modifier
        .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.theme.dimens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        actionCards.forEach {
            // Button, IconButton and Link use fixed drawables and string resources, and Label
            // takes its icon and text from its content. Any other subtype, such as Live, draws
            // nothing here.
            when (it) {
                is EventCard.Button -> ItemActionButton(Res.drawable.ic_header_action,
                    onClick = Modifier.clickable { onItemClick(it) },
                    labelResource = Res.string.button_action_label,
                    contentDescription = Res.string.button_action_description)
                is EventCard.IconButton -> ItemActionButton(Res.drawable.ic_header_icon_action,
                    onClick = Modifier.clickable { onItemClick(it) },
                    labelResource = Res.string.icon_button_action_label,
                    contentDescription = Res.string.icon_button_action_description)
                is EventCard.Label -> ItemActionButton(it.content.icon,
                    onClick = Modifier.clickable { onItemClick(it) }, labelText = it.content.text)
                is EventCard.Link -> ItemActionButton(Res.drawable.ic_header_action,
                    onClick = Modifier.clickable { onItemClick(it) },
                    labelResource = Res.string.link_action_label)
                else -> {}
            }
        }
    }
}

@Composable
fun LiveHeaderAction(item: EventCard.Live, onClickAction: () -> Unit, modifier: Modifier = Modifier) {
    item.card.horizontalCard(onClickAction, modifier = modifier)
}

@Composable
fun LiveHeaderActions(lives: List<EventCard.Live>, onClick: (EventCard) -> Unit, modifier: Modifier = Modifier) {
    val config = LocalConfiguration.current
    val screenWidth = config.screenWidthDp.dp
    // The width comes from the whole screen configuration, not the space the parent gives this
    // composable.
    val windowSize = WindowWidthClass.of(screenWidth)
    // A Compact width class gives a single column, and every other class gives two.
    val gridCount = if (windowSize == WindowWidthClass.Compact) 1 else 2

    LazyVerticalGrid(columns = GridCells.Fixed(gridCount),
        modifier = modifier.heightIn(max = 440.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.theme.dimens.spacingSmall),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.theme.dimens.spacingSmall)) {
        populateLiveGrid(lives, onClick)
    }
}

private fun LazyGridScope.populateLiveGrid(
    lives: List<EventCard.Live>,
    onClick: (EventCard) -> Unit
) {
    items(count = lives.size) { index ->
        val live = lives[index]
        // Each click lambda captures its own live, so onClick receives the card that was tapped.
        LiveHeaderAction(item = live, onClickAction = { onClick(live) })
    }
}
