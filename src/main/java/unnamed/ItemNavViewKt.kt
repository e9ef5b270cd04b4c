/*
 * Draws one bottom-bar item as a column: top spacer, a 32×64 highlight box with the icon on top, a
 * one-line label, then a bottom spacer, with sizes, colors and text style taken from AppTheme. For
 * accessibility, the children's own semantics are replaced by one spoken description built from
 * the item's label, role and position. A semantic click copies an announcement string into
 * remembered state, and that composes AccessibilityAnnouncement. Its onComplete clears the string,
 * which removes the announcement until the next click. Three previews show the activated, enabled
 * and pressed states.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ItemNavView(
    item: BottomBarItem,
    pressed: Boolean,
    activated: Boolean,
    modifier: Modifier = Modifier,
) {
    // The visible label always comes from labelRes; accessLabelRes only changes what is spoken.
    val labelText = stringResource(item.labelRes)
    val accessLabelRes = item.accessLabelRes
    // The else branch yields null, so the trailing elvis makes accessLabel fall back to labelText
    // whenever the item has no accessLabelRes.
    val accessLabel = if (accessLabelRes != null) {
        stringResource(accessLabelRes)
    } else {
        null
    } ?: labelText
    val topSpacing = AppTheme.dimens.topSpacing
    val spacing = AppTheme.dimens.spacing
    val bottomSpacing = AppTheme.dimens.bottomSpacing
    // item.index goes into the position format string unchanged, with no offset, next to the total
    // from BottomBarItem.itemCount().
    val activatedDescription =
        "${accessLabel}. ${stringResource(R.string.bottom_nav_item_role)} ${
            stringResource(
                R.string.bottom_nav_item_position,
                item.index,
                BottomBarItem.itemCount()
            )
        }"
    // When activated, the whole description is passed as the argument of the selected format
    // string rather than being spoken alone.
    val contentDescription =
        if (activated) stringResource(R.string.bottom_nav_item_selected, activatedDescription) else activatedDescription
    // Computed on every composition, but this text only becomes pending when the click action
    // copies it into state.
    val activatedLable =
        "${accessLabel}. ${stringResource(R.string.bottom_nav_item_click_announcement)}"

    // An empty string means no announcement is pending. Because mutableStateOf compares values
    // structurally, clicking again while the same text is still pending does not trigger a new
    // recomposition.
    var activatedLanble by remember { mutableStateOf("") }

    val activatedIcon = if (activated) {
        item.iconActivatedRes
    } else {
        item.iconRes
    }
    val iconColor = if (activated) {
        AppTheme.colors.selectedTint
    } else {
        AppTheme.colors.unselectedTint
    }
    // clearAndSetSemantics drops the Text's semantics (the Icon already has a null description),
    // so a screen reader reads only contentDescription and not the label a second time.
    Column(
        modifier = modifier
            .clearAndSetSemantics {
                text = AnnotatedString(contentDescription)
                // A click only queues the announcement; it is not reported as handled
                onClick(
                    action = {
                        activatedLanble = activatedLable
                        false
                    }
                )
            }
            .padding(
                start = spacing,
                end = spacing
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Spacer(
            modifier = Modifier.height(topSpacing),
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // The highlight shows only when pressed and not activated, so an activated item
                // never shows pressedBackground.
                Box(
                    modifier = Modifier
                        .height(32.dp)
                        .width(64.dp)
                        .background(
                            if (pressed && !activated) {
                                AppTheme.colors.pressedBackground
                            } else {
                                Color.Transparent
                            }, RoundedCornerShape(AppTheme.shapes.itemCornerRadius)
                        )
                )
                // The Icon comes after the highlight box inside the same centered Box, so it is
                // drawn on top of it.
                Icon(
                    painter = painterResource(activatedIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            AppTheme.iconSizes.iconWidth,
                            AppTheme.iconSizes.iconHeight
                        ),
                    tint = iconColor
                )
            }
            Spacer(modifier = Modifier.height(spacing))
            // The label reuses iconColor, so icon and text switch between selected and unselected
            // tint together.
            Text(
                text = labelText,
                color = iconColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.itemLabel,
            )
        }
        Spacer(
            modifier = Modifier.height(bottomSpacing),
        )
    }
    // Placed outside the Column so the announcement is not inside the cleared semantics. Resetting
    // to an empty string in onComplete takes it back out of composition.
    if (activatedLanble.isNotEmpty()) {
        AccessibilityAnnouncement(
            text = activatedLanble,
            onComplete = {
                activatedLanble = ""
            }
        )
    }
}

/**
 * All three previews show HomeTab(Any()) on the surface color and differ only in the pressed and
 * activated flags.
 */
@Composable
@Preview(name = "Activated", group = "Bottom Bar v.1.1.1")
fun PreviewItemNavViewActivated() {
    Box(
        modifier = Modifier.background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        ItemNavView(
            item = BottomBarItem.HomeTab(Any()),
            pressed = false,
            activated = true,
        )
    }
}

@Composable
@Preview(name = "Enabled", group = "Bottom Bar v.1.1.1")
fun PreviewItemNavViewNormal() {
    Box(
        modifier = Modifier.background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        ItemNavView(
            item = BottomBarItem.HomeTab(Any()),
            pressed = false,
            activated = false,
        )
    }
}

/**
 * This is the only flag combination that paints pressedBackground behind the icon.
 */
@Composable
@Preview(name = "Press", group = "Bottom Bar v.1.1.1")
fun PreviewItemNavViewPressed() {
    Box(
        modifier = Modifier.background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        ItemNavView(
            item = BottomBarItem.HomeTab(Any()),
            pressed = true,
            activated = false,
        )
    }
}
