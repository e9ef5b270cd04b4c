/*
 * Holds one composable lambda for a button's row content. It draws the localized see-results
 * label, centered.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.theme.fontCatEvent

/**
 * The explicit black color and 16 sp size override those values in fontCatEvent. Only the style's
 * other attributes still apply.
 */
internal object `ComposableSingletons$CtaEventKt` {
    // Button content showing the "see results" label
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.see_results),
            color = Color.Black,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = fontCatEvent,
        )
    }
}
