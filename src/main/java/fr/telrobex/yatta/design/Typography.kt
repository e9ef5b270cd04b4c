/*
 * Defines the app's Compose text styles: one font family built from two bundled font files, many
 * top-level TextStyle values that screens use directly, and a Material 3 Typography that puts some
 * of those same values into theme slots. Nearly every style uses fontFTVBrown, so editing that
 * family changes text across the app. A style placed in a Typography slot is shared by direct
 * users and by components that read that slot, so one edit changes both. Colours come from
 * package-level values such as white, greyCloud and lightGrey.
 */
package fr.telrobex.yatta.design

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Only Bold and Normal have files here, so other weights use the nearest match under the usual
 * font-matching rules. W300 falls back to the Normal file because nothing lighter exists, and
 * SemiBold (600) takes the Bold file because heavier weights are preferred above 500.
 */
val fontFTVBrown = FontFamily(
    Font(R.font.ftvbrown_bold, FontWeight.Bold),
    Font(R.font.ftvbrown_regular, FontWeight.Normal),
)
/**
 * No colour is set, so the colour comes from the call site or the surrounding content colour. With
 * the family above, W300 draws with the regular file.
 */
val labelTextStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.W300,
    fontFamily = fontFTVBrown,
)

val remarkTextStyle = TextStyle(
    color = greyCloud,
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    fontFamily = fontFTVBrown,
)


/**
 * Also the theme's bodyLarge, so a change here reaches components that read that slot.
 */
val fontCatEvent = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
)

/**
 * Also the theme's bodyMedium.
 */
val htmlStyle = TextStyle(
    color = white,
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

/**
 * Also the theme's bodySmall.
 */
val creditStyle = TextStyle(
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

/**
 * Also the theme's displayMedium.
 */
val titleStyle = TextStyle(
    color = white,
    fontSize = 28.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 30.sp
)

/**
 * Also the theme's headlineMedium.
 */
val descriptionStyle = TextStyle(
    color = white,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 26.sp
)

val subtitleStyle = TextStyle(
    color = white,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

val publishDateStyle = TextStyle(
    color = greyCloud,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp
)

val updateDateStyle = TextStyle(
    color = lightGrey,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp
)

val authorStyle = TextStyle(
    color = lightGrey,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

/**
 * Also the theme's displaySmall.
 */
val fontAccountPageTitle = TextStyle(
    color = Color.White,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
)

/**
 * Line height is relative to font size: 1.3em of 16sp gives 20.8sp.
 */
val fontAccountPageBody = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em,
)

/**
 * Also the theme's headlineLarge; 1.3em of 20sp gives 26sp between lines.
 */
val fontAccountPageBodyTablet = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 1.3.em,
)

/**
 * Builds its own family from the regular file alone, which is declared at Normal weight. Weight
 * 700 has no matching file, so Compose synthesizes bold from the regular glyphs instead of using
 * ftvbrown_bold. The 28.8sp line height is 1.2 times the 24sp size.
 */
val subtitleTextStyle = TextStyle(
    color = Color.Black,
    fontSize = 24.sp,
    fontWeight = FontWeight(700),
    fontFamily = FontFamily(Font(R.font.ftvbrown_regular)),
    lineHeight = 28.8.sp,
)

val fontQuoteArticle = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
)

val usageTextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
)

val sliderThemeTitleStyle = TextStyle(
    color = darkWhite,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

/**
 * The 22.5sp line height is 1.25 times the 18sp size; the underline is what marks it as a link.
 */
val linkStyle = TextStyle(
    color = Color.White,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    textDecoration = TextDecoration.Underline,
    lineHeight = 22.5.sp,
)

/**
 * The font size is left unspecified. It is resolved from a fontSize argument or from the text
 * defaults wherever the style is applied.
 */
val toolbarTitleStyle = TextStyle(
    color = Color.White,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textDecoration = TextDecoration.None,
    lineHeight = 20.sp,
)

val notificationLabelStyle = TextStyle(
    color = textWhiteDark,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 24.sp
)

val notificationTitleStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp
)

