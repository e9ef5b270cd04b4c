/*
 * Holds one composable lambda for a card's column content. It draws the localized sponsoring text
 * in badgeStyle, with 8 dp horizontal and 4 dp vertical padding.
 */
package fr.telrobex.yatta.design.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.theme.badgeStyle

/**
 * Being an object, it creates its lambda once and shares it with every reference.
 */
internal object `ComposableSingletons$CommonComponentKt` {
    // Card content showing the sponsoring label
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sponsoring),
            modifier = Modifier.padding(8.dp, 4.dp),
            style = badgeStyle,
        )
    }
}
