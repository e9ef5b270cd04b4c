/*
 * Lays out a full-screen TV page as layers stacked in a Box: an optional background, then a padded
 * column with optional top content above a vertically scrolling lazy list of rows, then an
 * optional overlay drawn on top. The one LazyListState is passed to background, overlay, header,
 * top content and footer, so each can react to the list's scroll position. The FocusMapController
 * is handed unchanged to the header, each row, the top content and the footer. Rows are keyed by
 * carousel uuid or error url, with optional header and footer items around them.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import kotlinx.collections.immutable.ImmutableList

@Composable
fun TvScreen(
    row: @Composable LazyItemScope.(
        rowIndex: Int,
        item: TvUiState.Success.SuccessItem,
        focusMapController: FocusMapController
    ) -> Unit,
    rows: ImmutableList<TvUiState.Success.SuccessItem>,
    spacing: Dp,
    innerContentPadding: PaddingValues,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    background: (@Composable BoxScope.(listState: LazyListState) -> Unit)? = null,
    overlay: (@Composable BoxScope.(listState: LazyListState) -> Unit)? = null,
    header: (@Composable LazyItemScope.(listState: LazyListState, focusMapController: FocusMapController) -> Unit)? = null,
    topContent: (@Composable ColumnScope.(listState: LazyListState, focusMapController: FocusMapController) -> Unit)? = null,
    footer: (@Composable LazyItemScope.(listState: LazyListState, focusMapController: FocusMapController) -> Unit)? = null,
    lazyContentPadding: PaddingValues = PaddingValues(0.dp),
    listState: LazyListState = rememberLazyListState(),
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Invoked first so it sits beneath the column and the overlay in the Box's drawing order.
        background?.invoke(this, listState)

        // innerContentPadding pads the whole column, including the top content, unlike
        // lazyContentPadding, which applies only inside the list's scrollable area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = innerContentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top content stays outside the LazyColumn, so it does not scroll with the rows; the
            // list takes the height left below it.
            topContent?.invoke(this, listState, focusMapController)

            // The spacing goes between every list item, including between the header, the rows and
            // the footer.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = lazyContentPadding,
                verticalArrangement = Arrangement.spacedBy(
                    space = spacing,
                    alignment = Alignment.Top
                )
            ) {
                if (header != null) {
                    item(key = "header_key") {
                        header.invoke(this, listState, focusMapController)
                    }
                }
                // Keys must be unique across the whole list, so each carousel uuid and error url
                // may appear only once. contentType lets Compose reuse item compositions only
                // between rows of the same subclass.
                items(
                    count = rows.size,
                    key = { index ->
                        when (val item = rows[index]) {
                            is TvUiState.Success.SuccessItem.Carousel -> item.item.uuid
                            is TvUiState.Success.SuccessItem.Error -> item.item.url
                        }
                    },
                    contentType = { index -> rows[index]::class },
                ) { index ->
                    val item = rows[index]
                    // The header occupies the first list position
                    val rowIndex = if (header != null) index + 1 else index
                    // For example, with a header the first row gets rowIndex 1 and the third gets
                    // 3, matching their list positions; without one they get 0 and 2. The footer
                    // never shifts these indices.
                    row.invoke(this, rowIndex, item, focusMapController)
                }
                if (footer != null) {
                    item(key = "footer_key") {
                        footer.invoke(this, listState, focusMapController)
                    }
                }
            }
        }
        // Invoked last, so it draws over the background and the list.
        overlay?.invoke(this, listState)
    }
}
