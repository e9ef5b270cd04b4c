/*
 * Defines fixed Compose TextStyle values on a singleton object, each built once when the object is
 * first accessed. Each style pairs a font size with a line height and uses either
 * AppFonts.fontFamily or the platform sans-serif family. All styles use FontStyle.Normal, and the
 * three link styles are the only ones that underline text.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/*
    Text styles include the font, size, spacing and additional effects that define the visual form and presentation of text.
    This file declares the app's text styles.
 */
object TextStyles {
    /**
     * The largest style: 28sp text in a 32sp line leaves 4sp of extra line spacing.
     */
    val headlineLarge = TextStyle(
        fontSize = 28.sp,
        lineHeight = 32.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    val headlineMedium = TextStyle(
        fontSize = 22.sp,
        lineHeight = 26.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    /**
     * Same size, line height and family as titleLarge; only the weight differs, Normal here and
     * Bold there.
     */
    val bodyLarge = TextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.SansSerif,
        textDecoration = TextDecoration.None
    )

    val titleLarge = TextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.SansSerif,
        textDecoration = TextDecoration.None
    )

    val bodyMedium = TextStyle(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.SansSerif,
        textDecoration = TextDecoration.None
    )

    /**
     * Matches labelSmall in size and line height but uses the sans-serif family instead of
     * AppFonts.fontFamily.
     */
    val bodySmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = FontFamily.SansSerif,
        textDecoration = TextDecoration.None
    )

    /**
     * Differs from titleMedium only in weight, so switching between them changes emphasis without
     * moving the text.
     */
    val subtitle = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    val titleMedium = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    /**
     * Regular-weight twin of labelMedium, and identical to linkSmall apart from the underline.
     */
    val labelSmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    val labelMedium = TextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    /**
     * Regular-weight counterpart of titleSmall; both use 14sp text in a 20sp line.
     */
    val labelLarge = TextStyle(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    val titleSmall = TextStyle(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.None
    )

    /**
     * Matches subtitle except for the underline, so a link can sit inline with subtitle text at
     * the same height.
     */
    val linkLarge = TextStyle(
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.Underline
    )

    /**
     * Uses a 24sp line for 14sp text, taller than the 20sp line of the other 14sp styles, so
     * mixing it with labelLarge changes the line spacing.
     */
    val linkMedium = TextStyle(
        fontSize = 14.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.Underline
    )

    val linkSmall = TextStyle(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = AppFonts.fontFamily,
        textDecoration = TextDecoration.Underline
    )
}