val notificationDescriptionStyle = TextStyle(
    color = lightGrey,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val loginTitleTextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
)

val loginSubTitleTextStyle = TextStyle(
    color = Color.White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown
)

val fontTitleTextStyle = TextStyle(
    color = greyCloud,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 20.sp
)

val fontSubtitleTextStyle = TextStyle(
    color = lightGrey,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 22.sp
)

val livesListTitleTextStyle = TextStyle(
    color = textWhite,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 22.sp
)

/**
 * Same as livesListTitleTextStyle except for the larger 24sp size.
 */
val livesListTitleTextTabletStyle = TextStyle(
    color = textWhite,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 22.sp
)

val liveTitleTextStyle = TextStyle(
    color = textWhiteDark,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 22.sp
)

val liveSubtitleTextStyle = TextStyle(
    color = textWhiteDark,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 22.sp
)

val liveDateTextStyle = TextStyle(
    color = greyCloud,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Start,
    lineHeight = 12.sp
)

val fontBlockTitle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 19.5.sp
)

/**
 * The 17.5sp line height is 1.25 times the 14sp size.
 */
val fontBlocDescription = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.5.sp
)
/**
 * Bold counterpart of fontPodiumTitleStyle, with a larger size and a tighter line height.
 */
val fontBoldPodiumTitleStyle = TextStyle(
    color = textWhite,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 22.sp
)


val fontPodiumTitleStyle = TextStyle(
    color = textWhite,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 20.sp
)

val fontLabelButton = TextStyle(
    color = white,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

/**
 * No colour is set, so it takes the colour supplied where it is used.
 */
val fontDescription = TextStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 20.sp
)

val fontHint = TextStyle(
    color = Color.White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val fontChip = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    textAlign = TextAlign.Center,
    lineHeight = 17.sp
)


val fontSection = TextStyle(
    color = Color.White,
    fontSize = 24.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 29.sp,
)

/**
 * SemiBold draws with the Bold file, because the family has no 600 weight.
 */
val fontErrorMessage = TextStyle(
    color = Color.White,
    fontSize = 18.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFTVBrown,
    lineHeight = 24.sp
)

val fontTryButton = TextStyle(
    color = white,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 17.sp,
)

/**
 * Differs from tabItemNotSelectedStyle only in weight, so switching state keeps the size and line
 * height. SemiBold resolves to the Bold file.
 */
val tabItemSelectedStyle = TextStyle(
    color = white,
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val tabItemNotSelectedStyle = TextStyle(
    color = white,
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

/**
 * Same as meaDescriptionStyle without a line height, so the line spacing comes from the font's own
 * metrics.
 */
val meaFallbackStyle = TextStyle(
    color = white,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
)

val meaDescriptionStyle = TextStyle(
    color = white,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = fontFTVBrown,
    lineHeight = 15.sp
)

val actionLabelStyle = TextStyle(
    color = fullWhite,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = fontFTVBrown
)

/**
 * Fills all fifteen Material 3 slots. displayLarge, headlineSmall, the title slots, labelMedium
 * and labelSmall get an empty TextStyle(), so components that read them lose Material's sizes and
 * fall back to text defaults and the platform font. labelLarge, which Material buttons use for
 * their labels, is an unnamed 16sp bold style in this family.
 */
val telroBexTypography = Typography(
    displayLarge = TextStyle(
    ),
    displayMedium = titleStyle,
    displaySmall = fontAccountPageTitle,
    headlineLarge = fontAccountPageBodyTablet,
    headlineMedium =  descriptionStyle,
    headlineSmall = TextStyle(),
    titleLarge = TextStyle(),
    titleMedium = TextStyle(),
    titleSmall = TextStyle(),
    bodyLarge = fontCatEvent,
    bodyMedium = htmlStyle,
    bodySmall = creditStyle,
    labelLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFTVBrown
    ),
    labelMedium = TextStyle(),
    labelSmall = TextStyle()
)
