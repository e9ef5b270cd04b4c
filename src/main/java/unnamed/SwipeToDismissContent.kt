/*
 * Wraps a horizontal card in a Material3 SwipeToDismissBox. Only the Default card type can be
 * swiped, and only from end to start, to reveal a background with a dismiss icon. One dismiss
 * state is shared by the box and the icon, and the icon's offset follows the swipe progress scaled
 * by the box width.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Preview(showBackground = true)
@Composable
fun PreviewSwipeToDismissContent() {
    val horizontalCard = HorizontalCardUi(
        cardInfo = CardInfo(
            label = LabelText(text = "Label"),
            title = "Diffusé le 22/12",
            duration = "1 h 32min",
        ),
    )
    val cardItem = CardItem(image = "https://via.placeholder.com/300")
    val cardProgress = CardProgress(float = 0.7F, CardProgressStyle.Standard, CardProgressSize.Compact)

    PreviewTheme {
        // PreviewTheme must provide a ColumnScope receiver, because the body is declared as a
        // ColumnScope extension.
        PreviewSwipeToDismissContentBody(cardItem, horizontalCard, cardProgress)
    }
}

@Composable
private fun ColumnScope.PreviewSwipeToDismissContentBody(
    item: CardItem,
    horizontalCard: HorizontalCardUi,
    cardProgress: CardProgress,
) {
    SwipeToDismissContent(
        cardUi = item,
        horizontalCardUi = horizontalCard,
        horizontalCardType = CardHorizontalType.Default,
        cardProgress = cardProgress,
    )
}


@Composable
fun SwipeToDismissContent(
    cardUi: CardItem,
    horizontalCardUi: HorizontalCardUi,
    horizontalCardType: CardHorizontalType,
    cardProgress: CardProgress,
    modifier: Modifier = Modifier,
) {
    // The same remembered state drives both the box and the icon offset, so both follow one swipe
    // gesture.
    val dismissState = rememberSwipeToDismissBoxState(SwipeToDismissBoxValue.Settled)

    val contentDescription: @Composable RowScope.() -> Unit = {
        SwipeToDismissCard(cardUi, horizontalCardUi, horizontalCardType, cardProgress, modifier)
    }

    val iconPadding: Dp = AppTheme.dimens.swipeIconPadding()
    val iconSize: Dp = AppTheme.dimens.swipeIconSize()

    // Swiping from start to end is disabled for every type. The end-to-start swipe uncovers the
    // end side, which is where the background aligns its icon (CenterEnd).
    val swipeEnabled = horizontalCardType == CardHorizontalType.Default
    SwipeToDismissBox(
        state = dismissState,
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = swipeEnabled,
        backgroundContent = {
            SwipeToDismissBackground(
                cardType = horizontalCardType,
                iconSize = iconSize,
                iconPadding = iconPadding,
                dismissState = dismissState,
            )
        },
        content = contentDescription,
    )
}

@Composable
private fun RowScope.SwipeToDismissBackground(
    cardType: CardHorizontalType,
    iconSize: Dp,
    iconPadding: Dp,
    dismissState: SwipeToDismissBoxState,
) {
    // BoxWithConstraints exposes maxWidth, which swipeIconOffset scales by the swipe progress. The
    // background takes its shape from the card type.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.swipeBackground(), shape = cardType.backgroundShape()),
        contentAlignment = Alignment.CenterEnd,
    ) {
        SwipeToDismissIcon(
            iconSize = iconSize,
            iconPadding = iconPadding,
            dismissState = dismissState,
        )
    }
}

@Composable
private fun BoxWithConstraintsScope.SwipeToDismissIcon(
    iconSize: Dp,
    iconPadding: Dp,
    dismissState: SwipeToDismissBoxState,
) {
    Icon(
        painter = painterResource(DrawableRes2.swipeDismissIcon),
        contentDescription = null,
        modifier = Modifier
            .padding(iconPadding)
            .size(iconSize)
            .offset { swipeIconOffset(dismissState, iconSize, iconPadding, this) },
        tint = AppTheme.colors.contentPrimary(),
    )
}

// Keeps the icon still until the swiped distance exceeds its padded footprint, then moves it along with the swipe.
private fun BoxWithConstraintsScope.swipeIconOffset(
    dismissState: SwipeToDismissBoxState,
    iconSize: Dp,
    iconPadding: Dp,
    density: Density,
): IntOffset {
    val minPaddingForIcon = iconSize + iconPadding * 2
    val swipeProgressFactor = dismissState.progress
    val swipeEndLine = swipeProgressFactor * maxWidth
    // Example with a 24dp icon, 16dp padding and a 360dp width: the threshold is 56dp. At progress
    // 0.1 the swipe covers 36dp, which gives an offset of 0. At progress 0.5 it covers 180dp,
    // which gives 56 − 180 = −124dp, shifting the icon toward the start. At exactly 56dp both
    // branches give 0, so the icon does not jump.
    val startPadding = with(density) {
        (if (swipeEndLine <= minPaddingForIcon) 0.dp else {
            minPaddingForIcon + (-swipeEndLine)
        }).roundToPx()
    }
    return IntOffset(startPadding, 0)
}

@Composable
private fun RowScope.SwipeToDismissCard(
    item: CardItem,
    horizontalCardUi: HorizontalCardUi,
    cardType: CardHorizontalType,
    cardProgress: CardProgress,
    modifier: Modifier = Modifier,
) {
    // The card type is passed on as the orientation of the state that horizontalCard renders.
    val uiState = CardUiState(
        item = item,
        horizontalCard = horizontalCardUi,
        orientation = cardType,
        cardProgress = cardProgress,
    )
    horizontalCard(uiState, {}, modifier)
}
