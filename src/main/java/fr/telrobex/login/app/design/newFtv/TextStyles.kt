/*
 * Defines the type scale as fixed TextStyle values, which composables read through
 * FtvTheme.typography. Headline, label and hyperlink styles use the brand family from
 * FontFamilies, while body styles use the platform sans-serif. Hyperlink styles are weight-400
 * brand text with an underline. Every style sets normal style, an explicit decoration and a line
 * height in sp, so sizes follow the user's font scale setting.
 */
package fr.telrobex.login.app.design.newFtv

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * All styles are built once, on first access to this object, and that first access also
 * initializes FontFamilies.
 */
public object TextStyles {
    /**
     * A 32sp line height on 28sp text leaves 4sp of extra leading, a ratio of about 1.14.
     */
    public val headlineTitle2: TextStyle =
            TextStyle(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 32.sp,
            )

    /**
     * 22sp text on a 26sp line keeps the same 4sp of leading as headlineTitle2, at a smaller size.
     */
    public val headlineCardTitle: TextStyle =
            TextStyle(
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 26.sp,
            )

    /**
     * Body styles use FontFamily.SansSerif rather than the brand font; at 16sp, the 24sp line
     * height gives a ratio of 1.5.
     */
    public val bodyLargeRegular: TextStyle =
            TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    textDecoration = TextDecoration.None,
                    lineHeight = 24.sp,
            )

    /**
     * Differs from bodyLargeRegular only in weight 700, so a paragraph that mixes the two keeps
     * even line spacing.
     */
    public val bodyLargeBold: TextStyle =
            TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    textDecoration = TextDecoration.None,
                    lineHeight = 24.sp,
            )

    /**
     * 14sp text on a 20sp line, a ratio of about 1.43.
     */
    public val bodyMediumRegular: TextStyle =
            TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    textDecoration = TextDecoration.None,
                    lineHeight = 20.sp,
            )

    /**
     * The body scale steps through sizes 16, 14 and 12 with line heights 24, 20 and 16.
     */
    public val bodySmallRegular: TextStyle =
            TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily.SansSerif,
                    textDecoration = TextDecoration.None,
                    lineHeight = 16.sp,
            )

    /**
     * At 16sp, the 20sp line height of the label styles is tighter than the 24sp that
     * bodyLargeRegular uses for the same size.
     */
    public val labelLargeRegular: TextStyle =
            TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 20.sp,
            )

    /**
     * Compose resolves weight 700 to the ftvbrown_bold resource in FontFamilies, and weight 400
     * styles to ftvbrown_regular.
     */
    public val labelLargeBold: TextStyle =
            TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 20.sp,
            )

    /**
     * 12sp on a 16sp line, the same metrics as bodySmallRegular but in the brand family.
     */
    public val labelSmallRegular: TextStyle =
            TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 16.sp,
            )

    /**
     * Bold counterpart of labelSmallRegular, differing only in weight.
     */
    public val labelSmallBold: TextStyle =
            TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 16.sp,
            )

    /**
     * 14sp on a 20sp line, the same metrics as bodyMediumRegular.
     */
    public val labelMediumRegular: TextStyle =
            TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 20.sp,
            )

    public val labelMediumBold: TextStyle =
            TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.None,
                    lineHeight = 20.sp,
            )

    /**
     * Matches labelLargeRegular in size, weight, family and 20sp line height; the underline is the
     * only difference.
     */
    public val hyperlinkLargeRegular: TextStyle =
            TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 20.sp,
            )

    /**
     * Unlike the large and small hyperlink styles, this one does not match its label counterpart's
     * line height: it uses 24sp against labelMediumRegular's 20sp at 14sp. A link in this style
     * inside a labelMedium line can therefore make that line taller.
     */
    public val hyperlinkMediumNormal: TextStyle =
            TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 24.sp,
            )

    /**
     * Matches labelSmallRegular plus an underline, so a link in a small label leaves the line
     * height unchanged.
     */
    public val hyperlinkSmallRegular: TextStyle =
            TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamilies.telroBexBrown,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 16.sp,
            )
}
