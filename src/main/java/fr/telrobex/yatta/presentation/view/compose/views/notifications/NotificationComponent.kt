/*
 * Builds Compose UI for notification settings, where each notification is a row with a title, an
 * optional description and a toggle. EventNotificationContainer walks a list of groups and draws
 * an optional header row (title plus logo) and a rounded card listing the group's notifications,
 * with dividers between them. Every toggle reports back through one shared callback that
 * EventNotificationContainer tags with the notification id. Notification and NotificationContainer
 * pass on only the Boolean. The toggle's checked value is read from notification.isEnabled at each
 * composition, and the toggle colors are handed down unchanged from the outermost call.
 */
package fr.telrobex.yatta.presentation.view.compose.views.notifications

import android.annotation.SuppressLint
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.compose.ToggleButton
import fr.telrobex.yatta.design.compose.ToggleStateColors
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.molecule.models.Notification
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * The callback gets the notification id and the toggle's new Boolean (the parameter named area
 * carries that Boolean). A null id is passed as an empty string through orEmpty(), so
 * notifications without ids cannot be told apart by the caller.
 */
@Composable
fun EventNotificationContainer(
    notificationGroup: List<NotificationGroup>,
    onToggleClick: (id: String, area: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: ToggleStateColors = ToggleStateColors(),
    ) {
    Column(
        modifier = modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        horizontalAlignment = Alignment.Start,
    ) {
        notificationGroup.forEach {
            // The header row is drawn only when hideTitleAndLogo is false, but the card below is
            // drawn in both cases. The whole Row is the body of the if, so the title and the logo
            // appear or disappear together.
            if (it.hideTitleAndLogo.not()) Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    FtvTheme.spacings.betweenCompXl,
                    Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title width is capped at 187.dp so that it wraps rather than crowding the
                // fixed 108 by 44 logo in the same row.
                NotificationLabel(
                    label = it.title,
                    modifier = Modifier.widthIn(max = 187.dp),
                    style = FtvTheme.typography.headlineTitle4,
                )
                // A null contentDescription leaves the logo out of accessibility services; the
                // title next to it is already announced as a heading.
                Image(
                    painter = painterResource(it.image),
                    modifier = Modifier.size(width = 108.dp, height = 44.dp),
                    contentDescription = null,
                )
            }
            // This card's background and radius match the ones Notification gives each row, so the
            // rows blend into one rounded block.
            Box(
                modifier = Modifier
                    .background(
                        color = FtvTheme.colors.bgNeutralWeakEnabled,
                        shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Inside the onToggleClick lambda below, it is the toggle's Boolean and
                    // shadows the group. In the divider check after the call, it is the group
                    // again.
                    it.notificationList.forEachIndexed { index, notification ->
                        Notification(
                            notification = notification,
                            onToggleClick = {
                                onToggleClick(notification.id.orEmpty(), it)
                            },
                            colors = colors,

                            )
                        // A divider follows every row except the last. For three notifications
                        // lastIndex is 2, so dividers come after indices 0 and 1 only. One
                        // notification gets no divider, and an empty list leaves an empty card.
                        if (index < it.notificationList.lastIndex) HorizontalDivider(
                            modifier = Modifier
                                .padding(horizontal = FtvTheme.spacings.aroundSection2xs)
                                .height(1.dp),
                            color = FtvTheme.colors.innerBorderNeutralWeakEnabled,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of a single notification card with a title and a description.
 */
@Preview
@Composable
private fun NotificationContainerPreview() {
    NotificationContainer(
        notification = Notification(
            title = "Restez informés des nouveautés",
            description = "Programmes, astuces, événements, …",
        ),
        onToggleClick = {},
    )
}

/**
 * Preview of a card where only the title is given.
 */
@Preview
@Composable
private fun NotificationContainerTitlePreview() {
    NotificationContainer(
        notification = Notification(
            title = "Restez informés des nouveautés",
        ),
        onToggleClick = {},
    )
}

/**
 * Preview of a heading label on its own, in the default headlineTitle3 style.
 */
@Preview
@Composable
private fun NotificationLabelPreview() {
    NotificationLabel(
        label = "Activez vos notifications",
    )
}

/**
 * The text column is weighted to take the width left after the fixed 52 by 32 toggle and the
 * spacing, so long titles wrap instead of pushing the toggle off the row.
 */
@Composable
fun Notification(
    notification: Notification,
    onToggleClick: (state: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: ToggleStateColors = ToggleStateColors(),
) {
    Row(
        modifier = modifier
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
            )
            .padding(
                horizontal = FtvTheme.spacings.aroundSection2xs,
                vertical = FtvTheme.spacings.aroundSectionXs
            ),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXs),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = notification.title,
                color = FtvTheme.colors.fgNeutralStrongestEnabled,
                style = FtvTheme.typography.headlineCardTitle1,
            )
            // The description Text is emitted only for a non-empty description. This means a
            // title-only notification gets no blank line and no extra betweenCompXs gap under it.
            if (notification.description.isNotEmpty()) Text(
                modifier = Modifier.wrapContentSize(),
                text = notification.description,
                color = FtvTheme.colors.fgNeutralStrongEnabled,
                style = FtvTheme.typography.bodyLargeRegular,
            )
        }
        // The toggle's state is not held here. It shows notification.isEnabled and reports each
        // click upward with the new Boolean.
        ToggleButton(
            modifier = Modifier
                .width(52.dp)
                .height(32.dp),
            checked = notification.isEnabled,
            onToggleClick = { onToggleClick(it) },
            colors = colors,
        )
    }
}

/**
 * Wraps one Notification in a full-width rounded box with the same bgNeutralWeakerStatic color
 * that EventNotificationContainer uses behind its groups.
 */
@Composable
fun NotificationContainer(
    notification: Notification,
    onToggleClick: (state: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: ToggleStateColors = ToggleStateColors(),
    ) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = FtvTheme.colors.bgNeutralWeakerStatic,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Notification(
            notification = notification,
            onToggleClick = { onToggleClick(it) },
            colors = colors,
            )
    }
}

/**
 * The semantics block marks the text as a heading, and mergeDescendants makes it one accessibility
 * node. EventNotificationContainer overrides the default style with headlineTitle4.
 */
@Composable
fun NotificationLabel(
    label: String,
    modifier: Modifier = Modifier,
    style: TextStyle = FtvTheme.typography.headlineTitle3,
) {
    Text(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                heading()
            },
        text = label,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        textAlign = TextAlign.Start,
        style = style,
    )
}

@Preview
@Composable
private fun NotificationPreview() {
    Notification(
        notification = Notification(
            title = "Restez informés des nouveautés",
            description = "Programmes, astuces, événements, …",
            isEnabled = true,
        ),
        onToggleClick = {}
    )
}

/**
 * The list is built without remember, which the suppressed lint check flags. It is rebuilt at each
 * composition of this preview.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun EventNotificationContainerNoLogoNoTitlePreview() {
    val image = DiffusionLogos.FRANCE_TV.long
    // hideTitleAndLogo is true here, so this preview shows only the card with two rows and one
    // divider between them.
    val notificationGroup = mutableStateListOf(
            NotificationGroup (
                title = "Paris 2024",
                image = image,
                notificationList = listOf(
                    Notification(
                        title = "L’essentiel de Paris 2024",
                        description = "Les moments incontournables et les médaillés français."
                    ),
                    Notification(
                        title = "test ",
                        description = "Les moments incontournables et les médaillés français."
                    ),

                    ),
                hideTitleAndLogo = true,
        ),
    )
// The callback ignores both arguments.
EventNotificationContainer(
        notificationGroup = notificationGroup,
        onToggleClick = {area, state -> }
    )

}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun EventNotificationContainerPreview() {
    val image = DiffusionLogos.FRANCE_TV.long
    // Uses the same group shape but leaves hideTitleAndLogo to NotificationGroup's default, so
    // whether the header shows follows that default.
    val notificationGroup = mutableStateListOf<NotificationGroup>(NotificationGroup (
        title = "Paris 2024",
        image = image,
        notificationList = listOf(
            Notification(
                title = "L’essentiel de Paris 2024",
                description = "Les moments incontournables et les médaillés français."
            ),
            Notification(
                title = "toute l'actualité de Roland-Garos",
                description = "Les moments incontournables et les médaillés français."
            ),

            ),
        ),
    )
    EventNotificationContainer(
        notificationGroup = notificationGroup,
        onToggleClick = {area, state -> }
    )

}
