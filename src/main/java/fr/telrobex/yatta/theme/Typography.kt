/*
 * Builds the app's text styles on one font family with a bold face and a normal face. Several of
 * these styles go into a Material 3 Typography that TelroBexTheme installs. Composables can read a
 * style through a MaterialTheme.typography slot such as displayMedium or bodyMedium, or use a
 * public val directly. Private styles are reachable from other files only through those slots.
 * Colors come from Color.kt, so changing white or LightGrey there restyles every style built on
 * them.
 */
package fr.telrobex.yatta.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import fr.telrobex.yatta.design.R

/**
 * Compose picks the face by the requested weight: Bold maps to ftvbrown_bold and Normal to
 * ftvbrown_regular, and any other weight falls back to the nearer of the two.
 */
val fontFTVBrown = FontFamily(
    Font(fr.telrobex.yatta.design.R.font.ftvbrown_bold, FontWeight.Bold),
    Font(fr.telrobex.yatta.design.R.font.ftvbrown_regular, FontWeight.Normal)
)

val fontCatEvent = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center
)

/**
 * white here is this theme's 0xFFDDDDDD, not pure Color.White, which other styles in this file
 * use.
 */
private val HtmlStyle = TextStyle(
    color = white,
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

val CreditStyle = TextStyle(
    color = white,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val badgeStyle = TextStyle(
    color = white,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val titleStyle = TextStyle(
    color = white,
    fontSize = 28.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 30.sp
)

val descriptionStyle = TextStyle(
    color = white,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 26.sp
)

/**
 * Differs from updateDateStyle only in color, GreyCloud against LightGrey.
 */
val publishDateStyle = TextStyle(
    color = GreyCloud,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp
)

val updateDateStyle = TextStyle(
    color = LightGrey,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp
)

val authorStyle = TextStyle(
    color = LightGrey,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

val fontAccountPageTitle = TextStyle(
    color = Color.White,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center
)

/**
 * lineHeight 1.3.em scales with fontSize: 16sp gives 20.8sp here, and 20sp gives 26sp in the
 * tablet style.
 */
private val FontAccountPageBody = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em
)

val fontAccountPageBodyTablet = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em
)

/**
 * Builds its own family from the regular file alone, so no bold face matches FontWeight(700), and
 * Compose may synthesize bold from the regular glyphs.
 */
val subtitleTextStyle = TextStyle(
    color = Color.Black,
    fontSize = 24.sp,
    fontWeight = FontWeight(700),
    fontFamily = FontFamily(Font(R.font.ftvbrown_regular)),
    lineHeight = 28.8.sp,
)

private val FontQuoteArticle = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown
)

private val UsageTextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center
)

/**
 * lineHeight equals the 20sp fontSize, so the lines of a wrapped title get no extra leading.
 */
val sliderThemeTitleStyle = TextStyle(
    color = DarkWhite,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

/**
 * Slots set to TextStyle() leave every attribute unspecified, so text styled with them gets
 * Compose defaults rather than the app font. labelLarge sets no color, so Text takes its color
 * from the caller or from LocalContentColor.
 */
val TelroBexTypography = Typography(
    displayLarge = TextStyle(),
    displayMedium = titleStyle,
    displaySmall = fontAccountPageTitle,
    headlineLarge = fontAccountPageBodyTablet,
    headlineMedium = descriptionStyle,
    headlineSmall = TextStyle(),
    titleLarge = TextStyle(),
    titleMedium = TextStyle(),
    titleSmall = TextStyle(),
    bodyLarge = fontCatEvent,
    bodyMedium = HtmlStyle,
    bodySmall = CreditStyle,
    labelLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFTVBrown
    ),
    labelMedium = TextStyle(),
    labelSmall = TextStyle()
)
