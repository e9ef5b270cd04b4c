/*
 * Shows a two-tab switcher above one of two content lists, keeping the selected tab index as local
 * remembered state seeded from isFirstTabSelected. A tap on a tab updates that index, which
 * recomposes the row and swaps the list below, and reports the choice to the caller as a Boolean
 * through onTabChanged. Each tab also carries screen-reader text that joins a per-tab prefix with
 * its visible title.
 */
package fr.telrobex.player.xp.liveoptions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import fr.telrobex.player.ui.theme.PlayerColors.Background
import fr.telrobex.player.ui.theme.PlayerColors.Foreground
import fr.telrobex.player.xp.R

@Composable
internal fun LiveOptionsTab(
    modifier: Modifier = Modifier,
    firstTabTitle: String,
    secondTabTitle: String,
    isFirstTabSelected: Boolean,
    firstListContent: @Composable ColumnScope.() -> Unit,
    secondListContent: @Composable ColumnScope.() -> Unit,
    onTabChanged: (isFirstTabSelected: Boolean) -> Unit,
) {
    // Index 0 is the first tab and 1 the second. Because remember has no key, isFirstTabSelected
    // is read only once, so a later change from the caller does not move the selection while this
    // stays in the composition.
    var tabIndex by remember { mutableIntStateOf(if (isFirstTabSelected) 0 else 1) }
    // Position in this list is the tab index, so firstTabTitle is index 0 and secondTabTitle is
    // index 1.
    val tabs = listOf(firstTabTitle, secondTabTitle)

    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Indicator and divider are empty, so the selected tab is marked only by its nonary
        // background and bold text, both set below.
        TabRow(
            selectedTabIndex = tabIndex,
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(4.dp)),
            backgroundColor = Background.octonary,
            contentColor = Color.Blue,
            indicator = {},
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, title ->
                    val isSelected = index == tabIndex
                    val a11yClickLabelSelectTab = stringResource(R.string.ftv_player_a11y_live_options_display_tab)

                    // Clicking sets tabIndex first and then reports tabIndex == 0. For example,
                    // tapping the second tab (index 1) calls onTabChanged(false). The callback
                    // also fires when the tapped tab is already selected.
                    Tab(
                        selected = isSelected,
                        onClick = {
                            tabIndex = index
                            onTabChanged(tabIndex == 0)
                        },
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .semantics(mergeDescendants = true) {
                                // A selected tab gets a null label, so the custom select-tab click
                                // label is announced only for the tab that is not shown.
                                onClick(
                                    label = if (!isSelected) a11yClickLabelSelectTab else null,
                                    action = null
                                )
                            }
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                if (isSelected) Background.nonary else Color.Transparent
                            ),
                        selectedContentColor = Foreground.quartenary,
                        unselectedContentColor = Foreground.quinary
                    ) {
                        // The prefix is chosen by position, not by title, so it matches the tab
                        // whatever titles the caller passes.
                        val a11yTabTitle = if (index == 0) {
                            stringResource(R.string.ftv_player_a11y_live_options_title_first_tab)
                        } else {
                            stringResource(R.string.ftv_player_a11y_live_options_title_second_tab)
                        }

                        Text(
                            text = title,
                            modifier = Modifier
                                .clearAndSetSemantics {
                                    // clearAndSetSemantics drops the Text's own semantics, so a
                                    // screen reader reads only this string. That is the prefix, a
                                    // space, then the visible title.
                                    setText(
                                        AnnotatedString("$a11yTabTitle $title")
                                    )
                                }
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
            }
        )

        // Only the selected tab's list is composed. Switching tabs removes the other list from the
        // composition, so anything it keeps with remember is lost.
        if (tabIndex == 0) {
            firstListContent()
        } else {
            secondListContent()
        }
    }
}
