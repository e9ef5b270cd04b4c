/*
 * Builds an event header: a top-rounded, arch-decorated box that layers an optional 16:9
 * background image under a column of header metadata, optional action cards and an optional
 * notification toggle row. EventDecoration chooses which sections appear from its state objects
 * and passes both click callbacks down unchanged, while Notification draws one icon, title and
 * toggle row. Tablet checks change the horizontal padding, the arch argument and the row
 * alignment.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.drawDoubleArches
import fr.telrobex.yatta.design.mobile.newdesign.components.common.drawShadowGradient
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.Background
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.HeaderMetaData
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.toggle.Toggle
import fr.telrobex.yatta.design.mobile.newdesign.components.toggle.ToggleUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.design.molecule.models.NotificationGroup

/**
 * Stateless: every visible section comes from the arguments, and taps are only reported through
 * onItemClick and onToggleClick.
 */
@Composable
fun EventDecoration(
    headerState: MetaDataHeaderUiState,
    notificationGroups: SnapshotStateList<NotificationGroup>?,
    headerCardsUiState: HeaderCardsUiState,
    onItemClick: (HeaderCard) -> Unit,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer box uses this inset, and the actions and notification rows add it again, so those
    // rows are inset twice while the header metadata is inset once.
    val around = if(isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    // A missing category falls back to CategoryType.Multiple(null), so the arches and the shadow
    // gradient always have a style to read colors from.
    val categoryStyle = headerState.categoryType ?: CategoryType.Multiple(null)
    // Padding comes before clip, so only the inner area gets the 20dp top corners, and the arches
    // are drawn inside that clipped shape with 440.dp on tablets and 140.dp otherwise.
    Box(
        modifier = modifier
            .padding(horizontal = around)
            .clip(shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .drawDoubleArches(categoryStyle, if (isTablet()) 440.dp else 140.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The background is the first child, so the column below paints over it; with a null
        // background nothing is drawn here and the column starts at the top of the box.
        headerState.background?.let { background ->
            Background(
                background = background,
                fallback = R.drawable.fallback_card_mea_hero,
                withPadding = isTablet(),
                modifier = Modifier.aspectRatio(16f / 9f)
                    .drawShadowGradient(categoryStyle.backgroundColorState.default)
            )
        }
        // Both children align TopStart with no offset, so this column overlaps the image instead
        // of following it.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp4xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // The metadata is told not to show a background of its own, and the top padding pushes
            // it 16dp down from the box edge.
            HeaderMetaData(
                metaData = headerState,
                modifier = Modifier.wrapContentHeight()
                    .padding(top = 16.dp),
                backgroundVisible = false
            )
            // The actions row is shown when there is at least one live or displayActions is true,
            // so empty lives with displayActions false leave it out.
            if (headerCardsUiState.lives.isNotEmpty() || headerCardsUiState.displayActions) {
                EventHeaderActions(
                    headerCardUiState = headerCardsUiState,
                    onItemClick = onItemClick,
                    modifier = Modifier.padding(horizontal = around)
                )
            }
            // Only the first group is used, and a null or empty list skips the notification row.
            notificationGroups?.firstOrNull()?.let {
                // The switch state is read from the group's first notification.
                Notification(
                    isEnabled = it.notificationList.first().isEnabled,
                    title = it.title,
                    iconRes = it.image,
                    onToggleClick = onToggleClick,
                    modifier = Modifier.padding(horizontal = around)
                )
            }

        }

    }
}


/**
 * The switch shows isEnabled as given, so the caller must update that value after onToggleClick
 * for the switch to change.
 */
@Composable
fun Notification(
    isEnabled: Boolean,
    title: String,
    iconRes: Int,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // On tablets the items are centered vertically and on phones they align to the top, but the
    // toggle below is always centered.
    Row(
        modifier = modifier.fillMaxWidth()
            .background(
                color = FtvTheme.colors.bgNeutralWeakEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            )
            .padding(FtvTheme.spacings.aroundSection2xs),
        verticalAlignment = if(isTablet()) Alignment.CenterVertically else Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(FtvTheme.sizing.iconWidthXl)
        )
        Spacer(modifier = Modifier.size(FtvTheme.spacings.betweenCompMd))
        // A weight of 1f gives the title the width left over after the icon, the spacers and the
        // 52dp toggle, and longer text is cut with an ellipsis after three lines.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = FtvTheme.typography.headlineCardTitle1
        )
        Spacer(modifier = Modifier.size(FtvTheme.spacings.betweenCompXl))
        // The toggle is always enabled and passes its Boolean straight to onToggleClick.
        Toggle(
            uiState = ToggleUiState(
                checked = isEnabled,
                enabled = true,
            ),
            onToggleClick = { onToggleClick(it) },
            modifier = Modifier
                .width(52.dp)
                .height(32.dp)
                .align(Alignment.CenterVertically)
        )
    }

}

@Composable
@PreviewScreenSizesFtv
private fun PreviewEventDecoration() {
    // The preview applies the theme but has no content, so it shows no part of EventDecoration.
    PreviewTheme {
    }
}
