/*
 * Corner radius tokens in dp: a medium radius and a round one.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object Border {
    public val radiusMd: Dp = 8.dp

    public val radiusRound: Dp = 9999.dp
}
