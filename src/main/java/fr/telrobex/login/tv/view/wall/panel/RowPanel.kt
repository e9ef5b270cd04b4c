/*
 * Places the QR code panel and the enter-code panel side by side across the full width, with a
 * theme spacing between them. Every argument is passed down to one of the two panels, and only the
 * modifier is applied to the Row itself. Neither panel needs a fixed width, because each takes an
 * equal weighted share.
 */
package fr.telrobex.login.tv.view.wall.panel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun RowPanel(
    enterCodeHint: String?,
    enterCode: String?,
    qrCodeSize: Dp,
    spacing: Dp,
    scanQrCodeText: String,
    @DrawableRes qrCodeRes: Int,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth gives the Row a bounded width, which the two weighted children then split. Top
    // alignment keeps both panels starting on the same line even when one is taller.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp2xl),
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f) on both children, each gets half of the width left after the gap. For
        // example, a 960 width with a gap g gives each panel (960 − g) / 2.
        PanelScanQrCode(
            qrCodeRes = qrCodeRes,
            scanQrCodeText = scanQrCodeText,
            qrCodeSize = qrCodeSize,
            spacing = spacing,
            modifier = Modifier.weight(1f)
        )

        // enterCode and enterCodeHint are passed through unchanged and may be null; the Row does
        // not check them.
        PanelEnterCode(
            enterCode = enterCode,
            spacing = spacing,
            enterCodeHint = enterCodeHint,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * A 960×540 preview checks how the two equal halves look at that TV-like aspect ratio.
 */
@Preview(heightDp = 540, widthDp = 960)
@Composable
private fun RowPanelPreview() {
    RowPanel(
        qrCodeRes = R.drawable.qr_code_sign_in,
        scanQrCodeText = "Rendez-vous sur portail.example/connexion et saisissez le code ci-dessous :",
        enterCode = "123456",
        enterCodeHint = "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement.",
        qrCodeSize = 100.dp,
        spacing = AppTheme.spacings.betweenCompLg
    )
}
