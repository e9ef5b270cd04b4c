/*
 * Builds a fixed catalogue of Compose TextStyle values from two font families:
 * AppFonts.defaultDisplayFont for the headline, title, body and brand styles, and the platform's
 * generic FontFamily.SansSerif for the sans styles. Weight follows role: W700 for headlines,
 * titles, labels and links, and W400 for body and subtitle styles. Each size has its own line
 * height. Kotlin runs these property initializers in declaration order the first time the object
 * is touched, so allStyles must stay after every style it lists.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * TextStyle is immutable, so every caller shares these instances, and a caller that needs a
 * variation can use TextStyle.copy without affecting anyone else.
 */
object AppTypography {
    /**
     * A 44sp line over a 36sp font leaves 8sp of leading. brandHeadlineLarge has the same values
     * but is a separate instance, so editing one does not change the other.
     */
    val headlineLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 36.sp,
        lineHeight = 44.sp,
    )

    /**
     * 28sp text on a 32sp line, the same values as brandHeadlineMedium.
     */
    val headlineMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 28.sp,
        lineHeight = 32.sp,
    )

    /**
     * 24sp text on a 28sp line, the same values as brandHeadlineSmall.
     */
    val headlineSmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 24.sp,
        lineHeight = 28.sp,
    )

    /**
     * Its 18sp on 24sp values are repeated in the private brandDisplaySmall.
     */
    val titleLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 18.sp,
        lineHeight = 24.sp,
    )

    /**
     * Differs from titleMedium only in weight (W400 against W700). Its values match brandBodyLarge
     * and brandTextLarge.
     */
    val bodyLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    val titleMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    /**
     * At 16sp the sans body uses a 24sp line, taller than the 20sp line of the display-font
     * bodyLarge.
     */
    val sansBodyLarge: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )

    val sansTitleLarge: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )

    /**
     * Private, so outside this object it is reachable only as an element of allStyles.
     */
    private val sansItalicBodyLarge: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Italic,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )

    /**
     * The 14sp sans size uses a 20sp line, and sansTitleMedium and sansItalicBodyMedium share that
     * pairing.
     */
    val sansBodyMedium: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    val sansTitleMedium: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    private val sansItalicBodyMedium: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Italic,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    /**
     * The smallest sans size: 12sp on a 16sp line, the same metrics as the brand small styles.
     */
    val sansBodySmall: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    val sansTitleSmall: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    /**
     * The brand series pairs a W400 body with a W700 title at each of 16sp, 14sp and 12sp, all on
     * the display font.
     */
    val brandBodyLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    val brandTitleLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    val brandBodySmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    val brandTitleSmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    val brandBodyMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    val brandTitleMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    /**
     * 20sp on a 28sp line, identical to the private brandSubtitleLarge.
     */
    val brandSubtitle: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 20.sp,
        lineHeight = 28.sp,
    )

    /**
     * Has exactly the values of sansTitleMedium: sans-serif, W700, 14sp on 20sp.
     */
    val sansLabelLarge: TextStyle = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    /**
     * Private duplicate of brandSubtitle's metrics, reachable only through allStyles.
     */
    private val brandSubtitleLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 20.sp,
        lineHeight = 28.sp,
    )

    val brandHeadlineLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 36.sp,
        lineHeight = 44.sp,
    )

    val brandHeadlineMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 28.sp,
        lineHeight = 32.sp,
    )

    val brandHeadlineSmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 24.sp,
        lineHeight = 28.sp,
    )

    /**
     * Same values as titleLarge: display font, W700, 18sp on 24sp.
     */
    private val brandDisplaySmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 18.sp,
        lineHeight = 24.sp,
    )

    private val brandLabelLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    private val brandTextLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    /**
     * The link styles are the only ones with an underline. Apart from that, this one equals
     * brandLabelLarge.
     */
    private val brandLinkLarge: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * brandTitleSmall plus an underline, and the only public link style.
     */
    val brandLinkSmall: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Unlike the other 14sp display-font styles, it sets a 24sp line height rather than 20sp.
     */
    private val brandLinkMedium: TextStyle = TextStyle(
        fontFamily = AppFonts.defaultDisplayFont,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontSize = 14.sp,
        lineHeight = 24.sp,
        textDecoration = TextDecoration.Underline,
    )

    /**
     * Lists all 32 styles declared above, each exactly once. Placed before any of them, it would
     * read their backing fields before they were initialized.
     */
    private val allStyles: List<TextStyle> = listOf(
        headlineLarge, headlineMedium, headlineSmall,
        titleLarge, bodyLarge, titleMedium,
        sansBodyLarge, sansTitleLarge, sansItalicBodyLarge,
        sansBodyMedium, sansTitleMedium, sansItalicBodyMedium,
        sansBodySmall, sansTitleSmall,
        brandBodyLarge, brandTitleLarge,
        brandBodySmall, brandTitleSmall,
        brandBodyMedium, brandTitleMedium,
        brandSubtitle, sansLabelLarge, brandSubtitleLarge,
        brandHeadlineLarge, brandHeadlineMedium, brandHeadlineSmall,
        brandDisplaySmall, brandLabelLarge,
        brandTextLarge, brandLinkLarge, brandLinkSmall, brandLinkMedium,
    )
}
