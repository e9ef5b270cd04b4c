/*
 * Spacing tokens in dp: the gap between components and the padding around them are both 8dp.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object Spacing {
    public val betweenCompMd: Dp = 8.dp

    public val aroundCompMd: Dp = 8.dp
}
