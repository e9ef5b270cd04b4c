package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.text.TextStyle

/**
 * Every style defaults to the token of the same name, so a caller passes, as named arguments, only
 * the styles it changes. This is not a data class, so there is no copy(), and two instances are
 * equal only when they are the same object.
 */
class Typography (
    val HeadlineTitle1: TextStyle = TextStylesTokens.HeadlineTitle1,
    val HeadlineTitle2: TextStyle = TextStylesTokens.HeadlineTitle2,
    val HeadlineTitle3: TextStyle = TextStylesTokens.HeadlineTitle3,
    val BodyLargeRegular: TextStyle = TextStylesTokens.BodyLargeRegular,
    val BodyLargeBold: TextStyle = TextStylesTokens.BodyLargeBold,
    val BodyMediumRegular: TextStyle = TextStylesTokens.BodyMediumRegular,
    val BodyMediumBold: TextStyle = TextStylesTokens.BodyMediumBold,
    val BodySmallRegular: TextStyle = TextStylesTokens.BodySmallRegular,
    val BodySmallBold: TextStyle = TextStylesTokens.BodySmallBold,
    val LabelLargeRegular: TextStyle = TextStylesTokens.LabelLargeRegular,
    val LabelLargeBold: TextStyle = TextStylesTokens.LabelLargeBold,
    val LabelMediumRegular: TextStyle = TextStylesTokens.LabelMediumRegular,
    val LabelMediumBold: TextStyle = TextStylesTokens.LabelMediumBold,
    val LabelSmallRegular: TextStyle = TextStylesTokens.LabelSmallRegular,
    val LabelSmallBold: TextStyle = TextStylesTokens.LabelSmallBold,
    val LabelXsmallRegular: TextStyle = TextStylesTokens.LabelXsmallRegular,
    val LabelXsmallBold: TextStyle = TextStylesTokens.LabelXsmallBold,
    val LabelTVcodeBold: TextStyle = TextStylesTokens.LabelTVcodeBold,
    val LabelCardTitle1: TextStyle = TextStylesTokens.LabelCardTitle1,
    val LabelCardTitle2: TextStyle = TextStylesTokens.LabelCardTitle2,
    val HyperlinkLargeRegular: TextStyle = TextStylesTokens.HyperlinkLargeRegular,
    val HyperlinkMediumRegular: TextStyle = TextStylesTokens.HyperlinkMediumRegular,
    val HyperlinkSmallRegular: TextStyle = TextStylesTokens.HyperlinkSmallRegular
)
