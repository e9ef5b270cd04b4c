/*
 * Shows the seasons as a centered, scrollable column with a bordered close button laid over the
 * bottom edge. A single index, where -1 means none, decides which row is highlighted. Tapping a
 * row stores its index and passes the item to the caller. When the screen first enters
 * composition, it looks up the current season, highlights it and scrolls to it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun SeasonListScreen(seasonUiState : SeasonItemModel,
                     items : ImmutableList<SeasonItemModel>,
                     onClose : () -> Unit,
                     modifier: Modifier = Modifier,
                     onSeasonClick : (SeasonItemModel) -> Unit = {}
) {
    val lazyListState = rememberLazyListState()
    // Kept with remember, so it lasts across recompositions but is reset to -1 when the screen
    // leaves composition.
    var selectedIndex by remember { mutableStateOf(-1)}
    val context = LocalContext.current

    Box(modifier = modifier
        .fillMaxSize()
        .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart

    ) {
        // The 80dp bottom padding leaves room under the last row so it is not hidden behind the
        // close button.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(bottom = 80.dp),
            state = lazyListState,
            reverseLayout = false,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // With a null key, rows are tracked by position, so the highlight follows the index
            // and not the season if the list changes order.
            itemsIndexed(items = items, key = null, contentType = { _, _ -> null }) { index, item ->
                SeasonItem(
                    item = item,
                    onClick = {
                        selectedIndex = index
                        onSeasonClick(item)
                    },
                    modifier = Modifier.clearAndSetSemantics {
                        // clearAndSetSemantics drops whatever SeasonItem reports to accessibility
                        // services, so each row is read only as its description and a button role.
                        contentDescription = item.description
                        role = Role.Button
                    },
                    selected = selectedIndex == index
                )

                Spacer(modifier = Modifier.height(AppTheme.spacing.large))
            }
        }

        ButtonLabel(
            model = ButtonStyle.TextButtonStyle.TextButtonStyleBordered(
                text = stringResource(R.string.season_list_close_label)
            ),
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(AppTheme.spacing.medium)
                .heightIn(min = 56.dp)
                .fillMaxWidth()
                .focusable(enabled = false)
                .semantics(
                    mergeDescendants = false
                ) {
                    // Reads the same string resource as the visible label, so a screen reader
                    // speaks the button text.
                    contentDescription = context.getString(R.string.season_list_close_label)
                }
        )
    }


    // Select the current season and bring it into view
    LaunchedEffect(Unit) {
        // indexOf matches by equals, so a current season that is not in items gives -1: nothing is
        // highlighted and no scroll happens. With the Unit key this runs once per entry into
        // composition, not again when items changes.
        selectedIndex = items.indexOf(seasonUiState)
        if (selectedIndex >= 0) lazyListState.scrollToItem(selectedIndex)
    }
}
