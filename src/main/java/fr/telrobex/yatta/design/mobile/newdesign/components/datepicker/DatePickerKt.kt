/*
 * Draws a rounded, horizontally scrolling row of date tabs in which one selected tab carries an
 * indicator, with previous and next arrow buttons added on either side on tablets. The caller owns
 * the selection: DatePicker never changes selectedIndex itself and only reports the wanted index
 * through onClickDateAt, whether it comes from a tab tap or an arrow press. It then redraws with
 * whatever selectedIndex the caller passes back. The preview functions close this loop with a
 * remembered local int state so the component can be tried on sample date lists.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.LeftArrowButtonIcon
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.RightArrowButtonIcon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.LightPreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.max
import kotlin.math.min

private const val version: String = "1.1.0"

/**
 * Built from version at compile time, so the preview group name reads "Carousel-date-select
 * v.1.1.0" and follows any change to version.
 */
private const val previewGroup: String = "Carousel-date-select v." + version

/**
 * Expects selectedIndex to lie in 0 until dateUiModels.size, because the indicator looks up
 * tabPositions[selectedIndex] with no bounds check, so an empty list or an out-of-range index
 * fails there.
 */
@Composable
@Version(version)
fun DatePicker(
    dateUiModels: ImmutableList<DateUiModel>,
    selectedIndex: Int,
    onClickDateAt: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tablets use the weak neutral background and phones the weaker one. The tab spacing below
    // switches between Xl and Md on the same isTablet() test.
    val containerColor = if (isTablet()) FtvTheme.colors.bgNeutralWeakStatic else FtvTheme.colors.bgNeutralWeakerStatic
    val spaceBetweenTab = if (isTablet()) FtvTheme.spacings.betweenCompXl else FtvTheme.spacings.betweenCompMd
    // startIndicatorPadding pads only the selected tab and the indicator.
    // horizontalSpaceBetweenTab pads unselected tabs horizontally and every tab vertically.
    val startIndicatorPadding = FtvTheme.spacings.aroundCompLg
    val horizontalSpaceBetweenTab = FtvTheme.spacings.aroundCompMd
    Row(
        modifier = modifier
            .background(
                color = containerColor,
                shape = RoundedCornerShape(FtvTheme.borders.radius2xl),
            )
            .then(
                if (isTablet()) {
                    // The tablet minimum of 680dp starts just above the phone range of 375 to
                    // 679dp, so the two width ranges never overlap.
                    Modifier.widthIn(min = 680.dp)
                } else {
                    Modifier.widthIn(min = 375.dp, max = 679.dp)
                },
            )
            .padding(
                horizontal = FtvTheme.spacings.betweenComp2xl,
                vertical = FtvTheme.spacings.betweenCompLg,
            ),
        horizontalArrangement = Arrangement.spacedBy(spaceBetweenTab),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isTablet()) {
            // The button is enabled only past the first date, and max clamps the target anyway: at
            // selectedIndex 0 it sends max(0, -1) = 0 instead of -1.
            LeftArrowButtonIcon(
                enabled = selectedIndex > 0,
                onClick = {
                    onClickDateAt(max(0, (selectedIndex - 1)))
                },
                contentDescription = stringResource(R.string.date_picker_button_controller_previous_description),
            )
        }
        // weight(1f) gives the tab row all the width left between the arrow buttons, or the whole
        // row on phones.
        CustomScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = { tabPositions: List<TabPosition> ->
                TabIndicator(
                    currentTabPosition = tabPositions[selectedIndex],
                    horizontalPadding = startIndicatorPadding + spaceBetweenTab,
                )
            },
            modifier = Modifier.weight(1f),
            alignment = Alignment.Center,
            tabMinWidth = 0.dp,
        ) {
            dateUiModels.forEachIndexed { index: Int, dateData: DateUiModel ->
                val isSelected = index == selectedIndex
                val currentIndex = index
                // The selected tab gets startIndicatorPadding + spaceBetweenTab on each side and
                // the others get horizontalSpaceBetweenTab + spaceBetweenTab, so the selected tab
                // widens to make room for the indicator.
                DateTab(
                    item = dateData,
                    isSelected = isSelected,
                    onClick = {
                        onClickDateAt(currentIndex)
                    },
                    modifier = Modifier.padding(
                        horizontal = (if (isSelected) startIndicatorPadding else horizontalSpaceBetweenTab) + spaceBetweenTab,
                        vertical = horizontalSpaceBetweenTab,
                    ),
                )
            }
        }
        if (isTablet()) {
            // The button is enabled only before the last date, and min clamps the target: with 5
            // dates and selectedIndex 4, it would send min(4, 5) = 4.
            RightArrowButtonIcon(
                enabled = selectedIndex < dateUiModels.size - 1,
                onClick = {
                    onClickDateAt(min((dateUiModels.size - 1), (selectedIndex + 1)))
                },
                contentDescription = stringResource(R.string.date_picker_button_controller_next_description),
            )
        }
    }
}

/**
 * Both previews render through PreviewDatesPicker; this one uses the screen-size preview set, and
 * the one below is named and grouped under previewGroup.
 */
@Composable
@PreviewScreenSizesFtv
fun DatePickerPreview(@PreviewParameter(DateRangeProvider::class) dates: ImmutableList<DateUiModel>) {
    PreviewDatesPicker(dates)
}

@Composable
@Preview(name = "DatePickerPreview", group = previewGroup)
fun PreviewDatePickerShowkase(@PreviewParameter(DateRangeProvider::class) dates: ImmutableList<DateUiModel>) {
    PreviewDatesPicker(dates)
}

@Composable
private fun PreviewDatesPicker(dateUiModels: ImmutableList<DateUiModel>) {
    LightPreviewTheme {
        // The preview starts on index 2, so the sample lists need at least three dates for the
        // indicator lookup to succeed.
        val selectedIndexState: MutableIntState = remember { mutableIntStateOf(2) }
        var selectedIndex by selectedIndexState
        val tabs = dateUiModels.toImmutableList()
        DatePicker(
            dateUiModels = tabs,
            selectedIndex = selectedIndex,
            onClickDateAt = { selectedIndex = it },
        )
    }
}
