package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Spacings
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Copies FtvTheme spacing tokens one-to-one into the login module's Spacings, in four groups:
 * between components, between sections, around components and around sections. Component groups
 * run from 2xs to 6xl, and section groups only from 2xs to 2xl. No value is changed on the way.
 */
val loginSpacings = Spacings(
    betweenComp2xs = FtvTheme.spacings.betweenComp2xs,
    betweenCompXs = FtvTheme.spacings.betweenCompXs,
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
    betweenSectionMd = FtvTheme.spacings.betweenSectionMd,
    betweenSectionLg = FtvTheme.spacings.betweenSectionLg,
    betweenSectionXl = FtvTheme.spacings.betweenSectionXl,
    betweenSection2xl = FtvTheme.spacings.betweenSection2xl,

    aroundComp2xs = FtvTheme.spacings.aroundComp2xs,
    aroundCompXs = FtvTheme.spacings.aroundCompXs,
    aroundCompSm = FtvTheme.spacings.aroundCompSm,
    aroundCompMd = FtvTheme.spacings.aroundCompMd,
    aroundCompLg = FtvTheme.spacings.aroundCompLg,
    aroundCompXl = FtvTheme.spacings.aroundCompXl,
    aroundComp2xl = FtvTheme.spacings.aroundComp2xl,
    aroundComp3xl = FtvTheme.spacings.aroundComp3xl,
    aroundComp4xl = FtvTheme.spacings.aroundComp4xl,
    aroundComp5xl = FtvTheme.spacings.aroundComp5xl,
    aroundComp6xl = FtvTheme.spacings.aroundComp6xl,

    aroundSection2xs = FtvTheme.spacings.aroundSection2xs,
    aroundSectionXs = FtvTheme.spacings.aroundSectionXs,
    aroundSectionSm = FtvTheme.spacings.aroundSectionSm,
    aroundSectionMd = FtvTheme.spacings.aroundSectionMd,
    aroundSectionLg = FtvTheme.spacings.aroundSectionLg,
    aroundSectionXl = FtvTheme.spacings.aroundSectionXl,
    aroundSection2xl = FtvTheme.spacings.aroundSection2xl,
)
