/*
 * Renders grouped notification settings in Compose: each group gets an optional heading row with a
 * label and an image, followed by a rounded card that lists the group's rows with dividers between
 * them. Each row shows a title, an optional description and a toggle switch. A toggle change
 * passes up from ToggleSwitch through Notification to the group container, which adds the row's id
 * before calling the caller's handler. NotificationContainer wraps a single row in a full-width
 * rounded box instead. Styling comes from AppTheme, and one NotificationColors value is passed
 * down to every switch.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shows every group in notificationGroup in list order; onToggleClick receives the id of the
 * toggled row and its new checked value.
 */
@Composable
fun EventNotificationContainer(
    notificationGroup: List<NotificationItem>,
    onToggleClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: NotificationColors = NotificationColors(),
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors().containerBackground),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing().itemSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each group adds its header row and its card as separate children of the outer column, so
        // itemSpacing also separates a header from its own card, not only one group from the next.
        notificationGroup.forEach { item ->
            // Group Label
            if(!item.hideTitleAndLogo){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        AppTheme.spacing().itemSpacing,
                        Alignment.Start
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is capped at 187dp so a long title wraps within that width instead
                    // of crowding the fixed 108x44dp image beside it.
                    NotificationLabel(
                        label = item.title,
                        modifier = Modifier.widthIn(max = 187.dp),
                        style = AppTheme.typography().groupLabel
                    )

                    // contentDescription is null, so accessibility services treat the image as
                    // decorative and skip it.
                    Image(
                        painter = painterResource(item.image),
                        contentDescription = null,
                        modifier = Modifier.size(108.dp, 44.dp)
                    )
                }
            }

            // Container with all items in group
            Box(
                modifier = Modifier
                    .background(
                        color = AppTheme.colors().cardBackground,
                        shape = RoundedCornerShape(AppTheme.shapes().cornerRadius)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // wrapContentHeight lets the card grow to fit however many rows the group holds.
                Column(
                    modifier = Modifier.wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The lambda captures notification.id, so Notification only reports a Boolean
                    // and never needs to know which row it belongs to.
                    item.notificationList.forEachIndexed { index, notification ->

                        Notification(
                            notification = notification,
                            onToggleClick = { isChecked ->
                                onToggleClick(notification.id, isChecked)
                            },
                            colors = colors,
                        )

                        // Dividers go only between rows: with three rows (lastIndex 2), one
                        // follows index 0 and one follows index 1. A single row gets no divider,
                        // and an empty list leaves an empty card.
                        if (index < item.notificationList.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier
                                    .padding(horizontal = AppTheme.spacing().horizontalPadding)
                                    .height(1.dp),
                                color = AppTheme.colors().divider
                            )
                        }

                    }
                }
            }
        }
    }
}

@Composable
fun Notification(
    notification: NotificationRowState,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: NotificationColors = NotificationColors(),
) {

    // The row draws its own card-coloured rounded background, so it also looks like a card when it
    // is used outside a group.
    Row(
        modifier = modifier
            .background(
                color = AppTheme.colors().cardBackground,
                shape = RoundedCornerShape(AppTheme.shapes().cornerRadius)
            )
            .padding(
                horizontal = AppTheme.spacing().horizontalPadding,
                vertical = AppTheme.spacing().verticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing().itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left over after the fixed 52x32dp switch,
        // so long text wraps and the switch stays at the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing().textSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = notification.title,
                color = AppTheme.colors().textPrimary,
                style = AppTheme.typography().notificationTitle,
            )
            // An empty description emits no Text at all, so no textSpacing gap is left under the
            // title.
            if (notification.description.isNotEmpty()) {
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = notification.description,
                    color = AppTheme.colors().textSecondary,
                    style = AppTheme.typography().notificationDescription,
                )
            }
        }
        // The switch's checked state is read from notification.isEnabled, and its callback only
        // forwards the new value upward.
        ToggleSwitch(
            isChecked = notification.isEnabled,
            onToggleClick = { isChecked ->
                onToggleClick(isChecked)
            },
            modifier = Modifier.width(52.dp).height(32.dp),
            colors = colors,
        )
    }
}

/**
 * Puts a single row on a full-width, rounded containerBackground box. The caller's modifier
 * applies to the box, while the inner Notification keeps its default modifier.
 */
@Composable
fun NotificationContainer(
    notification: NotificationRowState,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: NotificationColors = NotificationColors(),
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors().containerBackground,
                shape = RoundedCornerShape(AppTheme.shapes().cornerRadius)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Notification(
            notification = notification,
            onToggleClick = { isChecked ->
                onToggleClick(isChecked)
            },
            colors = colors,
        )
    }
}

/**
 * The default style is the theme's label typography; the group header passes groupLabel instead.
 */
@Composable
fun NotificationLabel(
    label: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography().label,
) {
    Text(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // Marking the text as a heading with merged descendants lets screen readers
                // announce the label as a heading and lets heading navigation jump to it.
                heading()
            },
        text = label,
        color = AppTheme.colors().textLabel,
        textAlign = TextAlign.Start,
        style = style,
    )
}
