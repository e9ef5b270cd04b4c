/*
 * Draws a clickable select trigger: an outer bordered box around an inner bordered row holding
 * label text and an arrow_down icon, with border and text colors resolved from the pressed state.
 * Three previews render SeasonSelectTrigger with season lists of different lengths, once for each
 * size the parameter provider supplies.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

/**
 * Holds no selection state of its own. Passing in a shared interactionSource lets the caller
 * observe the same presses that drive the colors.
 */
@Composable
fun SelectTrigger(
    uiState: SeasonItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: SelectTriggerSize = SelectTriggerSize.Medium,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The clickable modifier below emits into this same source, so the colors change while the box
    // is held down.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Each color is resolved with disabled fixed to false, matching the clickable, which is always
    // enabled.
    val innerBorderColor = uiState.innerBorderColor.resolveState(isPressed, disabled = false)
    val borderColor = uiState.borderColor.resolveState(isPressed, disabled = false)
    val textColor = uiState.textColor.resolveState(isPressed, disabled = false)

    // Modifier order matters here. The outer border is drawn first, and the padding then insets
    // the clickable, so the medium-spacing gap inside the outer border does not take clicks.
    Box(
        modifier = modifier
            .border(
                width = uiState.borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(uiState.borderRadius),
            )
            .padding(AppTheme.spacing.medium)
            .clickable(
                enabled = true,
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                role = Role.Button,
                onClick = onClick
            )
    ) {
        // The size variant sets separate start and end padding and one shared vertical value,
        // while itemSpacing sets the gap between the text and the icon.
        Row(
            modifier = Modifier
                .border(
                    width = uiState.innerBorderWidth,
                    color = innerBorderColor,
                    shape = RoundedCornerShape(uiState.innerBorderRadius)
                )
                .padding(
                    start = size.paddingLeft,
                    top = size.paddingVertical,
                    end = size.paddingRight,
                    bottom = size.paddingVertical,
                ),
            horizontalArrangement = Arrangement.spacedBy(size.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = uiState.text,
                style = AppTheme.typography.body,
                color = textColor
            )
            // The icon has no content description and is tinted with the text color, so it tracks
            // the pressed state too.
            Icon(
                painter = painterResource(Res.drawable.arrow_down),
                contentDescription = null,
                modifier = Modifier
                    .width(AppTheme.sizes.iconWidth)
                    .height(AppTheme.sizes.iconHeight),
                tint = textColor
            )
        }
    }
}

/**
 * Each preview renders once per size from SelectTriggerSizePreviewParameterProvider. This one uses
 * the two-item list with its last item selected.
 */
@Preview(
    group = "Select Trigger v.1.0.1",
    name = "Select Trigger"
)
@Composable
fun SelectTriggerShortListPreview(
    @PreviewParameter(SelectTriggerSizePreviewParameterProvider::class)
    size: SelectTriggerSize,
) = PreviewTheme {
    SeasonSelectTrigger(
        items = twoSeasons,
        size = size,
        selectItem = twoSeasons.last(),
    )
}

@Preview(
    group = "Select Trigger v.1.0.1",
    name = "Select Trigger"
)
@Composable
fun SelectTriggerMediumListPreview(
    @PreviewParameter(SelectTriggerSizePreviewParameterProvider::class)
    size: SelectTriggerSize,
) = PreviewTheme {
    SeasonSelectTrigger(
        items = thirteenSeasons,
        size = size,
        selectItem = thirteenSeasons.last(),
    )
}

@Preview(
    group = "Select Trigger v.1.0.1",
    name = "Select Trigger"
)
@Composable
fun SelectTriggerLargeListPreview(
    @PreviewParameter(SelectTriggerSizePreviewParameterProvider::class)
    size: SelectTriggerSize,
) = PreviewTheme {
    // Index 14 requires allSeasons to hold at least fifteen entries, or the preview fails with an
    // index error.
    SeasonSelectTrigger(
        items = allSeasons,
        size = size,
        selectItem = allSeasons[14],
    )
}
