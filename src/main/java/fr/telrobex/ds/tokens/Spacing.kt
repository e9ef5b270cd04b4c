/*
 * Defines fixed spacing sizes in Compose density-independent pixels, grouped by where they apply:
 * between components or sections, around borders, components or sections, gaps, and section
 * padding. Each group pairs named Dp constants with an Entries list that repeats them. allEntries
 * gathers tokens from the groups into one flat list. Nothing is computed beyond building these
 * lists once, when the object is first accessed.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Callers read values directly as Spacing members, and the object holds no mutable state.
 */
object Spacing {

    // --- Between - component -----------------------------------------------

    val betweenComp2xs: Dp = 2.dp

    val betweenCompXs: Dp = 4.dp

    val betweenCompSm: Dp = 6.dp

    val betweenCompMd: Dp = 8.dp

    val betweenCompLg: Dp = 12.dp

    val betweenCompXl: Dp = 16.dp

    /**
     * Up to Xl this scale matches the around-component one (2, 4, 6, 8, 12 and 16dp). From 2xl on
     * they diverge, for example 20dp here against 24dp for aroundComp2xl.
     */
    val betweenComp2xl: Dp = 20.dp

    val betweenComp3xl: Dp = 24.dp

    val betweenComp4xl: Dp = 32.dp

    val betweenComp5xl: Dp = 40.dp

    val betweenComp6xl: Dp = 48.dp

    /** The TV login palette's value (`SpacingTokens.betweenComp8xl`), one step behind aroundComp8xl. */
    val betweenComp8xl: Dp = 64.dp

    /**
     * Lists the component tokens from smallest to largest, 2dp up to 64dp. It reads the values
     * declared above it, so a new token must be declared before this list to appear in it.
     */
    val betweenCompEntries: List<Dp> = listOf(
        betweenComp2xs,
        betweenCompXs,
        betweenCompSm,
        betweenCompMd,
        betweenCompLg,
        betweenCompXl,
        betweenComp2xl,
        betweenComp3xl,
        betweenComp4xl,
        betweenComp5xl,
        betweenComp6xl,
        betweenComp8xl,
    )

    // --- Between - section -------------------------------------------------

    val betweenSection2xs: Dp = 16.dp

    val betweenSectionXs: Dp = 24.dp

    val betweenSectionSm: Dp = 32.dp

    val betweenSectionMd: Dp = 40.dp

    val betweenSectionLg: Dp = 48.dp

    val betweenSectionXl: Dp = 56.dp

    val betweenSection2xl: Dp = 64.dp

    /**
     * The section scale grows by 8dp per step from 16dp, so index 3 (Md) is 16 + 3 × 8 = 40dp. The
     * around-section scale below uses the same seven values.
     */
    val betweenSectionEntries: List<Dp> = listOf(
        betweenSection2xs,
        betweenSectionXs,
        betweenSectionSm,
        betweenSectionMd,
        betweenSectionLg,
        betweenSectionXl,
        betweenSection2xl,
    )

    // --- Around - outer border ---------------------------------------------

    val aroundOuterBorderMd: Dp = 4.dp

    val aroundOuterBorderNone: Dp = 0.dp

    /**
     * Holds Md (4dp) before None (0dp), so unlike the component and section scales this list is
     * not in ascending order.
     */
    val aroundOuterBorderEntries: List<Dp> = listOf(
        aroundOuterBorderMd,
        aroundOuterBorderNone,
    )

    // --- Around - component ------------------------------------------------

    val aroundComp2xs: Dp = 2.dp

    val aroundCompXs: Dp = 4.dp

    val aroundCompSm: Dp = 6.dp

    val aroundCompMd: Dp = 8.dp

    val aroundCompLg: Dp = 12.dp

    val aroundCompXl: Dp = 16.dp

    val aroundComp2xl: Dp = 24.dp

    val aroundComp3xl: Dp = 32.dp

    val aroundComp4xl: Dp = 40.dp

    val aroundComp5xl: Dp = 48.dp

    val aroundComp6xl: Dp = 56.dp

    val aroundComp7xl: Dp = 64.dp

    val aroundComp8xl: Dp = 72.dp

    val aroundComp9xl: Dp = 80.dp

