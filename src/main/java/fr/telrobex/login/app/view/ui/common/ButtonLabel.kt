/*
 * Draws a full-width, rounded, clickable text button in the FtvTheme style, with a preview that
 * shows it using its default colors.
 */
package fr.telrobex.login.app.view.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.Color as FtvColor
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.design.newFtv.TextStyles

/**
 * Callers only need to pass the text, since every other parameter has a theme default and onClick
 * defaults to doing nothing.
 */
@Composable
fun ButtonLabel(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = FtvColor.bgAccentStrongerEnabled,
    borderColor: Color? = null,
    textColor: Color = FtvColor.fgAccentStrongestEnabled,
    textStyle: TextStyle = TextStyles.labelLargeRegular,
    onClick: () -> Unit = {},
) {
    // Modifier order matters: the caller's modifier comes first, then size, click, background and
    // border. Padding comes last, so it insets the text inside the painted shape and does not add
    // space outside it.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(backgroundColor, shape = RoundedCornerShape(FtvTheme.borders.radiusRound))
            // Without an explicit border color, a transparent border keeps the layout consistent
            .border(1.dp, borderColor ?: Color.Transparent, shape = RoundedCornerShape(FtvTheme.borders.radiusRound))
            .padding(FtvTheme.spacings.betweenCompMd),
        contentAlignment = Alignment.Center,
    ) {
        // Only a minimum height is set, so long text can wrap and the box then grows taller than
        // 44dp.
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}

@Preview
@Composable
fun ButtonLabelPreview() {
    // The preview uses the default parameters and a no-op click.
    ButtonLabel(
        text = stringResource(R.string.ftv_login_connect_button_title)
    )
}
