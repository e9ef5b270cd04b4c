/*
 * Lays out a section of cards as a fixed-column staggered grid. RegularCardGridSection pads the
 * section by the device margin and passes its title, items, columns and spacing to GridSection,
 * which stacks a SectionTitle above CardGrid. CardGrid draws each item through the caller's
 * itemContent and adds the optional header composable as one more grid cell. The grid never
 * scrolls by itself, and its height is capped by its row count, which gives it a bounded height.
 */
package unnamed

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
import java.util.UUID
import kotlin.math.ceil

@Composable
fun <CONTENT> CardGrid(
    items: PreviewParam<CarouselCardUiState<CONTENT>>,
    columns: Int,
    itemContent: @Composable (CarouselCardUiState<CONTENT>, carouselItemId: UUID) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp? = null,
    header: (@Composable () -> Unit)? = null
) {
    val context = LocalContext.current
    val tablet = isTablet(context)

    // A null spacing falls back to the tablet or mobile horizontal margin, and the result becomes
    // the grid's horizontal content padding.
    val spacing = spacing ?: if (tablet) AppTheme.dimens.tabletHorizontalMargin else AppTheme.dimens.mobileHorizontalMargin

    // Upper bound for the grid height: 450.dp per row
    val height by remember(items.size, columns) {
        // The cap is recomputed only when the item count or the column count changes; for example,
        // 5 items in 2 columns give ceil(2.5) = 3 rows, so the maximum height is 1350.dp.
        mutableStateOf(450.dp * ceil(items.size.toDouble() / columns).toInt())
    }

    val modifier = modifier
        .heightIn(max = height)

    // With scrolling turned off, the grid only shows what fits within the height cap.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(columns),
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = spacing,
        ),
        verticalItemSpacing = AppTheme.dimens.gridSpacing,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.gridSpacing),
        userScrollEnabled = false
    ) {
        // Keying by id lets Compose keep each card's state when the list changes, so ids must be
        // unique within one grid; contentType lets cards of the same type reuse compositions.
        items(
            count = items.size,
            key = { items[it].id },
            contentType = { items[it].contentType }
        ) {
            itemContent(
                items[it],
                items[it].id
            )
        }
        // This cell is emitted after all the items, so the "header" always appears in the last
        // grid position.
        if (header != null) {
            item {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    header()
                }
            }
        }
    }
}

@Composable
fun RegularCardGridSection(
    section: SectionUiState.CardRegularGrid,
    modifier: Modifier = Modifier,
    items: PreviewParam<DownloadUiState> = emptyPreviewParam(),
    header: (type: Int, id: String) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    // This uses the same tablet or mobile margin choice as CardGrid's default spacing.
    val dz = if (isTablet(context)) AppTheme.dimens.tabletHorizontalMargin else AppTheme.dimens.mobileHorizontalMargin
    // Top padding is added only when a title will be drawn above the grid.
    val modifier = modifier
        .padding(
            start = dz,
            top = if (section.title != null) dz else 0.dp,
            end = dz,
            bottom = dz
        )
    // The header lambda is always passed as non-null, so CardGrid adds its extra cell even when
    // section.button is null and the cell draws nothing.
    GridSection(
        section.title,
        section.items,
        section.columns,
        modifier,
        section.spacing,
        header = {
            section.button?.let { bottomItem ->
                ButtonLabel(
                    bottomItem.label,
                    Modifier.wrapContentWidth(),
                    {
                        // Passes the button's type and id to the caller's header callback.
                        header(bottomItem.type, bottomItem.id)
                    }
                )
            }
        },
        itemContent = { carouselCardRegularUiState, carouselItemId ->
            CarouselCard(
                carouselCardRegularUiState.content,
                carouselCardRegularUiState.onClick,
                items,
                downloadProgress = carouselCardRegularUiState.downloadProgress,
                onDownloadClick = carouselCardRegularUiState.onDownloadClick
            )
        }
    )
}

/**
 * The same spacing goes to both the title and the grid so that their horizontal insets match.
 */
@Composable
fun <T> GridSection(
    title: String?,
    items: PreviewParam<CarouselCardUiState<T>>,
    columns: Int,
    modifier: Modifier = Modifier,
    spacing: Dp? = null,
    header: (@Composable () -> Unit)? = null,
    itemContent: @Composable (CarouselCardUiState<T>, carouselItemId: UUID) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(title = title, spacing = spacing)
        CardGrid(
            items = items,
            columns = columns,
            itemContent = itemContent,
            spacing = spacing,
            header = header
        )
    }
}
