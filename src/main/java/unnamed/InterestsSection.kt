/*
 * Renders a titled section with a row of tabs above a list of poster cards. The chosen tab is kept
 * locally and also reported to the caller through onIndexChange. The gap, the card list, its
 * optional top button and the card click handling appear only when items is non-null.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.UUID

@Composable
public fun InterestsSection(
  section: HomeSection.Interests,
  items: ItemList<CardState<PosterItem>>?,
  modifier: Modifier = Modifier,
  downloadStateProvider: ItemList<DownloadState> = emptyItemList(),
  onIndexChange: (Int) -> Unit = {
  },
  onTap: () -> Unit = {
  },
  onCardClick: (UUID) -> Unit = {
  },
  onCardLongClick: (UUID) -> Unit = {
  },
) {
  // Starts at the first tab and survives recomposition through remember; it is never derived from
  // section, so the caller must react to onIndexChange to load the matching items.
  var selectedIndex by remember { mutableIntStateOf(value = 0) }
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
  ) {
    Text(
      text = section.title,
      modifier = Modifier.padding(
        top = if (WindowSizeCheck.isCompact()) AppTheme.spacing.sectionTopCompact
        else AppTheme.spacing.sectionTop
      )
    )
    TabsRow(
      items = section.itemIds,
      selectedIndex = selectedIndex,
      onTabClick = { index ->
        selectedIndex = index
        onIndexChange(index)
      },
      modifier = Modifier.fillMaxWidth().wrapContentHeight()
    )
    // A null list hides both the gap and the card section, leaving only the title and tabs.
    if (items != null) {
      Spacer(modifier = Modifier.size(AppTheme.spacing.sectionGap))
      DefaultSection<PosterItem>(
        null,
        itemState = items,
        itemWidth = 10.dp,
        modifier = Modifier,
        topContent = {
          section.bottomItem?.let { data ->
            ButtonLabel(
              text = data.content,
              modifier = Modifier.wrapContentWidth(),
              onClick = onTap,
              size = ButtonLabelSize.Large
            )
          }
        },
        showBadge = section.isSponsored,
        itemContent = { state, id ->
          PosterCard(
            poster = state.poster,
            onCardClick = { onCardClick(id) },
            downloadState = downloadStateProvider,
            onCardLongClick = { onCardLongClick(id) },
            contentState = state.action,
          )
        }
      )
    }
  }
}
