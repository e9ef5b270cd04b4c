/*
 * Renders a horizontal date selector as a rounded, width-limited row around a scrollable tab strip
 * of date tabs, with previous and next arrow buttons added on tablets. Selection is owned by the
 * caller: DatePicker draws the indicator at selectedIndex and only reports the tapped or stepped
 * index through onClickDateAt. The preview functions keep that index in remembered state and write
 * each reported index back, which closes the loop.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * selectedIndex must point at an existing date, because the indicator reads
 * tabPositions[selectedIndex] directly.
 */
@Composable
fun DatePicker(
  dateUiModels: PreviewParam<DateUiModel>,
  selectedIndex: Int,
  onClickDateAt: (Int) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Tablet mode changes the background, the spacing and the width limits, and adds the arrow
  // buttons.
  val isTablet = WindowSizeCheck.isTablet()
  // The selected and unselected paddings set each tab's horizontal inset, and the selected value
  // also sizes the indicator.
  val isIndicatorPadding: Dp = AppTheme.dimens.selectedPadding
  val notIndicatorPadding: Dp = AppTheme.dimens.unselectedPadding
  val componentBackground =
    if (isTablet) AppTheme.colors.tabletBackground else AppTheme.colors.background
  val spaceBetweenDates = if (isTablet) AppTheme.dimens.tabletSpacing else AppTheme.dimens.spacing
  // Vertical tab padding always uses the unselected value, so tab height does not change with
  // selection.
  val itemVerticalPadding = AppTheme.dimens.unselectedPadding
  val paddingSize = AppTheme.dimens.containerHorizontal

  // Modifier order matters: the background is applied before the width limits and padding, so the
  // padding sits inside the rounded background.
  val baseModifier = modifier
    .background(componentBackground, RoundedCornerShape(AppTheme.shapes.corner))
    .then(
      if (isTablet) {
        Modifier.widthIn(min = MIN_WIDTH_TABLET.dp)
      } else {
        // Phones are held to 375–679 dp and tablets start at 680 dp with no upper bound, so the
        // two ranges meet without overlapping.
        Modifier.widthIn(min = MIN_WIDTH.dp, max = MAX_WIDTH.dp)
      },
    )
    .padding(paddingSize, AppTheme.dimens.containerVertical)

  Row(
    modifier = baseModifier,
    horizontalArrangement = Arrangement.spacedBy(spaceBetweenDates),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    if (isTablet) {
      // Disabled on the first date, and the coerce still clamps a step back from index 0 to 0
      // rather than -1.
      LeftArrowButtonIcon(
        enabled = selectedIndex > 0,
        onClick = {
          val newIndex = (selectedIndex - 1).coerceAtLeast(0)
          onClickDateAt(newIndex)
        },
        contentDescription = stringResource(R.string.date_picker_previous),
      )
    }

    // Weight 1 gives the tab strip all the width the arrows leave. Its indicator padding adds the
    // same spacing as the tab padding, so it lines up with the selected tab.
    CustomScrollableTabRow(
      selectedDateIndex = selectedIndex,
      backgroundColor = Color.Transparent,
      contentColor = Color.Transparent,
      edgePadding = 0.dp,
      indicator = { tabPositions ->
        TabIndicator(tabPositions[selectedIndex], isIndicatorPadding + spaceBetweenDates)
      },
      modifier = Modifier.weight(weight = 1.0f),
      minTabWidth = 0.dp,
      contentAlignment = Alignment.Center,
    ) {
      // For example, the selected tab gets selectedPadding plus spacing on each side, while every
      // other tab gets unselectedPadding plus spacing.
      dateUiModels.forEachIndexed { index, date ->
        val paddingStart = if (index == selectedIndex) isIndicatorPadding else notIndicatorPadding
        DateTab(
          date = date,
          isSelected = index == selectedIndex,
          onClick = { onClickDateAt(index) },
          itemModifier = Modifier.padding(
            horizontal = paddingStart + spaceBetweenDates,
            vertical = itemVerticalPadding,
          ),
        )
      }
    }

    if (isTablet) {
      // Enabled only before the last date: with 5 dates and index 4, 4 < 4 is false, and the
      // coerce caps any step at size - 1.
      RightArrowButtonIcon(
        enabled = selectedIndex < dateUiModels.size - 1,
        onClick = {
          val newIndex = (selectedIndex + 1).coerceAtMost(dateUiModels.size - 1)
          onClickDateAt(newIndex)
        },
        contentDescription = stringResource(R.string.date_picker_next),
      )
    }
  }
}

// Preview Composable
@Composable
fun DatePickerPreview(
  @PreviewParameter(DatePreviewProvider::class) dates: PreviewParam<DateUiModel>,
) {
  // Both previews delegate to the same stateful sample picker.
  PreviewDatesPicker(dates)
}

@Composable
@Preview(
  name = "DatePickerPreview",
  group = "Carousel-date-select v.1.1.0",
)
fun PreviewDatePickerShowkase(
  @PreviewParameter(DatePreviewProvider::class) dates: PreviewParam<DateUiModel>,
) {
  PreviewDatesPicker(dates)
}

// Dates Picker example
@Composable
private fun PreviewDatesPicker(dates: PreviewParam<DateUiModel>) {
  LightPreviewTheme {
    // Starts at index 2, so the preview data needs at least three dates for the indicator lookup.
    var index by remember { mutableIntStateOf(value = 2) }
    DatePicker(
      dateUiModels = dates.toPreviewParam(),
      selectedIndex = index,
      onClickDateAt = { index = it },
    )
  }
}

/**
 * Width bounds in dp, converted with .dp where they are used.
 */
private const val MIN_WIDTH = 375
private const val MAX_WIDTH = 679
private const val MIN_WIDTH_TABLET = 680
