/*
 * Holds two Dp scales: corner radii and stroke widths. Each scale is also gathered into an ordered
 * list, and allEntries joins the two lists.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Border design tokens — radius scale and stroke widths. */
public object Border {
    public val radiusNone: Dp = 0.dp
    public val radius2xs: Dp = 2.dp
    public val radiusXs: Dp = 4.dp
    public val radiusSm: Dp = 6.dp
    public val radiusMd: Dp = 8.dp
    public val radiusLg: Dp = 10.dp
    public val radiusXl: Dp = 12.dp
    public val radius2xl: Dp = 16.dp
    public val radius3xl: Dp = 24.dp
    public val radius4xl: Dp = 32.dp
    public val radius5xl: Dp = 40.dp
    public val radius6xl: Dp = 48.dp
    public val radius7xl: Dp = 80.dp
    /**
     * From Radius8xl (72dp) of the TV login scale, fr.telrobex.login.tv.view.theme.properties.BorderTokens,
     * whose radii are half of these throughout (Radius7xl 40dp here 80dp).
     */
    public val radius8xl: Dp = 144.dp
    /**
     * At 9999dp this value sits far above radius8xl. It is the last step of the radius scale.
     */
    public val radiusRound: Dp = 9999.dp

    /**
     * Lists the 15 radii in ascending order, from index 0 (radiusNone) to index 14 (radiusRound).
     * A new radius token appears here only if it is added by hand. Object properties initialize
     * top to bottom, so this list must stay below the values it reads.
     */
    public val radiusEntries: List<Dp> = listOf(
        radiusNone,
        radius2xs,
        radiusXs,
        radiusSm,
        radiusMd,
        radiusLg,
        radiusXl,
        radius2xl,
        radius3xl,
        radius4xl,
        radius5xl,
        radius6xl,
        radius7xl,
        radius8xl,
        radiusRound,
    )

    /**
     * The width names run from 5xs to 5xl, but the values still ascend, from 1dp to 40dp.
     */
    public val widthNone: Dp = 0.dp
    public val width5xs: Dp = 1.dp
    public val width4xs: Dp = 2.dp
    public val width3xs: Dp = 4.dp
    public val width2xs: Dp = 6.dp
    public val widthXs: Dp = 8.dp
    public val widthSm: Dp = 10.dp
    public val widthMd: Dp = 12.dp
    public val widthLg: Dp = 16.dp
    public val widthXl: Dp = 20.dp
    public val width2xl: Dp = 24.dp
    public val width3xl: Dp = 28.dp
    public val width4xl: Dp = 32.dp
    public val width5xl: Dp = 40.dp

    /**
     * Lists the 14 widths in ascending order. As with the radius list, it must stay below the
     * values it reads.
     */
    public val widthEntries: List<Dp> = listOf(
        widthNone,
        width5xs,
        width4xs,
        width3xs,
        width2xs,
        widthXs,
        widthSm,
        widthMd,
        widthLg,
        widthXl,
        width2xl,
        width3xl,
        width4xl,
        width5xl,
    )

    /**
     * Holds 29 values: the 15 radii followed by the 14 widths, so index 15 is widthNone. Equal
     * values are kept as separate entries, for example 2.dp appears as both radius2xs and
     * width4xs.
     */
    public val allEntries: List<Dp> = radiusEntries + widthEntries
}
