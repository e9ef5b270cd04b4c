/*
 * Draws a date as a Material 3 tab whose content stacks the formatted day, the day number and the
 * month, plus a themed underline indicator. DateTab passes the selected flag to DateTabContent.
 * DateTabContent hands that flag to rememberValue on a ColorState built by textColorState and uses
 * the returned color for all three labels. setFullMonthDescription gives the month label the full
 * month name for accessibility. TabIndicator draws a bar of themed height and color, placed
 * through tabIndicatorOffset and inset by the horizontal padding.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

@Composable
fun DateTab(
    item: DateUiModel,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // selectedContentColor is themed here, but each Text below sets its own color, so the labels
    // follow colorState2 rather than the tab's content color.
    Tab(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        selectedContentColor = AppTheme.colors().tabSelectedContent(),
        content = { DateTabContent(selected, item) }
    )
}

@Composable
private fun DateTabContent(
    selected: Boolean,
    item: DateUiModel
) {
    // Large and small screens currently share the same spacing
    val spacing = if (WindowSizeCheck.isLargeScreen()) AppTheme.spacings().dateTabSpacing() else AppTheme.spacings().dateTabSpacing()
    val colorState = textColorState()
    // One color is computed from selected and shared by the day, number and month labels, so all
    // three switch together when selection changes.
    val colorState2 = colorState.rememberValue(selected)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Text(
                text = TextFormatter.formatDay(item.day),
                color = colorState2,
                style = AppTheme.typography().dateTabLabel()
            )
            Spacer(modifier = Modifier.size(spacing))
            Text(
                text = item.number,
                color = colorState2,
                style = AppTheme.typography().dateTabNumber()
            )
            Spacer(modifier = Modifier.size(spacing))
            Text(
                text = item.month,
                color = colorState2,
                style = AppTheme.typography().dateTabLabel(),
                modifier = Modifier.semantics {
                    // Screen readers get item.fullMonth in place of the short month text that is
                    // shown.
                    setFullMonthDescription(item, this)
                }
            )
            Spacer(modifier = Modifier.size(spacing))
        }
    )
}

private fun setFullMonthDescription(item: DateUiModel, semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.contentDescription = item.fullMonth
}

@Composable
fun TabIndicator(currentTabPosition: TabPosition2, horizontalPadding: Dp) {
    // Padding comes after tabIndicatorOffset, so it insets the bar within the area that offset
    // gives; a horizontalPadding of 8.dp trims 8.dp from each side.
    val modifier = tabIndicatorOffset(Modifier, currentTabPosition)
        .padding(horizontal = horizontalPadding)
    Box(
        modifier = modifier
            .height(height = AppTheme.sizes().tabIndicatorHeight())
            .background(
                color = AppTheme.colors().tabIndicator()
            )
    )
}

@Composable
private fun textColorState(): ColorState<Color> {
    // disabled is null, so this state carries no separate color for a disabled tab.
    return ColorState(
        selected = AppTheme.colors().textSelected(),
        default = AppTheme.colors().textDefault(),
        disabled = null
    )
}
