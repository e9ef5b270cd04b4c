/*
 * Lays out cards in a non-scrolling staggered grid with a fixed column count, under an optional
 * header. RegularCardGridSection works out outer padding from the section state and the tablet
 * check, then hands the items and a footer button to GridSection. GridSection stacks
 * CarouselHeader above CardGrid. CardGrid caps its height from the row count and draws each item
 * through the supplied itemContent lambda, keyed by the item id. The footer, when given, takes one
 * extra cell after the items.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID
import kotlin.math.ceil

@Composable
fun <CONTENT> CardGrid(
    items: ImmutableList<CarouselItem<out CONTENT>>,
    columns: Int,
    itemContent: @Composable (CarouselItem<out CONTENT>, itemId: UUID) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp? = null,
    footer: (@Composable () -> Unit)? = null,
) {
    val isTablet = LocalContext.current.isTablet()
    // An explicit padding wins; only a null falls back to the tablet or phone spacing.
    val horizontalPadding = horizontalPadding
        ?: (if (isTablet) FtvTheme.spacings.aroundComp3xl else FtvTheme.spacings.aroundCompXl)

    // Dynamic height
    val minCardHeight = 450.dp
    // Every row is treated as exactly 450.dp tall, so the cap assumes no card is taller than that.
    val cardHeight = minCardHeight
    // Upper bound on the grid height is rows times 450.dp plus the spacing between rows,
    // recomputed when the cell count, column count or spacing changes. For example, 5 items in
    // 2 columns give 3 rows. The footer item counts as one extra cell.
    val rowSpacing = FtvTheme.spacings.betweenCompXl
    val totalHeight by remember(items.size, columns, footer != null, rowSpacing) {
        // Calculate number of rows needed
        val cellCount = items.size + if (footer != null) 1 else 0
        // With 4 items, a footer and 3 columns there are 5 cells, and ceil(5 / 3.0) gives 2 rows.
        val numberOfRows = ceil(cellCount.toDouble() / columns.toDouble()).toInt()
        // With no cells, numberOfRows is 0 and the coercion stops the spacing term from going
        // negative, so the cap is 0.dp. With 2 rows the cap is 900.dp plus one rowSpacing.
        mutableStateOf(numberOfRows * cardHeight + (numberOfRows - 1).coerceAtLeast(0) * rowSpacing)
    }

    // Scrolling is off and the height only has a maximum, so a shorter staggered layout can take
    // less than the cap.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(columns),
        modifier = modifier
            .heightIn(max = totalHeight),
        contentPadding = PaddingValues(
            vertical = 0.dp,
            horizontal = horizontalPadding,
        ),
        verticalItemSpacing = FtvTheme.spacings.betweenCompXl,
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        userScrollEnabled = false,
    ) {
        // Compose lazy layouts reject duplicate keys, so every item id must be unique within the
        // list. contentType lets compositions of the same kind be reused.
        items(
            count = items.size,
            key = { index -> items[index].id },
            contentType = { index -> items[index].contentType },
        ) { index ->
            itemContent(items[index], items[index].id)
        }

        if (footer != null) {
            // Added after every item, so the footer lands in the next free lane rather than across
            // the full row.
            item {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    footer()
                }
            }
        }
    }
}

@Composable
fun <T> GridSection(
    title: String?,
    items: ImmutableList<CarouselItem<out T>>,
    columns: Int,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp? = null,
    footer: (@Composable () -> Unit)? = null,
    itemContent: @Composable (CarouselItem<out T>, itemId: UUID) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header gets the same optional padding as the grid, and that padding may be null.
        CarouselHeader(title = title, padding = horizontalPadding)

        // No modifier is passed here, so the outer padding stays on the Column around both header
        // and grid.
        CardGrid(
            items = items,
            columns = columns,
            itemContent = itemContent,
            horizontalPadding = horizontalPadding,
            footer = footer,
        )
    }
}

@Composable
fun RegularCardGridSection(
    section: CarouselUiState.CardRegularGrid,
    modifier: Modifier = Modifier,
    list: ImmutableList<DownloadUiState> = persistentListOf(),
    onSectionClick: (bottomItemId: Int, sectionType: String) -> Unit = { _, _ -> },
) {
    val isTablet = LocalContext.current.isTablet()
    val defaultHorizontalPadding =
        if (isTablet) FtvTheme.spacings.aroundComp3xl else FtvTheme.spacings.aroundCompXl
    // Top padding is added only when a title is shown. The side and bottom padding are always
    // applied.
    val spacing = if (section.title != null) {
        defaultHorizontalPadding
    } else {
        0.dp
    }
    val sectionModifier = modifier.padding(
        start = defaultHorizontalPadding,
        top = spacing,
        end = defaultHorizontalPadding,
        bottom = defaultHorizontalPadding,
    )

    GridSection(
        title = section.title,
        items = section.items,
        columns = section.gridColumnsCount,
        modifier = sectionModifier,
        horizontalPadding = section.customHorizontalPadding,
        footer = {
            section.bottomItem?.let {
                ButtonLabel(
                    type = it.content,
                    modifier = Modifier.wrapContentWidth(),
                    onClick = { onSectionClick(it.id, it.sectionType.orEmpty()) },
                )
            }
        },
    ) { carouselCardRegularUiState, carouselItemId ->
        val cardUiState = carouselCardRegularUiState.content as CardUiState
        // The same download list is given to every card. The item id from the grid is not used
        // here.
        Card(
            uiState = cardUiState,
            action = carouselCardRegularUiState.action,
            list = list,
            deleteAction = carouselCardRegularUiState.deleteAction,
            downloadAction = carouselCardRegularUiState.downloadAction,
        )
    }
}
