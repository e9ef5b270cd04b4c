/*
 * Draws a bottom-aligned alert card showing the message from an AlertBannerState, with two text
 * buttons below it and a coloured strip along its leading edge. The card width is capped at 680dp,
 * and a single rounded shape is used for clipping, background and border. The underlined secondary
 * button calls the caller's onClick, and the bordered primary button calls the state's action. Two
 * previews render the card at phone and tablet sizes.
 */
package unnamed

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
import unnamed.BannerUiState.AlertBannerState
import unnamed.ButtonStyle.TextButton.TextButtonStyleBordered
import unnamed.ButtonStyle.TextButton.TextButtonStyleUnderlined

@Composable
fun AlertBanner(bannerUiState: AlertBannerState, modifier: Modifier = Modifier, onClick: () -> Unit =  {}){

    // One shape instance feeds clip, background and border, keeping all three corner outlines
    // identical.
    val shape = RoundedCornerShape(AppTheme.shapes.medium)

        // The caller's modifier goes on this outer Box, which fills the parent's height and pins
        // the card to its bottom centre.
        Box(
            modifier.fillMaxHeight(),
            contentAlignment = Alignment.BottomCenter,
        ){
            // IntrinsicSize.Max sizes the row to its tallest child, so the strip's fillMaxHeight
            // matches the text column instead of the full Box height.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .widthIn(max = 680.dp)
                    .clip(shape)
                    .background(AppTheme.colors.surface,shape)
                    .border(width = AppTheme.shapes.borderWidth, color = AppTheme.colors.outline, shape = shape),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ){
                // The 8dp divider gets its colour from the background modifier, drawing a solid
                // strip on the card's leading edge.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(8.dp)
                        .background(color = AppTheme.colors.divider),
                )

                // The start padding uses startInset, while the other three sides share inset.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = AppTheme.spacing.startInset, top = AppTheme.spacing.inset, end = AppTheme.spacing.inset, bottom = AppTheme.spacing.inset),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
                    horizontalAlignment = Alignment.Start,
                ){

                    // When WindowSizeCheck() returns true, both the message and the button row
                    // take weight 1f, so they split the column's height equally.
                    Text(
                        modifier = Modifier
                            .then(if (WindowSizeCheck()) Modifier.weight(1f) else Modifier)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = bannerUiState.message,
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.text,
                    )

                    // Both align(End) and the End-anchored spacedBy keep the buttons grouped
                    // against the trailing edge.
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .then(if (WindowSizeCheck()) Modifier.weight(1f) else Modifier)
                            .align(Alignment.End),
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap, Alignment.End),
                        verticalAlignment = Alignment.CenterVertically,
                    ){

                        // The secondary action is an underlined text button that fires onClick.
                        ButtonLabel(
                            modifier = Modifier.wrapContentHeight(),
                            style = TextButtonStyleUnderlined(
                                text = stringResource(Res.string.alert_banner_secondary),
                            ),
                            onClick = onClick,
                        )
                        // The primary action is a bordered button with a trailing icon, whose
                        // description is an empty string, and it fires bannerUiState.action.
                        ButtonLabel(
                            modifier = Modifier,
                            style = TextButtonStyleBordered(
                                text = stringResource(Res.string.alert_banner_primary),
                                iconRight = Icon(Res.drawable.ic_alert_banner_action, ""),
                            ),
                            onClick = bannerUiState.action,
                        )

                    }
                }
            }
        }

}

@Composable
@Preview(device = "spec:width=411dp,height=891dp")
fun PreviewAlertBanner_Mobile(){

    // Phone-sized preview, 411 by 891 dp, using a no-op action.
    AlertBanner(AlertBannerState(message = "message alerte", action = {  }), modifier = Modifier)

}

@Composable
@Preview(device = "spec:width=1280dp,height=800dp,dpi=240")
fun PreviewAlertBanner_Tablet(){

    // The same state rendered on a 1280 by 800 dp tablet spec.
    AlertBanner(AlertBannerState(message = "message alerte", action = {  }), modifier = Modifier)

}
