package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Typography
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Gives the login module's text styles the FtvTheme headline, body and label tokens of the same
 * name; the styles FtvTheme lacks (the extra-small bold and TV-code labels, the hyperlinks) keep
 * the login module's own tokens.
 */
val loginTypography = Typography(
    headlineTitle1 = FtvTheme.typography.headlineTitle1,
    headlineTitle2 = FtvTheme.typography.headlineTitle2,
    headlineTitle3 = FtvTheme.typography.headlineTitle3,
    bodyLargeRegular = FtvTheme.typography.bodyLargeRegular,
    bodyLargeBold = FtvTheme.typography.bodyLargeBold,
    bodyMediumRegular = FtvTheme.typography.bodyMediumRegular,
    bodyMediumBold = FtvTheme.typography.bodyMediumBold,
    bodySmallRegular = FtvTheme.typography.bodySmallRegular,
    bodySmallBold = FtvTheme.typography.bodySmallBold,
    labelLargeRegular = FtvTheme.typography.labelLargeRegular,
    labelLargeBold = FtvTheme.typography.labelLargeBold,
    labelMediumRegular = FtvTheme.typography.labelMediumRegular,
    labelMediumBold = FtvTheme.typography.labelMediumBold,
    labelSmallRegular = FtvTheme.typography.labelSmallRegular,
    labelSmallBold = FtvTheme.typography.labelSmallBold,
    labelXsmallRegular = FtvTheme.typography.labelXsmallRegular,
    labelCardTitle1 = FtvTheme.typography.labelCardTitle1,
    labelCardTitle2 = FtvTheme.typography.labelCardTitle2,
)
