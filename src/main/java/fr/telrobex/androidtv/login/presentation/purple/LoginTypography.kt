package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Typography
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Maps the login module's text style names onto FtvTheme headline, body, label and hyperlink
 * tokens. The weight or role in a key's name need not match the token it gets, so check the
 * right-hand token when picking a style.
 */
val loginTypography = Typography(
    titlePageBold = FtvTheme.typography.headlineTitle1,
    titleRegular = FtvTheme.typography.headlineTitle2,
    titleSectionBold = FtvTheme.typography.headlineTitle3,
    bodyRegular = FtvTheme.typography.bodyLargeRegular,
    bodyBold = FtvTheme.typography.bodyLargeBold,
    descriptionRegular = FtvTheme.typography.bodyMediumRegular,
    descriptionBold = FtvTheme.typography.bodyMediumBold,
    helpRegular = FtvTheme.typography.bodySmallRegular,
    helpBold = FtvTheme.typography.bodySmallBold,
    captionRegular = FtvTheme.typography.labelLargeRegular,
    captionBold = FtvTheme.typography.labelLargeBold,
    tabActiveBold = FtvTheme.typography.labelMediumRegular,
    tabNoActiveRegular = FtvTheme.typography.labelMediumBold,
    actionButtonRegular = FtvTheme.typography.labelSmallRegular,
    actionButtonBold = FtvTheme.typography.labelSmallBold,
    smallButtonRegular = FtvTheme.typography.labelXsmallRegular,
    smallButtonBold = FtvTheme.typography.labelXsmallBold,
    TVcodeRegular = FtvTheme.typography.labelTVcodeBold,
    tagBold = FtvTheme.typography.labelCardTitle1,
    smallTagBold = FtvTheme.typography.labelCardTitle2,
    labelLargeBold = FtvTheme.typography.hyperlinkLargeRegular,
    labelMediumBold = FtvTheme.typography.hyperlinkMediumRegular,
    labelSmallBold = FtvTheme.typography.hyperlinkSmallRegular
)
