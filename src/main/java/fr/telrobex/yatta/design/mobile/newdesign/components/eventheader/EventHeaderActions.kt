/*
 * Renders an event header made of a grid of live cards above a column of action buttons, and
 * reports each tap as the HeaderCard that was tapped. EventHeaderActions reads HeaderCardsUiState
 * and decides which of the two sections appear. LiveHeaderActions picks a fixed column count from
 * the screen width and draws each LiveCard through LiveHeaderAction as a HorizontalCard.
 * ItemButtonHeaderActions maps each action-card subtype to an ItemActionButton with its own icon
 * and texts. Every click callback gets the card itself, so the caller decides what a tap does.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.HorizontalCard
import fr.telrobex.yatta.design.mobile.theme.DisplayType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import kotlinx.collections.immutable.ImmutableList

/**
 * Displaying HeaderCard.LiveCard as HorizontalCard component
 * in a adaptive Grid layout depending on device width and the action cards
 * as ItemActionButton component in a Column
 **/


// Constant values
private const val SINGLE_COLUMN_COUNT = 1
/**
 * Column counts for the live grid: one on Compact width, two on any other DisplayType.
 */
private const val DOUBLE_COLUMN_COUNT = 2


@Composable
fun EventHeaderActions(
    headerCardUiState: HeaderCardsUiState,
    onItemClick: (HeaderCard) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp4xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty lives list adds no grid, so no grid and no gap above the action buttons appear.
        if (headerCardUiState.lives.isNotEmpty()) {
            LiveHeaderActions(
                lives = headerCardUiState.lives,
                onClick = onItemClick
            )
        }

        // Only the displayActions flag is checked here, so the action column is still added when
        // actions is empty.
        if (headerCardUiState.displayActions) {
            ItemButtonHeaderActions(
                actionCards = headerCardUiState.actions,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
fun ItemButtonHeaderActions(
    actionCards: ImmutableList<HeaderCard>,
    onItemClick: (HeaderCard) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start
    ) {
        // Buttons follow the order of actionCards, with at most one button per card.
        for (item in actionCards) {
            when (item) {
                is HeaderCard.Epg -> {
                    // Epg and Results take all their icon and text resources from fixed ids, so
                    // every card of these types looks the same.
                    ItemActionButton(
                        iconRes = R.drawable.ic_calendar,
                        modifier = Modifier.clickable { onItemClick(item) },
                        titleRes = R.string.event_card_program_title,
                        subtitleRes = R.string.event_card_program_subtitle
                    )
                }

                is HeaderCard.Results -> {
                    ItemActionButton(
                        iconRes = R.drawable.ic_cup_results,
                        modifier = Modifier.clickable { onItemClick(item) },
                        titleRes = R.string.event_card_results_title,
                        subtitleRes = R.string.event_card_results_subtitle
                    )
                }

                is HeaderCard.Channel -> {
                    // Channel is the only branch whose icon and text come from the card's own
                    // data: ctaConfig.label becomes the subtitle and no title is set.
                    ItemActionButton(
                        subtitle = item.ctaConfig.label,
                        iconRes = item.ctaConfig.icon,
                        modifier = Modifier.clickable { onItemClick(item) }
                    )
                }

                is HeaderCard.Event -> {
                    ItemActionButton(
                        iconRes = R.drawable.ic_calendar,
                        titleRes = R.string.all_event_label,
                        modifier = Modifier.clickable { onItemClick(item) },
                    )
                }

                is HeaderCard.SeeLive -> {
                    // SeeLive is the only branch that passes isLive = true.
                    ItemActionButton(
                        titleRes = R.string.see_live,
                        modifier = Modifier.clickable { onItemClick(item) },
                        iconRes = R.drawable.ic_dot_separator,
                        isLive = true
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Shows one live card as a HorizontalCard built from its horizontalUiState. The click handler
 * takes no argument, so the caller binds the card in the lambda.
 */
@Composable
fun LiveHeaderAction(
    item: HeaderCard.LiveCard,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    HorizontalCard(
        uiState = item.horizontalUiState,
        onClickAction = onClickAction,
        modifier = modifier,
    )
}


@Composable
fun LiveHeaderActions(
    lives: ImmutableList<HeaderCard.LiveCard>,
    onClick: (HeaderCard) -> Unit,
    modifier: Modifier = Modifier
) {
    // DisplayType is derived from the current screen width in dp, so the column count follows the
    // device width and orientation.
    val displayType = DisplayType.fromWith(LocalConfiguration.current.screenWidthDp.dp)

    // Columns count depending on DisplayType
    val columnCount = when (displayType) {
        DisplayType.Compact -> SINGLE_COLUMN_COUNT
        else -> DOUBLE_COLUMN_COUNT
    }

    // The height is capped at 440.dp, and rows beyond that height scroll inside the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        modifier = modifier
            .heightIn(max = 440.dp)
            .fillMaxWidth(),
        content = {
            items(lives) { item ->
                LiveHeaderAction(
                    item = item,
                    onClickAction = { onClick(item) }
                )
            }
        }
    )
}

@Preview
@Composable
private fun EventHeaderActionsPreview() {
    PreviewTheme {
    }
}
