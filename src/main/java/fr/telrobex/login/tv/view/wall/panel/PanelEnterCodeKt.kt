/*
 * Draws the second numbered step of the sign-in-with-code panel: a bold title from string
 * resources, then the code shown by TvCode, with an optional hint line below it. PanelEnterCode
 * passes its content to PanelItem with number 2 and the caller's spacing, and the content runs
 * inside that item's ColumnScope. A preview renders the step with sample values.
 */
@file:JvmName("PanelEnterCodeKt")

package fr.telrobex.login.tv.view.wall.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text
import com.telrobex.login.tv.R
import fr.telrobex.login.tv.design.base.TvCode
import fr.telrobex.login.tv.view.theme.properties.AppTheme

@Composable
fun PanelEnterCode(
    enterCode: String?,
    spacing: Dp,
    enterCodeHint: String?,
    modifier: Modifier = Modifier
) {
    PanelItem(
        number = 2,
        modifier = modifier,
        horizontalArrangement = spacing,
        content = {
            PanelEnterCodeContent(enterCode, enterCodeHint, this)
        }
    )
}

@Composable
private fun PanelEnterCodeContent(
    code: String?,
    panningCodeText: String?,
    columnScope: ColumnScope
) {
    Text(
        text = stringResource(R.string.sign_in_with_code_step_2_title),
        color = AppTheme.colorScheme.textColorPrimary,
        style = AppTheme.typography.bodyLargeBold
    )

    // The inner Column spaces the code and the hint by betweenCompLg and aligns them to the start,
    // whatever spacing the outer item uses.
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.betweenCompLg),
        horizontalAlignment = Alignment.Start,
    ) {
        TvCode(code = code)

        // When the hint is null, no Text is emitted, so the column holds only the code.
        if (panningCodeText != null) {
            Text(
                text = panningCodeText,
                color = AppTheme.colorScheme.textColorPrimary,
                style = AppTheme.typography.bodySmallBold,
            )
        }
    }
}

@Composable
@Preview
private fun PreviewPanelEnterCode() {
    PanelEnterCode(
        enterCode = "123456",
        spacing = AppTheme.spacings.betweenCompLg,
        enterCodeHint = "Ce code est valable 7 minutes. À l’expiration, un nouveau code sera généré automatiquement."
    )
}
