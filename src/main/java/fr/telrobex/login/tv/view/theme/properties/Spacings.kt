package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.unit.Dp

/**
 * Every spacing defaults to the token of the same name.
 */
class Spacings(
    val betweenCompSm: Dp = SpacingTokens.betweenCompSm,
    val betweenCompMd: Dp = SpacingTokens.betweenCompMd,
    val betweenCompLg: Dp = SpacingTokens.betweenCompLg,
    val betweenCompXl: Dp = SpacingTokens.betweenCompXl,
    val betweenComp2xl: Dp = SpacingTokens.betweenComp2xl,
    val betweenComp3xl: Dp = SpacingTokens.betweenComp3xl,
    val betweenComp4xl: Dp = SpacingTokens.betweenComp4xl,
    val betweenComp5xl: Dp = SpacingTokens.betweenComp5xl,
    val betweenComp6xl: Dp = SpacingTokens.betweenComp6xl,
    val betweenComp8xl: Dp = SpacingTokens.betweenComp8xl,
    val betweenSection2xs: Dp = SpacingTokens.betweenSection2xs,
    val betweenSectionXs: Dp = SpacingTokens.betweenSectionXs,
    val betweenSectionSm: Dp = SpacingTokens.betweenSectionSm,
    val betweenSection2xl: Dp = SpacingTokens.betweenSection2xl,
    val aroundCompSm: Dp = SpacingTokens.aroundCompSm,
    val aroundCompMd: Dp = SpacingTokens.aroundCompMd,
    val aroundCompXl: Dp = SpacingTokens.aroundCompXl,
    val aroundComp3xl: Dp = SpacingTokens.aroundComp3xl,
    val aroundComp6xl: Dp = SpacingTokens.aroundComp6xl,
    val aroundSectionSm: Dp = SpacingTokens.aroundSectionSm,
)
