package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Spacings
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Copies the FtvTheme spacing tokens that the login module's Spacings has, one-to-one, in four
 * groups: between components, between sections, around components and around sections (the
 * 8xl gap between components keeps the login module's own token). No value is changed on the way.
 */
val loginSpacings = Spacings(
    betweenCompSm = FtvTheme.spacings.betweenCompSm,
    betweenCompMd = FtvTheme.spacings.betweenCompMd,
    betweenCompLg = FtvTheme.spacings.betweenCompLg,
    betweenCompXl = FtvTheme.spacings.betweenCompXl,
    betweenComp2xl = FtvTheme.spacings.betweenComp2xl,
    betweenComp3xl = FtvTheme.spacings.betweenComp3xl,
    betweenComp4xl = FtvTheme.spacings.betweenComp4xl,
    betweenComp5xl = FtvTheme.spacings.betweenComp5xl,
    betweenComp6xl = FtvTheme.spacings.betweenComp6xl,
    betweenSection2xs = FtvTheme.spacings.betweenSection2xs,
    betweenSectionXs = FtvTheme.spacings.betweenSectionXs,
    betweenSectionSm = FtvTheme.spacings.betweenSectionSm,
    betweenSection2xl = FtvTheme.spacings.betweenSection2xl,
    aroundCompSm = FtvTheme.spacings.aroundCompSm,
    aroundCompMd = FtvTheme.spacings.aroundCompMd,
    aroundCompXl = FtvTheme.spacings.aroundCompXl,
    aroundComp3xl = FtvTheme.spacings.aroundComp3xl,
    aroundComp6xl = FtvTheme.spacings.aroundComp6xl,
    aroundSectionSm = FtvTheme.spacings.aroundSectionSm,
)
