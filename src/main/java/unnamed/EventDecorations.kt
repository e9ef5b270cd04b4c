/*
 * Draws an event header card: a box, padded at the sides, clipped to rounded top corners and
 * bordered from the header background. Inside it sits an optional 16:9 background image, with a
 * column stacked on top. The column holds the metadata, the header actions when there is something
 * to show, and a notification row for the first notification item. The notification row shows an
 * icon, a title and a toggle, and it reports toggle changes to the caller through onToggleClick.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun EventDecoration(
    headerState: MetaDataUiState,
    items: SnapshotStateList<NotificationItem>?,
    headerCardsUiState: EventListState,
    onItemClick: (EventCard) -> Unit,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tablets use the wider padding. The same value pads the box and the inner rows, so they stay
    // aligned.
    val horizontalPadding = if (isTablet()) AppTheme.dimens.tabletPadding else AppTheme.dimens.padding
    // The clip comes before colorfulBorder, so the border is drawn inside the rounded top corners.
    // The border gets 440 dp on tablets and 140 dp otherwise.
    Box(
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .clip(
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .colorfulBorder(
                headerState.background ?: ImageUrl.Multiple(null),
                if (isTablet()) 440.dp else 140.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Uses the same fallback as the border, so a background colour state is read even when the
        // header has no background.
        val background = headerState.background ?: ImageUrl.Multiple(null)

        // The image is drawn only when imageUrl is non-null. Box stacks its children at TopStart,
        // so the column below is drawn over it.
        headerState.imageUrl?.let { imageProg ->
            Background(
                imageProg = imageProg,
                imageFocalPoints = DrawableRes2.EVENT_HEADER,
                isTablet = isTablet(),
                modifier = Modifier.aspectRatio(16f / 9).colorBackground(background.backgroundColorState.value),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderMetaData(
                headerState,
                Modifier.wrapContentHeight().padding(top = 16.dp),
            )
            // Header actions are left out only when there are no cards and the state is not
            // enabled. For example, no cards with enabled true still shows them.
            if (headerCardsUiState.items.isEmpty() && !headerCardsUiState.enabled) {
                // no header cards to show
            } else HeaderActions(
                headerCardsUiState,
                onCardClick = onItemClick,
                Modifier.padding(
                    horizontal = horizontalPadding,
                ),
            )

            // Only the first notification item is shown. Its notificationList must not be empty,
            // because first() throws on an empty list. Its image is passed as the drawable
            // resource for the icon.
            items?.firstOrNull()?.let { notification ->
                Notification(
                    checked = notification.notificationList.first().kind,
                    title = notification.title,
                    count = notification.image,
                    onToggleClick = onToggleClick,
                    modifier = Modifier.padding(
                        horizontal = horizontalPadding,
                    ),
                )
            }
        }
    }
}

@Composable
fun Notification(
    checked: Boolean,
    title: String,
    @DrawableRes count: Int,
    onToggleClick: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
) {
    // On tablets the row's content is centred vertically; on phones it aligns to the top, so a
    // long title grows downward.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.notificationBackground,
                shape = RoundedCornerShape(
                    AppTheme.shapes.cornerRadius,
                ),
            ).padding(AppTheme.dimens.padding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = if (isTablet()) Alignment.CenterVertically else Alignment.Top,
    ) {
        // The icon is decorative, so a null contentDescription keeps accessibility services from
        // announcing it.
        Image(
            painter = painterResource(count),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.sizes.iconSize),
        )
        Spacer(modifier = Modifier.size(AppTheme.dimens.iconSpacing))
        // weight(1f) gives the title the width left over after the icon and toggle, which keeps
        // the toggle at the end. Titles longer than three lines are cut off with an ellipsis.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.notificationText,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.notificationTitle,
        )
        Spacer(modifier = Modifier.size(AppTheme.dimens.toggleSpacing))
        // The toggle is always enabled and its state is rebuilt from checked on each
        // recomposition. It keeps showing the caller's value until the caller passes a new one.
        Toggle(
            toggleState = ToggleState(checked = checked, isEnabled = true),
            modifier = Modifier.width(52.dp).height(32.dp).align(Alignment.CenterVertically),
            onCheckedChange = { onToggleClick(it) },
        )
    }
}
