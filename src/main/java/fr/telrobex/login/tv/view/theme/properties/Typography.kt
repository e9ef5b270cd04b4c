/*
 * Groups the 23 text styles used by the login screens into one object that the typography
 * composition local carries. Every constructor parameter defaults to the matching TextStylesTokens
 * entry, so a theme only names the styles it changes.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.text.TextStyle

/**
 * A plain class rather than a data class, so equality is by reference: two instances holding the
 * same styles still compare unequal. Passing a fresh instance to a provider therefore counts as a
 * change for readers. For example, Typography(headlineTitle1 = custom) replaces that one style,
 * and the other 22 keep their token values.
 */
class Typography (
    val headlineTitle1: TextStyle = TextStylesTokens.headlineTitle1,
    val headlineTitle2: TextStyle = TextStylesTokens.headlineTitle2,
    val headlineTitle3: TextStyle = TextStylesTokens.headlineTitle3,
    val bodyLargeRegular: TextStyle = TextStylesTokens.bodyLargeRegular,
    val bodyLargeBold: TextStyle = TextStylesTokens.bodyLargeBold,
    val bodyMediumRegular: TextStyle = TextStylesTokens.bodyMediumRegular,
    val bodyMediumBold: TextStyle = TextStylesTokens.bodyMediumBold,
    val bodySmallRegular: TextStyle = TextStylesTokens.bodySmallRegular,
    val bodySmallBold: TextStyle = TextStylesTokens.bodySmallBold,
    val labelLargeRegular: TextStyle = TextStylesTokens.labelLargeRegular,
    val labelLargeBold: TextStyle = TextStylesTokens.labelLargeBold,
    val labelMediumRegular: TextStyle = TextStylesTokens.labelMediumRegular,
    val labelMediumBold: TextStyle = TextStylesTokens.labelMediumBold,
    val labelSmallRegular: TextStyle = TextStylesTokens.labelSmallRegular,
    val labelSmallBold: TextStyle = TextStylesTokens.labelSmallBold,
    val labelXsmallRegular: TextStyle = TextStylesTokens.labelXsmallRegular,
    val labelXsmallBold: TextStyle = TextStylesTokens.labelXsmallBold,
    val labelTVcodeBold: TextStyle = TextStylesTokens.labelTVcodeBold,
    val labelCardTitle1: TextStyle = TextStylesTokens.labelCardTitle1,
    val labelCardTitle2: TextStyle = TextStylesTokens.labelCardTitle2,
    val hyperlinkLargeRegular: TextStyle = TextStylesTokens.hyperlinkLargeRegular,
    val hyperlinkMediumRegular: TextStyle = TextStylesTokens.hyperlinkMediumRegular,
    val hyperlinkSmallRegular: TextStyle = TextStylesTokens.hyperlinkSmallRegular
)
