/*
 * Draws an alert banner that sits at the bottom of its parent. It is a rounded, bordered card up
 * to 680 dp wide, with an error-coloured strip on the left, the message text, and two buttons
 * aligned to the right. The caller supplies the message and the "see more" action through
 * MessageState.AlertBannerUiState and closing through onClose. Two previews render the same banner
 * at phone and tablet sizes.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

/**
 * onClose defaults to a no-op, so the Close button does nothing unless the caller passes a
 * handler.
 */
@Composable
fun AlertBanner(
    bannerUiState: MessageState.AlertBannerUiState,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    // Fills the available height and aligns the content to the bottom centre, which pins the card
    // to the bottom edge of whatever area the caller gives it.
    Box(modifier = modifier.fillMaxHeight(),
        contentAlignment = Alignment.BottomCenter) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, the text column. This
        // gives the divider's fillMaxHeight a bounded height to match. The clip, background and
        // border all use the same radiusMd shape so their corners line up.
        Row(modifier = Modifier
            .height(IntrinsicSize.Max)
            .widthIn(max = 680.dp)
            .clip(RoundedCornerShape(FtvTheme.borders.radiusMd))
            .background(FtvTheme.colors.bgNeutralStrongEnabled, shape = RoundedCornerShape(FtvTheme.borders.radiusMd))
            .border(
                width = FtvTheme.borders.width5xs,
                color = FtvTheme.colors.innerBorderNeutralStrongEnabled,
                shape = RoundedCornerShape(FtvTheme.borders.radiusMd)
            ), verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start) {
            // The 8 dp error-coloured background forms the accent strip down the card's left edge.
            VerticalDivider(modifier = Modifier
                .fillMaxHeight()
                .width(8.dp)
                .background(FtvTheme.colors.fgErrorStrongStatic))
            // Start padding is the larger 2xl spacing, while the other sides use Xl, leaving extra
            // room between the accent strip and the text.
            Column(modifier = Modifier
                .wrapContentHeight()
                .then(Modifier.padding(
                    start = FtvTheme.spacings.aroundComp2xl,
                    top = FtvTheme.spacings.aroundCompXl,
                    end = FtvTheme.spacings.aroundCompXl,
                    bottom = FtvTheme.spacings.aroundCompXl,
                )), verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
                horizontalAlignment = Alignment.Start) {
                // On tablets, weight(1f) here and on the button row splits the column's height
                // equally between them. On phones, both take their natural height.
                Text(modifier = Modifier
                    .then(if (isTablet()) Modifier.weight(1f) else Modifier)
                    .fillMaxWidth()
                    .wrapContentHeight(), text = bannerUiState.message,
                    style = FtvTheme.typography.bodyMediumRegular,
                    color = FtvTheme.colors.fgNeutralStrongestStatic)
                // Arrangement.spacedBy with Alignment.End keeps the gap between the buttons and
                // packs them against the right edge, even though the row fills the width.
                Row(modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .then(if (isTablet()) Modifier.weight(1f) else Modifier)
                    .align(Alignment.End),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl,
                        Alignment.End)) {
                    // Tertiary Close button, which forwards taps to onClose.
                    ButtonLabel(type = ButtonLabelType.Regular.Tertiary(text = stringResource(R.string.close)),
                        modifier = Modifier.wrapContentHeight(),
                        onClick = onClose)
                    // Secondary "see more" button with an external-link icon on the right. Its
                    // click runs the action carried in the UI state.
                    ButtonLabel(
                        type = ButtonLabelType.Regular.Secondary(
                            text = stringResource(R.string.banner_see_more),
                            iconRight = Icon(
                                iconRes = R.drawable.ic_external_link, contentDescription = "")
                        ),
                        modifier = Modifier,
                        onClick = bannerUiState.action
                    )
                }
            }
        }
    }
}

/**
 * Phone-sized preview at 411 by 891 dp, using a no-op action and the default onClose.
 */
@Preview(device = "spec:width=411dp,height=891dp")
@Composable
fun PreviewAlertBanner_Mobile() {
    AlertBanner(
        bannerUiState = MessageState.AlertBannerUiState(
            message = "message alerte",
            action = {}
        ),
        modifier = Modifier
    )
}

/**
 * Tablet-sized preview at 1280 by 800 dp and 240 dpi, using the same sample message.
 */
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
@Composable
fun PreviewAlertBanner_Tablet() {
    AlertBanner(
        bannerUiState = MessageState.AlertBannerUiState(
            message = "message alerte",
            action = {}
        ),
        modifier = Modifier
    )
}
