/*
 * Renders an interests picker screen. InterestsContainer collects the view model's UI state and
 * selected ids, then shows one of three things: a loading spinner, an error screen with retry, or
 * a lazy list of interest groups between header and footer slots taken from
 * InterestsComposables.current. Each group is drawn by InterestCollectionItem as a titled card of
 * checkboxes whose toggles go to viewModel.select, so the selection lives in the view model and
 * comes back through selectedIds. The view model's release is called when the container leaves
 * composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * Draws one group as a card of checkboxes; each checked state is read fresh from selectedIds on
 * every recomposition.
 */
@Composable
private fun InterestCollectionItem(
    selectedIds: InterestIdSet,
    group: InterestGroup,
    onSelect: (DisplayedInterest, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(
                color = AppTheme.colors.surface,
                shape = RoundedCornerShape(AppTheme.shapes.medium)
            )
            .fillMaxWidth()
            .padding(all = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = group.title,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.titleMedium,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            // A checkbox's visible state follows membership in selectedIds, so a toggle shows only
            // after the view model updates that set and this item recomposes.
            group.interests.forEach { interest ->
                var isSelected = interest.id in selectedIds

                // The callback passes the whole interest and its new checked value, so the caller
                // decides whether to add or remove it.
                Checkbox(
                    state = CheckboxState(
                        title = interest.label,
                        isChecked = isSelected,
                        isEnabled = true,
                    ),
                    onCheckedChange = { isChecked ->
                        isSelected = isChecked
                        onSelect(interest, isChecked)
                    }
                )
            }
        }
    }
}

@Composable
fun InterestsContainer(
    modifier: Modifier = Modifier,
    viewModel: InterestsViewModel = koinViewModel(),
) {
    // These are two separate flows, so a selection change recomposes with the new ids while the
    // loaded groups stay as they are.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selectedIds by viewModel.selectedIds.collectAsStateWithLifecycle()
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Binding uiState to a local val lets the Success branch smart cast and read groups, which
        // a delegated property would not allow.
        when (val state = uiState) {
            is InterestsUiState.Success -> {
                LazyColumn(
                    modifier = Modifier,
                    contentPadding = PaddingValues(vertical = AppTheme.spacing.large),
                    verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacing.xSmall),
                ) {
                    item {
                        // The header and footer come from a composition local, so the surrounding
                        // app supplies them; each gets the item scope it is drawn in.
                        InterestsComposables.current.InterestsHeaderItem(this)
                    }
                    // Keys join the index and the hash of the interest list, e.g. index 2 with
                    // hash 12345 gives "2-12345". The index keeps keys unique even when two groups
                    // hold equal lists.
                    items(
                        count = state.groups.size,
                        key = { index ->
                            val item = state.groups[index]
                            "$index-${item.interests.hashCode()}"
                        },
                        contentType = { null },
                        itemContent = { index ->
                            val item = state.groups[index]
                            InterestCollectionItem(
                                selectedIds = selectedIds,
                                group = item,
                                onSelect = viewModel::select,
                            )
                        }
                    )
                    item {
                        InterestsComposables.current.InterestsFooter(this)
                    }
                }
            }
            InterestsUiState.Loading -> {
                // As the only weighted child of the Column, this box takes the Column's remaining
                // height, and the loader is centred in it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.7f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Loader(modifier = Modifier.align(Alignment.Center))
                }
            }
            InterestsUiState.Error -> Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Retry calls fetch on the same view model, which is expected to move uiState back
                // through Loading or to Success.
                ErrorScreen(
                    onRetry = viewModel::fetch,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
    // Keyed on Unit, so it is set up once per entry into composition, and release runs only when
    // the container is removed, not on recomposition.
    DisposableEffect(Unit) {
        onDispose { viewModel.release() }
    }
}

/**
 * Draws a title and a subtitle, skipping any blank string; if both are blank, the column is empty,
 * and the 12dp spacing applies only between the lines that are shown.
 */
@Composable
private fun TitleAndSubtitle(
    titles: SectionTitles,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (titles.title.isNotBlank()) {
            Text(
                text = titles.title,
                color = AppTheme.colors.onSurface,
                style = style,
            )
        }

        if (titles.subtitle.isNotBlank()) {
            Text(
                text = titles.subtitle,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}