    /**
     * The largest step jumps 40dp past 9xl, from 80 to 120dp, while the steps from 2xl up to 9xl
     * rise by 8dp each.
     */
    val aroundComp10xl: Dp = 120.dp

    val aroundCompEntries: List<Dp> = listOf(
        aroundComp2xs,
        aroundCompXs,
        aroundCompSm,
        aroundCompMd,
        aroundCompLg,
        aroundCompXl,
        aroundComp2xl,
        aroundComp3xl,
        aroundComp4xl,
        aroundComp5xl,
        aroundComp6xl,
        aroundComp7xl,
        aroundComp8xl,
        aroundComp9xl,
        aroundComp10xl,
    )

    // --- Around - section --------------------------------------------------

    val aroundSection2xs: Dp = 16.dp

    val aroundSectionXs: Dp = 24.dp

    val aroundSectionSm: Dp = 32.dp

    val aroundSectionMd: Dp = 40.dp

    val aroundSectionLg: Dp = 48.dp

    val aroundSectionXl: Dp = 56.dp

    val aroundSection2xl: Dp = 64.dp

    val aroundSectionEntries: List<Dp> = listOf(
        aroundSection2xs,
        aroundSectionXs,
        aroundSectionSm,
        aroundSectionMd,
        aroundSectionLg,
        aroundSectionXl,
        aroundSection2xl,
    )

    // --- Gap - section -----------------------------------------------------

    val gapSectionNone: Dp = 0.dp

    val gapSectionEntries: List<Dp> = listOf(
        gapSectionNone,
    )

    // --- Gap - block -------------------------------------------------------

    val gapBlockXl: Dp = 16.dp

    val gapBlock3xl: Dp = 24.dp

    /**
     * Only two block gaps exist, and they equal aroundCompXl (16dp) and aroundComp2xl (24dp) in
     * value.
     */
    val gapBlockEntries: List<Dp> = listOf(
        gapBlockXl,
        gapBlock3xl,
    )

    // --- Padding - vertical - section --------------------------------------

    val paddingVerticalSection2xs: Dp = 16.dp

    /**
     * This is the next value after 2xs in this group. At 32dp it equals betweenSectionSm, so
     * vertical padding follows the section scale.
     */
    val paddingVerticalSectionSm: Dp = 32.dp

    val paddingVerticalSectionEntries: List<Dp> = listOf(
        paddingVerticalSection2xs,
        paddingVerticalSectionSm,
    )

    // --- Padding - horizontal - section ------------------------------------

    val paddingHorizontalSection2xs: Dp = 16.dp

    val paddingHorizontalSectionSm: Dp = 32.dp

    /**
     * Horizontal section padding uses the same two values as vertical padding, 16 and 32dp.
     */
    val paddingHorizontalSectionEntries: List<Dp> = listOf(
        paddingHorizontalSection2xs,
        paddingHorizontalSectionSm,
    )

    /** Every spacing token of all groups, in declaration order (duplicates included). */
    val allEntries: List<Dp> = listOf(
        betweenComp2xs, betweenCompXs, betweenCompSm, betweenCompMd, betweenCompLg,
        betweenCompXl, betweenComp2xl, betweenComp3xl, betweenComp4xl, betweenComp5xl,
        betweenSection2xs, betweenSectionXs, betweenSectionSm, betweenSectionMd,
        betweenSectionLg, betweenSectionXl, betweenSection2xl,
        aroundOuterBorderMd, aroundOuterBorderNone,
        aroundComp2xs, aroundCompXs, aroundCompSm, aroundCompMd, aroundCompLg,
        aroundCompXl, aroundComp2xl, aroundComp3xl, aroundComp4xl, aroundComp5xl,
        aroundComp6xl, aroundComp7xl, aroundComp8xl, aroundComp9xl, aroundComp10xl,
        aroundSection2xs, aroundSectionXs, aroundSectionSm, aroundSectionMd,
        aroundSectionLg, aroundSectionXl, aroundSection2xl,
        gapSectionNone, gapBlockXl, gapBlock3xl,
        paddingVerticalSection2xs, paddingVerticalSectionSm,
        paddingHorizontalSection2xs, paddingHorizontalSectionSm,
    )
}
