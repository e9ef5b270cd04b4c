/*
 * Shows a two-tab switcher for live options: a rounded TabRow with two titles, and below it the
 * content of whichever tab is selected. The selected index lives in local Compose state. It is
 * seeded from isFirstTabSelected and updated on each click, which also tells the caller through
 * onTabChanged whether the first tab is now selected. Each tab replaces its accessibility text
 * with a prefix resource followed by its visible title. Only the unselected tab exposes a click
 * label to assistive services.
 */
package fr.telrobex.player.xp.options.live.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setText
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

/**
 * The caller's titles map to fixed indices, first to 0 and second to 1, and the two content
 * lambdas follow the same order.
 */
@Composable
fun LiveOptionsTab(
    modifier: Modifier = Modifier,
    tabModifier: Modifier = Modifier,
    firstTabTitle: String,
    secondTabTitle: String,
    isFirstTabSelected: Boolean,
    firstListContent: @Composable ColumnScope.() -> Unit,
    secondListContent: @Composable ColumnScope.() -> Unit,
    onTabChanged: (isFirstTabSelected: Boolean) -> Unit,
) {
    // Order matters: the click handler and the bottom content switch both treat index 0 as the
    // first tab.
    val tabDetails = listOf(
        firstTabTitle,
        secondTabTitle,
    )
    // remember has no key, so isFirstTabSelected is only read on first composition; after that,
    // clicks alone change the index, even if the parent passes a different value.
    var selectedTabIndex by remember {
        mutableIntStateOf(if (isFirstTabSelected) 0 else 1)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The empty indicator and divider remove the default Material underline; the selected tab
        // draws its own underline inside its content instead.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = PlayerColors.Background.octonary,
            contentColor = Color.Blue,
            indicator = {},
            divider = {},
            modifier = tabModifier
                .clip(RoundedCornerShape(8.dp)),
        ) {
            tabDetails.forEachIndexed { index, tabTitle ->
                val tabSelected = selectedTabIndex == index
                // This label is resolved once per tab and is only used for the click label set in
                // the semantics below.
                val a11yTabChanged =
                    stringResource(R.string.ftv_player_a11y_live_options_display_tab)
                // The click stores the new index and then reports whether it equals 0; for
                // example, clicking the second tab (index 1) calls onTabChanged(false).
                Tab(
                    selected = tabSelected,
                    onClick = {
                        selectedTabIndex = index
                        onTabChanged(selectedTabIndex == 0)
                    },
                    content = {
                        val tabA11yTitle = if (index == 0) stringResource(R.string.ftv_player_a11y_live_options_title_first_tab)
                        else {
                            // The accessibility prefix is picked by position, so it always matches
                            // tab order, whatever the title text is.
                            stringResource(R.string.ftv_player_a11y_live_options_title_second_tab)
                        }
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            Text(
                                text = tabTitle,
                                Modifier
                                    .clearAndSetSemantics {
                                        // clearAndSetSemantics drops the Text's own semantics, so
                                        // the tab is announced as the prefix, a space, then the
                                        // visible title.
                                        this.text = AnnotatedString("$tabA11yTitle $tabTitle")
                                    }
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                                    .align(alignment = Alignment.Center),
                                fontWeight = if (tabSelected) {
                                    FontWeight.Bold
                                } else {
                                    FontWeight.Normal
                                },
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.subtitle2,
                            )
                            // Only the selected tab draws this 3dp, 144dp-wide bar, centered at
                            // the bottom of its 36dp-high tab.
                            if (tabSelected) {
                                Divider(
                                    color = PlayerColors.Background.primaryReverse,
                                    thickness = 3.dp,
                                    modifier = Modifier
                                        .width(144.dp)
                                        .align(Alignment.BottomCenter),
                                )
                            }
                        }
                    },
                    modifier = Modifier
                        .height(36.dp)
                        .semantics(mergeDescendants = true) {
                            // Only a label is supplied here, with no action. takeIf yields null
                            // for the selected tab, so a label is only announced on the tab that
                            // would change selection.
                            this.onClick(
                                label =
                                    a11yTabChanged.takeIf { !tabSelected },
                                action = null,
                            )
                        }
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = if (tabSelected) PlayerColors.Background.nonary else Color.Transparent),
                    selectedContentColor = PlayerColors.Foreground.quartenary,
                    unselectedContentColor = PlayerColors.Foreground.quinary,
                )
            }
        }

        // An 18dp gap separates the tab row from the list content.
        Spacer(Modifier.height(18.dp))
        // Only the selected tab's content is composed. Switching tabs removes the other lambda
        // from composition, so any state it keeps with remember is lost.
        if (selectedTabIndex == 0) firstListContent(this)
        else secondListContent(this)
    }
}
