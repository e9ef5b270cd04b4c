/*
 * Defines the design system's typography as one singleton of immutable Compose TextStyle values.
 * Each value fixes font family, weight, size in sp and line height, and only the hyperlink styles
 * add an underline. Headline, label and most article styles use FontFamilies.telroBexBrown, while
 * body styles and articleCaptionBold use the platform sans-serif family. The deprecated heading
 * and hyperlink styles repeat values of current styles. allEntries gathers every declared style
 * into one list, so it has to stay declared after all of them.
 */
package fr.telrobex.ds.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Kotlin initializes these properties once, in declaration order, on first access to TextStyles.
 * Every style is one shared immutable value, and a caller that needs a variant can derive one with
 * TextStyle.copy without changing the shared value.
 */
object TextStyles {
    /**
     * Largest headline: W700 at 36.sp on a 44.sp line, which leaves 8.sp of leading. The sp units
     * scale with the user's font size setting.
     */
    val headlineTitle1: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 36.sp,
        lineHeight = 44.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Headline titles shrink in steps of 36, 28, 24 and 18 sp. Their line heights stay 4.sp to
     * 8.sp above the size, here 32.sp for 28.sp text.
     */
    val headlineTitle2: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 28.sp,
        lineHeight = 32.sp,
        fontStyle = FontStyle.Normal,
    )

    val headlineTitle3: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        fontStyle = FontStyle.Normal,
    )

    val headlineTitle4: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 18.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Same size and line height as headlineCardTitle1 below; only the weight differs, W400 here
     * against W700 there.
     */
    val headlineSubtitle1: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val headlineCardTitle1: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Body styles use the platform sans-serif family instead of FontFamilies.telroBexBrown. The
     * Regular, Bold and Italic variants of one size differ only in weight or font style.
     */
    val bodyLargeRegular: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Identical to bodyLargeRegular except for W700, so a size or line-height change to one large
     * body style leaves its Regular and Italic siblings out of step unless they change too.
     */
    val bodyLargeBold: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * FontStyle.Italic asks the sans-serif family for its italic face. The small body size has no
     * italic variant in this object.
     */
    val bodyLargeRegularItalic: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Italic,
    )

    /**
     * Medium body text is 14.sp on a 20.sp line, a ratio of about 1.43, against 1.5 for the large
     * size (24 over 16).
     */
    val bodyMediumRegular: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val bodyMediumBold: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val bodyMediumRegularItalic: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Italic,
    )

    /**
     * Smallest body size, 12.sp on 16.sp. The same size and line height recur in labelSmallRegular
     * and labelSmallBold, which differ from these only in font family.
     */
    val bodySmallRegular: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontStyle = FontStyle.Normal,
    )

    val bodySmallBold: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Label styles share sizes with body styles of the same name (large 16, medium 14, small 12
     * sp) but use FontFamilies.telroBexBrown. The large label also has a shorter line: 20.sp here
     * against 24.sp for bodyLargeRegular.
     */
    val labelLargeRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val labelLargeBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val labelSmallRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * TV card and small label styles, with the values of the same names in the TV login palette,
     * fr.telrobex.login.tv.view.theme.properties.TextStylesTokens.
     */
    val labelXsmallRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 8.sp,
        lineHeight = 12.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Only 2.sp separates size and line height here (12 over 14), the tightest spacing in this
     * object, so wrapped card titles sit close together.
     */
    val labelCardTitle1: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
        lineHeight = 14.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Carries the same values as labelXsmallRegular, 8.sp on 12.sp at W400, so the two compare
     * equal as TextStyle values even though they are separate names.
     */
    val labelCardTitle2: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 8.sp,
        lineHeight = 12.sp,
        fontStyle = FontStyle.Normal,
    )

    val labelSmallBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontStyle = FontStyle.Normal,
    )

    val labelMediumRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val labelMediumBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * articleChapoRegular and articleQuoteRegular below share every value: 20.sp on 28.sp at W400
     * in FontFamilies.telroBexBrown.
     */
    val articleChapoRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * The only style outside the body group that uses the sans-serif family, and it matches
     * bodyMediumBold in every value.
     */
    val articleCaptionBold: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    val articleQuoteRegular: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        fontStyle = FontStyle.Normal,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingH1: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 36.sp,
        lineHeight = 44.sp,
        fontStyle = FontStyle.Normal,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingH2: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 28.sp,
        lineHeight = 32.sp,
        fontStyle = FontStyle.Normal,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingH3: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        fontStyle = FontStyle.Normal,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingH4: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 18.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * Same values as headlineCardTitle1, and headingSubtitle below matches headlineSubtitle1.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingCard: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val headingSubtitle: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
    )

    /**
     * The three hyperlink styles are the only ones with TextDecoration.Underline. Apart from the
     * underline, this style equals labelLargeBold, and hyperlinkSmallBold equals labelSmallBold.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val hyperlinkLargeBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.Underline,
    )

    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val hyperlinkSmallBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Medium link text: 14.sp at W700 on a 24.sp line, underlined.
     */
    @Deprecated("Do not use in new components. Contact the Design System team for help.")
    val hyperlinkMediumBold: TextStyle = TextStyle(
        fontFamily = FontFamilies.telroBexBrown,
        fontWeight = FontWeight.W700,
        fontSize = 14.sp,
        lineHeight = 24.sp,
        fontStyle = FontStyle.Normal,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Lists all 35 declared styles once each, with the three TV styles appended last instead of in
     * declaration order. Object properties initialize top to bottom, so this list must come after
     * every style it names; placed above one, it would read that style before assignment and hold
     * null. Several entries compare equal by value, so a Set built from this list would hold fewer
     * than 35 elements.
     */
    val allEntries: List<TextStyle> = listOf(
        headlineTitle1,
        headlineTitle2,
        headlineTitle3,
        headlineTitle4,
        headlineSubtitle1,
        headlineCardTitle1,
        bodyLargeRegular,
        bodyLargeBold,
        bodyLargeRegularItalic,
        bodyMediumRegular,
        bodyMediumBold,
        bodyMediumRegularItalic,
        bodySmallRegular,
        bodySmallBold,
        labelLargeRegular,
        labelLargeBold,
        labelSmallRegular,
        labelSmallBold,
        labelMediumRegular,
        labelMediumBold,
        articleChapoRegular,
        articleCaptionBold,
        articleQuoteRegular,
        headingH1,
        headingH2,
        headingH3,
        headingH4,
        headingCard,
        headingSubtitle,
        hyperlinkLargeBold,
        hyperlinkSmallBold,
        hyperlinkMediumBold,
        labelXsmallRegular,
        labelCardTitle1,
        labelCardTitle2
    )
}
