/*
 * Holds the app's type scale as ready-built Compose TextStyle values on one singleton object, so
 * every read of a token returns the same instance. Every token sets all six of its properties,
 * which means merging any token over another style replaces the family, weight, style, size, line
 * height and decoration completely. Most sizes come as Regular and Bold pairs that differ only in
 * FontWeight. The three hyperlink tokens are the only ones that underline.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Every style uses telroBexBrown in normal style, and sizes and line heights are both in sp, so
 * both follow the user's font scale. Each style sets TextDecoration.None explicitly, so merging it
 * over a style that carries an underline removes that underline instead of inheriting it.
 */
object TextStylesTokens {
    /**
     * Largest headline: 28sp text on a 30sp line leaves only 2sp of leading, the tightest ratio
     * here. At a font scale of 1.5 both values grow together, to 42sp and 45sp.
     */
    val headlineTitle1 =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 28.sp,
            lineHeight = 30.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * 24sp on 28sp gives 4sp of leading, the gap most tokens below also use.
     */
    val headlineTitle2 =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 24.sp,
            lineHeight = 28.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * The smallest headline is still bold. Its 20sp size sits above every body and label size.
     */
    val headlineTitle3 =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 20.sp,
            lineHeight = 24.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Same size, line height and weight as labelLargeRegular, so the two render identically and
     * differ only in the name a caller picks.
     */
    val bodyLargeRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 16.sp,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Differs from bodyLargeRegular only by FontWeight.Bold. Switching between them changes
     * neither the box height nor the baseline.
     */
    val bodyLargeBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 16.sp,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * 14sp on an 18sp line. The label of the same size uses a 16sp line instead, so body text of
     * this size takes more vertical room.
     */
    val bodyMediumRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Bold counterpart of bodyMediumRegular with the same 18sp line height.
     */
    val bodyMediumBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * 12sp on 16sp, the same metrics as labelSmallRegular.
     */
    val bodySmallRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Bold counterpart of bodySmallRegular. Everything but the weight is unchanged.
     */
    val bodySmallBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Matches bodyLargeRegular value for value.
     */
    val labelLargeRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 16.sp,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Matches bodyLargeBold value for value.
     */
    val labelLargeBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 16.sp,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Tighter than bodyMediumRegular: 14sp on 16sp leaves 2sp of leading instead of 4sp.
     */
    val labelMediumRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Bold counterpart of labelMediumRegular, keeping the 16sp line.
     */
    val labelMediumBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * 12sp on a 16sp line, the same as bodySmallRegular.
     */
    val labelSmallRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Bold counterpart of labelSmallRegular.
     */
    val labelSmallBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * The smallest size here at 8sp. Its 12sp line height gives 4sp of leading, which is half the
     * font size.
     */
    val labelXsmallRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 8.sp,
            lineHeight = 12.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Bold counterpart of labelXsmallRegular.
     */
    val labelXsmallBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 8.sp,
            lineHeight = 12.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * The largest token at 40sp on a 48sp line, which is 12sp above headlineTitle1. It has no
     * Regular counterpart.
     */
    val labelTVcodeBold =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 40.sp,
            lineHeight = 48.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * 12sp on a 14sp line. That is 2sp tighter than the other 12sp tokens, which use a 16sp line.
     */
    val labelCardTitle1 =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 14.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Same metrics as labelXsmallRegular, 8sp on 12sp, in normal weight.
     */
    val labelCardTitle2 =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 8.sp,
            lineHeight = 12.sp,
            textDecoration = TextDecoration.None,
        )
    /**
     * Same metrics as bodyLargeRegular plus an underline. Merging it over a plain style adds the
     * underline, and merging a plain token over it removes the underline again.
     */
    val hyperlinkLargeRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 16.sp,
            lineHeight = 20.sp,
            textDecoration = TextDecoration.Underline,
        )
    /**
     * Underlined counterpart of bodyMediumRegular, with 14sp text on an 18sp line.
     */
    val hyperlinkMediumRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            textDecoration = TextDecoration.Underline,
        )
    /**
     * Underlined counterpart of bodySmallRegular, with 12sp text on a 16sp line. No bold hyperlink
     * token exists at any size.
     */
    val hyperlinkSmallRegular =
        TextStyle(
            fontFamily = FontFamilies.telroBexBrown,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            textDecoration = TextDecoration.Underline,
        )
}
