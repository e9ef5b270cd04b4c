/*
 * Maps the login screens' spacing names to dp values, mostly by reading the design system's
 * Spacing object. Spacings takes these values as its constructor defaults.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.unit.dp
import fr.telrobex.ds.tokens.Spacing

/**
 * The spacings of the login screens: the design system's, plus the two largest gaps between
 * components that only these screens use.
 */
internal object SpacingTokens {
    val betweenCompSm = Spacing.betweenCompSm
    val betweenCompMd = Spacing.betweenCompMd
    val betweenCompLg = Spacing.betweenCompLg
    val betweenCompXl = Spacing.betweenCompXl
    val betweenComp2xl = Spacing.betweenComp2xl
    val betweenComp3xl = Spacing.betweenComp3xl
    val betweenComp4xl = Spacing.betweenComp4xl
    val betweenComp5xl = Spacing.betweenComp5xl
    /**
     * These two values are fixed here rather than read from Spacing; changing them changes only
     * the defaults Spacings takes from this object.
     */
    val betweenComp6xl = 48.dp
    val betweenComp8xl = 64.dp
    val betweenSection2xs = Spacing.betweenSection2xs
    val betweenSectionXs = Spacing.betweenSectionXs
    val betweenSectionSm = Spacing.betweenSectionSm
    val betweenSection2xl = Spacing.betweenSection2xl
    val aroundCompSm = Spacing.aroundCompSm
    val aroundCompMd = Spacing.aroundCompMd
    val aroundCompXl = Spacing.aroundCompXl
    val aroundComp3xl = Spacing.aroundComp3xl
    val aroundComp6xl = Spacing.aroundComp6xl
    val aroundSectionSm = Spacing.aroundSectionSm
}
