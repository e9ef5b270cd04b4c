/*
 * Draws a fixed-width notification row, made of a tinted icon beside a wrapping message, styled
 * entirely from FtvTheme tokens, and previews it. The icon drawable and its tint both come from
 * the SnackbarType inside the passed SnackbarUiState, while the text comes from that state's
 * message.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

const val VERSION = "1.0.0"
const val PREVIEW_GROUP = "Snackbar v.$VERSION"

/**
 * Stacks one Info and one Check snackbar 10 dp apart with the same long text, so both icon and
 * tint pairs and the text wrapping can be compared side by side.
 */
@Preview(group = PREVIEW_GROUP)
@Composable
fun PreviewSnackbar() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Snackbar(
            SnackbarUiState(
                SnackbarType.Info,
                "Dolor sit amet, consectetur adipiscing elit. Eiusmod tempor incididunt ut labore et dolore.",
            ),
        )
        Snackbar(
            SnackbarUiState(
                SnackbarType.Check,
                "Dolor sit amet, consectetur adipiscing elit. Eiusmod tempor incididunt ut labore et dolore.",
            ),
        )
    }
}

@Version(VERSION)
@Composable
fun Snackbar(
    snackBarUiState: SnackbarUiState,
    modifier: Modifier = Modifier,
) {
    // Order of modifiers matters here: the caller's modifier comes first, then background and
    // border share one rounded shape, and padding comes last so it insets the content inside the
    // border. The minimum height lets the row grow taller when the message wraps.
    Row(
        modifier =
            modifier
                .width(768.dp.tvDs)
                .heightIn(min = 128.dp.tvDs)
                .background(FtvTheme.colors.bgNeutralWeakStatic, RoundedCornerShape(FtvTheme.borders.radiusMd))
                .border(
                    width = FtvTheme.borders.width4xs,
                    color = FtvTheme.colors.innerBorderNeutralStrongestStatic,
                    shape = RoundedCornerShape(FtvTheme.borders.radiusMd),
                )
                .padding(
                    horizontal = FtvTheme.spacings.aroundCompLg,
                    vertical = FtvTheme.spacings.aroundCompMd,
                ),
        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompMd, Alignment.Start),
        verticalAlignment = Alignment.Top,
    ) {
        // With a null content description the icon is skipped by accessibility services, so only
        // the message text gets announced.
        Icon(
            painter = painterResource(snackBarUiState.snackBarType.iconRes),
            contentDescription = null,
            modifier = Modifier.size(FtvTheme.sizing.iconWidthSm),
            tint = snackBarUiState.snackBarType.color,
        )
        // weight(1f) gives the text the width left after the icon and spacing, so a long message
        // wraps inside the row instead of overflowing it.
        Text(
            text = snackBarUiState.message,
            modifier = Modifier.weight(1f),
            color = FtvTheme.colors.fgNeutralStrongestStatic,
            style = FtvTheme.typography.labelMediumRegular,
        )
    }
}
