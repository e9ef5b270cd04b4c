/*
 * Declares the palette as Compose Color values built from 32-bit ARGB literals. The top byte is
 * alpha and the other three are red, green and blue, so 0xFF3B4149 is opaque and 0x00000000 is
 * fully transparent. The text styles in Typography.kt read the public values white, GreyCloud,
 * LightGrey and DarkWhite. Private values are visible only inside this file. Several names share
 * one RGB and differ only in alpha, such as the Cosmos family built on 0x191E25.
 */
package fr.telrobex.yatta.theme

import androidx.compose.ui.graphics.Color

val grey = Color(0xFF3B4149)
val white = Color(0xFFDDDDDD)
/**
 * Alpha 0xDD is 221/255, about 87%, so this is translucent even though its RGB matches white.
 */
val LightGrey = Color(0xDDDDDDDD)
/**
 * Alpha 0xB9 is 185/255, about 73%, on grey 0xB9B9B9; publishDateStyle draws dates with it.
 */
val GreyCloud = Color(0xB9B9B9B9)
/**
 * Black at alpha 0x14, 20/255 or about 8%, so a stroke only faintly darkens what lies under it.
 */
val strokeColor = Color(0x14000000)
private val Cosmo = Color(0xFF191E25)
val coolGrey = Color(0xFF2E373E)
val DarkWhite = Color(0xFFF2F2F2)
val neutralGrey = Color(0xFFF1F1F1)
private val TrueBlackAlpha0 = Color(0x00000000)
private val TrueBlackAlpha20 = Color(0x33000000)
private val TrueBlackAlpha60 = Color(0x99000000)
private val BlackFtv = Color(0xFF232323)
private val BlackFtvAlpha0 = Color(0x00232323)
private val CosmosAlpha0 = Color(0x00191E25)
/**
 * Alpha steps for 0x191E25: 0xCB is 203/255 (about 80%), 0x8C is 140/255 (about 55%), 0x99 is
 * 153/255 (60%) and 0x32 is 50/255 (about 20%).
 */
private val CosmosAlpha80 = Color(0xCB191E25)
private val CosmosAlpha50 = Color(0x8C191E25)
private val CosmosAlpha60 = Color(0x99191E25)
private val CosmosAlpha20 = Color(0x32191E25)
private val PlatypusAlpha40 = Color(0xFF212830)
private val PlatypusLightAlpha55 = Color(0x8C5F7081)
private val PlatypusBbc2c9 = Color(0x00BBC2C9)
private val GreyFtv = Color(0xFF8F9BA7)
private val TrueWhite = Color(0xFFF2F2F2)
private val FullWhite = Color(0xFFFFFFFF)
private val WhiteBackgroundCardView = Color(0xFFFFFFFF)
private val Light_grey_backgroundCardView = Color(0xFFFAFAFA)
/**
 * Alpha 0xCC is 204/255 (80%), and 0xE6 on the next line is 230/255 (90%).
 */
private val TrueWhiteAlpha80 = Color(0xCCFFFFFF)
private val TrueWhiteAlpha90 = Color(0xE6FFFFFF)
private val RedDirectAlpha10 = Color(0x1AE61E00)
private val White_ftvAlpha20 = Color(0x33F2F2F2)
private val White_ftvAlpha40 = Color(0x66F2F2F2)
private val BlueFrance3 = Color(0xFF0082E6)
private val GradientBlackPlayerTablet = Color(0x4C000000)
private val ColorPrimary = Color(0xFF212830)
private val ColorPrimaryDark = Color(0xFF191E25)
private val ColorAccent = Color(0xFFF2F2F2)
private val Grey66 = Color(0xFF666666)
private val Grey92 = Color(0xFF929292)
private val GreyB8 = Color(0xFFB8B8B8)
private val GradientBlue = Color(0xFF2575FC)
private val DarkGrey = Color(0xFF666666)
/**
 * Red 0xE61E00, the same RGB as Direct, at alpha 0x90, which is 144/255 or about 56%.
 */
private val LiveProgressBackgroundPlayer = Color(0x90E61E00)
private val PlaceholderReplayImagePlayer = Color(0xFF5F7081)
private val BackgroundTuto = Color(0xFFE6212830)
private val FallbackLight = Color(0xFF404B58)
private val OuterSpaceColor = Color(0xFF2E373E)
private val Okoo = Color(0xFFB481F7)
private val OkooSecondary = Color(0xFF8C08FF)
private val DefaultWhite = Color(0xFFFFFFFF)
private val Black = Color(0xFF000000)
private val Action = Color(0xFF2C69F6)
private val Action2 = Color(0xFF5687F8)
private val Direct = Color(0xFFE61E00)
private val Cosmos = Color(0xFF191E25)
private val Platypus = Color(0xFF212830)
private val Sponsored = Color(0xFF5F7081)
private val EbonyClay = Color(0xFF1F2630)
private val TextWhite = Color(0xFFF2F2F2)
private val TextBlack = Color(0xFF212830)
private val TextDarker = Color(0xFF5F7081)
private val TextDark = Color(0xFFABBAC7)
private val TextUnselected = Color(0xFFB4B4B4)
private val IconOnLight = Color(0xFFF2F2F2)
private val IconOnDark = Color(0xFF232323)
private val IconOff = Color(0xFFC8CACB)
private val LineDefault = Color(0xFFC8CACB)
private val LineDefaultAlpha20 = Color(0xCBC8CACB)
private val NotifValid = Color(0xFF1FB538)
private val NotifError = Color(0xFFE92F25)
private val NotifInfo = Color(0xFFFF9000)
