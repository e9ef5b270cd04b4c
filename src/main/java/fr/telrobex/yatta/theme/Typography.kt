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
 * Only the Bold and Normal files are registered. A style asking for any other weight is matched to
 * the closer of these two.
 */
val FontFTVBrown = FontFamily(
    Font(fr.telrobex.yatta.design.R.font.ftvbrown_bold, FontWeight.Bold),
    Font(fr.telrobex.yatta.design.R.font.ftvbrown_regular, FontWeight.Normal)
)

val FontCatEvent = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = FontFTVBrown,
    textAlign = TextAlign.Center
)

/**
 * White here is this theme's 0xFFDDDDDD, not pure Color.White, which other styles in this file
 * use.
 */
private val HtmlStyle = TextStyle(
    color = White,
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFTVBrown,
    lineHeight = 20.sp
)

val CreditStyle = TextStyle(
    color = White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFTVBrown,
    lineHeight = 15.sp
)

val BadgeStyle = TextStyle(
    color = White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFTVBrown,
    lineHeight = 15.sp
)

val TitleStyle = TextStyle(
    color = White,
    fontSize = 28.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFTVBrown,
    lineHeight = 30.sp
)

val DescriptionStyle = TextStyle(
    color = White,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFTVBrown,
    lineHeight = 26.sp
)

val PublishDateStyle = TextStyle(
    color = GreyCloud,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFTVBrown,
    lineHeight = 17.sp
)

val UpdateDateStyle = TextStyle(
    color = LightGrey,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFTVBrown,
    lineHeight = 17.sp
)

val AuthorStyle = TextStyle(
    color = LightGrey,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFTVBrown,
    lineHeight = 20.sp
)

val FontAccountPageTitle = TextStyle(
    color = Color.White,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFTVBrown,
    textAlign = TextAlign.Center
)

/**
 * An em line height scales with the font size: 16.sp × 1.3 = 20.8.sp.
 */
private val FontAccountPageBody = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = FontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em
)

/**
 * 20.sp × 1.3 = 26.sp line height.
 */
val FontAccountPageBodyTablet = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontFamily = FontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em
)

val SubtitleTextStyle = TextStyle(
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
    fontFamily = FontFTVBrown
)

private val UsageTextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = FontFTVBrown,
    textAlign = TextAlign.Center
)

val SliderThemeTitleStyle = TextStyle(
    color = DarkWhite,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFTVBrown,
    lineHeight = 20.sp
)

/**
 * Every slot is set explicitly. Slots given TextStyle() carry no size, weight or family, so text
 * reading them gets unspecified defaults rather than Material's. Material components pick their
 * text from these slots; for example, Button labels use labelLarge.
 */
val TelroBexTypography = Typography(
    displayLarge = TextStyle(),
    displayMedium = TitleStyle,
    displaySmall = FontAccountPageTitle,
    headlineLarge = FontAccountPageBodyTablet,
    headlineMedium = DescriptionStyle,
    headlineSmall = TextStyle(),
    titleLarge = TextStyle(),
    titleMedium = TextStyle(),
    titleSmall = TextStyle(),
    bodyLarge = FontCatEvent,
    bodyMedium = HtmlStyle,
    bodySmall = CreditStyle,
    labelLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFTVBrown
    ),
    labelMedium = TextStyle(),
    labelSmall = TextStyle()
)
