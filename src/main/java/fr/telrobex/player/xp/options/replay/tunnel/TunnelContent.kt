/*
 * Draws the replay tunnel panel: a column with a header and a scrollable list of cells, one per
 * TunnelItem, where the cell at currentIndex is shown as selected. On first composition it calls
 * onTunnelDisplayed and, when currentIndex points into items, jumps the list to that entry. Taps
 * on a cell pass that cell's item to onSelectTunnelItem, and the header's close action calls
 * onClose.
 */
package fr.telrobex.player.xp.options.replay.tunnel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.LocalCustomColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsContentHeader
import fr.telrobex.player.xp.options.OptionsList
import fr.telrobex.player.xp.options.replay.tunnel.component.ImageShape
import fr.telrobex.player.xp.options.replay.tunnel.component.TunnelCell

@Composable
fun TunnelContent(
    modifier: Modifier = Modifier,
    items: List<TunnelItem>?,
    title: String?,
    currentIndex: Int,
    @DrawableRes closeIcon: Int?,
    imageShape: ImageShape = ImageShape.RECTANGLE,
    onTunnelDisplayed: () -> Unit,
    onSelectTunnelItem: (TunnelItem) -> Unit,
    onClose: () -> Unit,
) {
    // The same state object is passed to OptionsList and used by the launch effect, so the first
    // scroll moves the list that is shown.
    val lazyListState = rememberLazyListState()

    // remember keeps a single connection across recompositions; onPreScroll returns Offset.Zero,
    // so it takes none of the scroll before the list handles it.
    val nestedScrollConnection = remember {
        @Suppress("EmptyFunctionBlock")
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                return Offset.Zero
            }
        }
    }

    // Keyed on Unit, this runs once when TunnelContent enters the composition, not again when
    // currentIndex or items change.
    LaunchedEffect(Unit) {
        onTunnelDisplayed()
        // getOrNull guards the scroll: if items is null, or currentIndex is negative or too large
        // (index 5 in a 3-item list), the list stays at the top.
        items.orEmpty().getOrNull(currentIndex)?.let {
            lazyListState.scrollToItem(currentIndex)
        }
    }

    Column(
        modifier = modifier
            .background(LocalCustomColors.current.backgroundBrush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or blank title such as "  " falls back to the default tunnel title resource.
        OptionsContentHeader(
            title = title?.takeIf { it.isNotBlank() }
                ?: stringResource(R.string.ftv_player_replay_options_tunnel_title),
            a11yHideIconLabel = R.string.ftv_player_a11y_replay_options_hide_tunnel,
            closeIcon = closeIcon,
            onClose = onClose,
        )

        // Selection is by position: only the cell whose index equals currentIndex is marked
        // selected.
        OptionsList(
            modifier = Modifier
                .nestedScroll(nestedScrollConnection)
                .padding(horizontal = 18.dp),
            state = lazyListState,
            list = items,
            content = { index, item ->
                TunnelCell(
                    modifier = Modifier
                        .fillMaxWidth(),
                    item = item,
                    imageShape = imageShape,
                    isSelected = currentIndex == index,
                    onSelectItem = { onSelectTunnelItem(item) }
                )
            },
        )
    }
}
