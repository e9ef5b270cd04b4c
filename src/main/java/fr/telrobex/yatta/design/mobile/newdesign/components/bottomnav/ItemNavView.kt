/*
 * Draws one bottom-bar tab as a column with a top spacer, an icon laid over a pill-shaped press
 * highlight, a one-line label and a bottom spacer. The selected flag picks the icon resource and
 * the tint of both icon and label, while the highlight depends on both the pressed and selected
 * flags. The column's semantics are replaced by one composed text, so a screen reader sees a
 * single node. A semantic click stores an announcement in remembered state, which
 * AnnouncementEffect speaks and then clears. Three previews show the home item as selected,
 * enabled and pressed.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.accessibility.AnnouncementEffect
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun ItemNavView(
    item: BottomBarItemUiState,
    pressed: Boolean,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val label = stringResource(id = item.labelId)
    // If the item has no accessibility label id, the visible label is used instead, so the spoken
    // text is never left without a name.
    val accessLabel = item.accessLabelId?.let { stringResource(id = it) } ?: label
    val spacings = FtvTheme.spacings

    // The spoken text joins the access label, a period, the tab word and a position string; for
    // example, index 2 and itemsCount 5 are passed as the two format arguments of
    // access_tab_index.
    val textAccess = accessLabel + ". " + stringResource(id = R.string.access_tab) + " " + stringResource(
        id = R.string.access_tab_index,
        item.index,
        BottomBarItemUiState.itemsCount
    )
    // Only a selected tab wraps the whole text in the selected_reaction format; an unselected tab
    // speaks textAccess as it is.
    val textAccessSelected = if (selected) {
        stringResource(
            id = R.string.selected_reaction,
            textAccess
        )
    } else {
        textAccess
    }
    val textSelectedAnnouncement = accessLabel + ". " + stringResource(id = R.string.access_selected_label)
    // An empty string means no announcement is pending; remember keeps a set value across
    // recompositions until the effect clears it.
    var announcement by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .clearAndSetSemantics {
                text = AnnotatedString(textAccessSelected)
                // The action only queues the announcement and returns false, which reports the
                // action as not handled.
                onClick {
                    announcement = textSelectedAnnouncement
                    false
                }
            }
            .padding(start = spacings.betweenCompXs, end = spacings.betweenCompXs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(height = spacings.betweenCompLg))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                // This 64 by 32 dp box sits behind the icon and is transparent unless the tab is
                // pressed and not selected, so pressing a selected tab shows no highlight.
                Box(
                    modifier = Modifier
                        .height(32.dp)
                        .width(64.dp)
                        .background(
                            color = if (pressed && !selected) {
                                FtvTheme.colors.bgNeutralStrongPress
                            } else {
                                Color.Transparent
                            },
                            shape = RoundedCornerShape(size = FtvTheme.borders.radius2xl)
                        ),
                )
                // contentDescription is null because the parent's cleared semantics already
                // describe the tab.
                Icon(
                    painter = painterResource(
                        id = if (selected) {
                            item.iconActivated
                        } else {
                            item.icon
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = FtvTheme.sizing.iconWidthXl,
                        height = FtvTheme.sizing.iconHeightXl
                    ),
                    tint = if (selected) {
                        FtvTheme.colors.fgNeutralWeakActivated
                    } else {
                        FtvTheme.colors.fgNeutralWeakEnabled
                    }
                )
            }
            Spacer(modifier = Modifier.height(height = spacings.betweenCompXs))
            // softWrap false with maxLines 1 keeps long labels on one line and ends them with an
            // ellipsis instead of growing the bar.
            Text(
                text = label,
                color = if (selected) {
                    FtvTheme.colors.fgNeutralWeakActivated
                } else {
                    FtvTheme.colors.fgNeutralWeakEnabled
                },
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = FtvTheme.typography.labelSmallBold
            )
        }

        // The bottom spacer (Xl) is larger than the top one (Lg), so the content sits above the
        // vertical centre of the item.
        Spacer(modifier = Modifier.height(height = spacings.betweenCompXl))
    }
    // The effect is in composition only while an announcement is pending; resetting it to empty in
    // onAnnounce removes the effect, so the next click can queue the same text again.
    if (announcement.isNotEmpty()) {
        AnnouncementEffect(
            announcement = announcement,
            onAnnounce = { announcement = "" }
        )
    }
}

//region Previews
@Preview(group = "Bottom Bar v.1.1.1", name = "Activated")
@Composable
fun PreviewItemNavViewActivated() {
    Box(
        modifier = Modifier.background(
            color = FtvTheme.colors.bgNeutralWeakerStatic
        ),
        contentAlignment = Alignment.Center
    ) {
        // Each preview uses the Home item on a weaker static background and changes only the
        // pressed and selected flags.
        ItemNavView(
            item = BottomBarItemUiState.Home(Unit),
            pressed = false,
            selected = true,
        )
    }
}

@Preview(group = "Bottom Bar v.1.1.1", name = "Enabled")
@Composable
fun PreviewItemNavViewNormal() {
    Box(
        modifier = Modifier.background(
            color = FtvTheme.colors.bgNeutralWeakerStatic
        ),
        contentAlignment = Alignment.Center
    ) {
        ItemNavView(
            item = BottomBarItemUiState.Home(Unit),
            pressed = false,
            selected = false,
        )
    }
}

@Preview(group = "Bottom Bar v.1.1.1", name = "Press")
@Composable
fun PreviewItemNavViewPressed() {
    Box(
        modifier = Modifier.background(
            color = FtvTheme.colors.bgNeutralWeakerStatic
        ),
        contentAlignment = Alignment.Center
    ) {
        ItemNavView(
            item = BottomBarItemUiState.Home(Unit),
            pressed = true,
            selected = false,
        )
    }
}
//endregion
