/*
 * Holds icon width and height scales as Dp values, each gathered into an ordered list, with
 * allEntries joining both lists.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizing design tokens — discrete width & height scales used by icons. */
public object Sizing {
    /**
     * The width names skip 3xl, so 2xl at 32dp is followed directly by 4xl at 48dp.
     */
    public val iconWidth2xs: Dp = 8.dp
    public val iconWidthXs: Dp = 10.dp
    public val iconWidthSm: Dp = 12.dp
    public val iconWidthMd: Dp = 16.dp
    public val iconWidthLg: Dp = 20.dp
    public val iconWidthXl: Dp = 24.dp
    public val iconWidth2xl: Dp = 32.dp
    public val iconWidth4xl: Dp = 48.dp
    public val iconWidthEntries: List<Dp> = listOf(
        iconWidth2xs,
        iconWidthXs,
        iconWidthSm,
        iconWidthMd,
        iconWidthLg,
        iconWidthXl,
        iconWidth2xl,
        iconWidth4xl,
    )

    /**
     * Each height equals the width with the same suffix. For example, iconWidthXl and iconHeightXl
     * are both 24dp, which makes a square box matching the Youtube icon's default size.
     */
    public val iconHeight2xs: Dp = 8.dp
    public val iconHeightXs: Dp = 10.dp
    public val iconHeightSm: Dp = 12.dp
    public val iconHeightMd: Dp = 16.dp
    public val iconHeightLg: Dp = 20.dp
    public val iconHeightXl: Dp = 24.dp
    public val iconHeight2xl: Dp = 32.dp
    public val iconHeight4xl: Dp = 48.dp
    public val iconHeightEntries: List<Dp> = listOf(
        iconHeight2xs,
        iconHeightXs,
        iconHeightSm,
        iconHeightMd,
        iconHeightLg,
        iconHeightXl,
        iconHeight2xl,
        iconHeight4xl,
    )

    /**
     * Holds 16 entries: the eight widths followed by the eight heights. Every value appears twice.
     */
    public val allEntries: List<Dp> = iconWidthEntries + iconHeightEntries
}
