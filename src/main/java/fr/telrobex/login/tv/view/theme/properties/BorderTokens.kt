/*
 * Fixed dp scales of corner radii and border widths, visible only inside this module.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.unit.dp

internal object BorderTokens {
    val RadiusNone = 0.dp
    val Radius2xs = 1.dp
    val RadiusXs = 2.dp
    val RadiusSm = 3.dp
    val RadiusMd = 4.dp
    val RadiusLg = 5.dp
    val RadiusXl = 6.dp
    val Radius2xl = 8.dp
    val Radius3xl = 12.dp
    val Radius4xl = 16.dp
    val Radius5xl = 20.dp
    val Radius6xl = 24.dp
    val Radius7xl = 40.dp
    val Radius8xl = 72.dp
    val Radius9xl = 74.dp
    /**
     * At 9999 dp, the radius exceeds any realistic component size, so Compose clamps it and shapes
     * come out fully rounded.
     */
    val RadiusRound = 9999.dp

    val WidthNone = 0.dp
    /**
     * Width5xs and Width4xs are both 1 dp, so the width scale repeats a step.
     */
    val Width5xs = 1.dp
    val Width4xs = 1.dp
    val Width3xs = 2.dp
    val Width2xs = 3.dp
    val WidthXs = 4.dp
    val WidthSm = 5.dp
    val WidthMd = 6.dp
    val WidthLg = 8.dp
    val WidthXl = 10.dp
    val Width2xl = 12.dp
    val Width3xl = 14.dp
    val Width4xl = 16.dp
    val Width5xl = 20.dp
}
