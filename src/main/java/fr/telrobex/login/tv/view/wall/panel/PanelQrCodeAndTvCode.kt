/*
 * Stacks the two sign-in steps: a QR code to scan above the TV code to enter, with the theme's 3xl
 * component spacing between them. panelWidth becomes the QR code's size and betweenColumns the
 * inner spacing of both steps. dynamicTime is shown as the hint for the code, and both it and
 * tvCode are nullable and passed on as they are.
 */
package fr.telrobex.login.tv.view.wall.panel

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun PanelQrCodeAndTvCode(
    dynamicTime: String?,
    tvCode: String?,
    panelWidth: Dp,
    betweenColumns: Dp,
    @DrawableRes qrCodeImage: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenComp3xl),
        horizontalAlignment = Alignment.Start,
    ) {
        PanelScanQrCode(
            qrCodeRes = qrCodeImage,
            scanQrCodeText = stringResource(R.string.sign_in_with_code_step_1_title),
            qrCodeSize = panelWidth,
            spacing = betweenColumns,
        )
        PanelEnterCode(
            enterCode = tvCode,
            spacing = betweenColumns,
            enterCodeHint = dynamicTime,
        )
    }
}

@Preview
@Composable
fun ColumPanelPreview() {
    // Renders the panel with a sample six-digit code, a French validity hint and a 100 dp QR code
    // for design-time inspection.
    PanelQrCodeAndTvCode(
        dynamicTime = "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement.",
        tvCode = "123456",
        panelWidth = 100.dp,
        betweenColumns = AppTheme.spacings.betweenCompLg,
        qrCodeImage = R.drawable.qr_code_sign_in,
    )
}
