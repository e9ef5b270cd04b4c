/*
 * Renders a sign-in panel with a caption above a QR code image, all laid out inside PanelItem. The
 * caller supplies the first caption line, while the second line always comes from a fixed string
 * resource. The two captions are grouped into one semantic node, and the image is drawn at the
 * size the caller gives it.
 */
package fr.telrobex.login.tv.view.wall.panel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun PanelScanQrCode(
    @DrawableRes qrCodeRes: Int,
    scanQrCodeText: String,
    qrCodeSize: Dp,
    spacing: Dp,
    modifier: Modifier = Modifier
) {
    PanelItem(1, spacing, modifier) {
        // Merging descendants makes accessibility services read both captions as one node rather
        // than two separate texts.
        Column(modifier = Modifier.semantics(mergeDescendants = true) {  },
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompMd),
            horizontalAlignment = Alignment.Start) {
            Text(
                text = scanQrCodeText,
                color = AppTheme.colorScheme.textColorPrimary,
                style = AppTheme.typography.bodyLargeBold
            )

            // This line is not a parameter, so every caller gets the same second caption whatever
            // scanQrCodeText says.
            Text(
                text = stringResource(id = R.string.sign_in_with_code_step_1_title_2),
                color = AppTheme.colorScheme.textColorPrimary,
                style = AppTheme.typography.bodyLargeBold
            )
        }

        // size comes before clip, so the rounded corners are cut at the qrCodeSize bounds; for
        // example, 100.dp gives a 100×100 image with rounded corners.
        Image(
            painter = painterResource(id = qrCodeRes),
            contentDescription = stringResource(R.string.panel_qr_code_image_content_description),
            modifier = Modifier
                .size(qrCodeSize)
                .clip(RoundedCornerShape(AppTheme.borders.radius2xl))
        )
    }
}

/**
 * Shows the panel at a 100.dp QR code size with a sample French caption.
 */
@Preview
@Composable
private fun PreviewPanelScanQrCode() {
    PanelScanQrCode(
        qrCodeRes = R.drawable.qr_code_sign_in,
        scanQrCodeText = "Scannez le QR code ci-dessous pour vous connecter",
        qrCodeSize = 100.dp,
        spacing = AppTheme.spacings.betweenCompLg
    )
}
