/*
 * Defines the app's Compose colour palette as top-level values. Private constants hold packed ARGB
 * numbers, and each public Color wraps one of them, so other code only sees Color values. All of
 * them are built once, when the file's properties initialize, and the file has no functions or
 * mutable state. Many constants repeat the same number, and some colours read the same constant.
 * That decides whether a later edit changes one colour or several.
 */
package fr.telrobex.yatta.design

import androidx.compose.ui.graphics.Color

/**
 * Each raw value is a 32-bit ARGB number. Any value above Int.MAX_VALUE (2,147,483,647), such as
 * 4294967295, needs the L suffix and becomes a Long, while smaller values stay Int. So the file
 * mixes both types, and Color picks its Int or Long overload by type.
 */
private const val rawColorFullWhite = 4294967295L
private const val rawColorIconOnDark = 4280492835L
/**
 * As an Int this goes to Color(Int). Both overloads read the number as ARGB in sRGB, so the
 * Int/Long split does not change the resulting colour.
 */
private const val rawColorWhite26 = 654311423
private const val rawColorIconOff = 4291349195L
private const val rawColorWhiteB3 = 3087007743L
/**
 * Holds the same number as rawColorIconOff but is a separate constant, so editing one moves
 * lineDefault and grayLightBorder apart from iconOff.
 */
private const val rawColorLineDefault = 4291349195L
/**
 * Same number as rawColorFullWhite and rawColorDefaultWhite, so whiteBackgroundCardView, fullWhite
 * and defaultWhite are equal Colors.
 */
private const val rawColorWhiteBackgroundCardView = 4294967295L
private const val rawColorLineDefaultAlpha20 = 3418933963L
private const val rawColorLightGreyBackgroundCardView = 4294638330L
private const val rawColorGreyLineProgress = 4285953654L
private const val rawColorTrueWhiteAlpha80 = 3439329279L
private const val rawColorNotifValid = 4280268088L
private const val rawColorTrueWhiteAlpha90 = 872415231
private const val rawColorNotifError = 4293472037L
private const val rawColorRedDirectAlpha10 = 451288576
private const val rawColorNotifInfo = 4294938624L
private const val rawColorWhiteFtvAlpha20 = 871559922
private const val rawColorGreyBackground = 285212671
private const val rawColorWhiteFtvAlpha40 = 1727197938
private const val rawColorToggleDisabledGrey = 4287730065L
private const val rawColorBlueFrance3 = 4278223590L
private const val rawColorToggleEnabledGreen = 4279805744L
private const val rawColorGradientBlackPlayerTablet = 1275068416
/**
 * Same number as rawColorPlatypus and rawColorTextBlack, so colorPrimary, platypus and textBlack
 * compare equal until one constant is changed.
 */
private const val rawColorPrimary = 4280363056L
private const val rawColorPrimaryDark = 4279836197L
/**
 * rawColorDarkWhite, rawColorTextWhite, rawColorTrueWhite and rawColorIconOnLight hold this number
 * too. Five colours therefore match, yet each one can be retuned on its own.
 */
private const val rawColorAccent = 4294111986L
private const val rawColorGrey66 = 4284900966L
private const val rawColorGrey92 = 4287795858L
private const val rawColorGreyB8 = 4290295992L
private const val rawColorGradientBlue = 4280645116L
private const val rawColorDarkGrey = 4284900966L
private const val rawColorLiveProgressBackgroundPlayer = 2431000064L
private const val rawColorPlaceholderReplayImagePlayer = 4284444801L
private const val rawColorBackgroundTuto = 4280296490L
private const val rawColorFallbackLight = 4282403672L
private const val rawColorOuterSpace = 4281218878L
private const val rawColorOkoo = 4290019831L
private const val rawColorGrey = 4282073417L
private const val rawColorOkooSecondary = 4287367423L
private const val rawColorGrey2 = 4291085508L
private const val rawColorDefaultWhite = 4294967295L
private const val rawColorGrey3 = 4292467161L
private const val rawColorBlack = 4278190080L
private const val rawColorWhite = 4292730333L
private const val rawColorAction = 4281100790L
private const val rawColorLightGrey = 3722304989L
private const val rawColorAction2 = 4283860984L
private const val rawColorGreyCloud = 3115956665L
private const val rawColorDirect = 4293271040L
private const val rawColorStroke = 335544320
private const val rawColorPlatypus = 4280363056L
private const val rawColorCosmos = 4279836197L
private const val rawColorSponsored = 4284444801L
private const val rawColorGrayDark = 12171705
private const val rawColorEbonyClay = 4280231472L
private const val rawColorCoolGrey = 4281218878L
private const val rawColorStampPrime = 4280625713L
private const val rawColorDarkWhite = 4294111986L
private const val rawColorBlueBackground = 4278193725L
private const val rawColorNeutralGrey = 4294046193L
private const val rawColorGoldBorder = 4287197726L
private const val rawColorTrueBlackAlpha20 = 855638016
/**
 * Every byte is zero, so alpha is zero and the colour is fully transparent. Both transparent and
 * trueBlackAlpha0 read this constant.
 */
private const val rawColorTransparent = 0
private const val rawColorTrueBlackAlpha60 = 2566914048L
private const val rawColorTuna = 3224891
private const val rawColorBlackFtv = 4280492835L
private const val rawColorSmokyBlack = 4278979596L
/**
 * Any value below 16,777,216 (2^24) has a zero top byte, which is alpha. 2302755 is such a value,
 * so blackFtvAlpha0 is fully transparent while keeping its red, green and blue bytes.
 */
private const val rawColorBlackFtvAlpha0 = 2302755
private const val rawColorGreyGradient1 = 1215660946
/**
 * This value is also under 2^24, so cosmosAlpha0 has zero alpha as well.
 */
private const val rawColorCosmosAlpha0 = 1646117
private const val rawColorGreyGradient2 = 643393398
private const val rawColorCosmosAlpha80 = 3407420965L
private const val rawColorGreyGradient3 = 1212240219
private const val rawColorCosmosAlpha50 = 2350456357L
private const val rawColorGreyGradient4 = 1212240219
private const val rawColorCosmosAlpha60 = 2568560165L
private const val rawColorTextWhite = 4294111986L
private const val rawColorCosmosAlpha20 = 840506917
private const val rawColorTextBlack = 4280363056L
private const val rawColorPlatypusAlpha40 = 4280363056L
private const val rawColorTextDarker = 4284444801L
private const val rawColorPlatypusLightAlpha55 = 2355064961L
private const val rawColorTextDark = 4289444551L
private const val rawColorPlatypusBbc2c9 = 12305097
private const val rawColorTextUnselected = 4290032820L
private const val rawColorGreyFtv = 4287601575L
private const val rawColorTextWhiteDark = 4294506744L
private const val rawColorTrueWhite = 4294111986L
private const val rawColorIconOnLight = 4294111986L

/**
 * Color is an immutable value type compared by its contents, so colours built from equal numbers
 * are equal, even through different constants.
 */
val grey = Color(rawColorGrey)
val grey2 = Color(rawColorGrey2)
val grey3 = Color(rawColorGrey3)
val white = Color(rawColorWhite)
val lightGrey = Color(rawColorLightGrey)
val greyCloud = Color(rawColorGreyCloud)
val strokeColor = Color(rawColorStroke)
val cosmos = Color(rawColorCosmos)
val grayDark = Color(rawColorGrayDark)
val white_B3 = Color(rawColorWhiteB3)
val coolGrey = Color(rawColorCoolGrey)
val darkWhite = Color(rawColorDarkWhite)
val neutralGrey = Color(rawColorNeutralGrey)
val trueBlackAlpha0 = Color(rawColorTransparent)
val trueBlackAlpha20 = Color(rawColorTrueBlackAlpha20)
val trueBlackAlpha60 = Color(rawColorTrueBlackAlpha60)
val blackFtv = Color(rawColorBlackFtv)
val blackFtvAlpha0 = Color(rawColorBlackFtvAlpha0)
val cosmosAlpha0 = Color(rawColorCosmosAlpha0)
val cosmosAlpha80 = Color(rawColorCosmosAlpha80)
val cosmosAlpha50 = Color(rawColorCosmosAlpha50)
val cosmosAlpha60 = Color(rawColorCosmosAlpha60)
val cosmosAlpha20 = Color(rawColorCosmosAlpha20)
val platypusAlpha40 = Color(rawColorPlatypusAlpha40)
val platypusLightAlpha55 = Color(rawColorPlatypusLightAlpha55)
val platypusBbc2c9 = Color(rawColorPlatypusBbc2c9)
val greyFtv = Color(rawColorGreyFtv)
val trueWhite = Color(rawColorTrueWhite)
val fullWhite = Color(rawColorFullWhite)
val whiteBackgroundCardView = Color(rawColorWhiteBackgroundCardView)
val light_grey_backgroundCardView = Color(rawColorLightGreyBackgroundCardView)
val trueWhiteAlpha80 = Color(rawColorTrueWhiteAlpha80)
val trueWhiteAlpha90 = Color(rawColorTrueWhiteAlpha90)
val redDirectAlpha10 = Color(rawColorRedDirectAlpha10)
val whiteFtvAlpha20 = Color(rawColorWhiteFtvAlpha20)
val whiteFtvAlpha40 = Color(rawColorWhiteFtvAlpha40)
val blueFrance3 = Color(rawColorBlueFrance3)
val gradientBlackPlayerTablet = Color(rawColorGradientBlackPlayerTablet)
val colorPrimary = Color(rawColorPrimary)
val colorPrimaryDark = Color(rawColorPrimaryDark)
val colorAccent = Color(rawColorAccent)
val grey66 = Color(rawColorGrey66)
val grey92 = Color(rawColorGrey92)
val greyB8 = Color(rawColorGreyB8)
val gradientBlue = Color(rawColorGradientBlue)
/**
 * darkGrey and grey66 come from two constants holding one number, so they match.
 */
val darkGrey = Color(rawColorDarkGrey)
val liveProgressBackgroundPlayer = Color(rawColorLiveProgressBackgroundPlayer)
val placeholderReplayImagePlayer = Color(rawColorPlaceholderReplayImagePlayer)
val backgroundTuto = Color(rawColorBackgroundTuto)
val fallbackLight = Color(rawColorFallbackLight)
/**
 * outerSpaceColor and coolGrey likewise share a number through separate constants.
 */
val outerSpaceColor = Color(rawColorOuterSpace)
val okoo = Color(rawColorOkoo)
val okooSecondary = Color(rawColorOkooSecondary)
val defaultWhite = Color(rawColorDefaultWhite)
val black = Color(rawColorBlack)
val action = Color(rawColorAction)
val action2 = Color(rawColorAction2)
val direct = Color(rawColorDirect)
val platypus = Color(rawColorPlatypus)
val sponsored = Color(rawColorSponsored)
val ebonyClay = Color(rawColorEbonyClay)
val WHITE_26 = Color(rawColorWhite26)
val transparent = Color(rawColorTransparent)
val TUNA = Color(rawColorTuna)
/**
 * Unlike strokeColor, this starts from fullWhite's constant, and copy replaces only the alpha with
 * 0.1f while keeping red, green and blue.
 */
val stroke = Color(rawColorFullWhite).copy(alpha = 0.1f)
val stampPrime = Color(rawColorStampPrime)
val greyBackground = Color(rawColorGreyBackground)
val greyLineProgress = Color(rawColorGreyLineProgress)
val blueBackground = Color(rawColorBlueBackground)
val goldBorder = Color(rawColorGoldBorder)
val smokyBlack = Color(rawColorSmokyBlack)
/**
 * grayLightBorder and lineDefault read the very same constant, so they can never differ; iconOff
 * matches them only by holding an equal number.
 */
val grayLightBorder = Color(rawColorLineDefault)
val textWhite = Color(rawColorTextWhite)
val textBlack = Color(rawColorTextBlack)
val textDarker = Color(rawColorTextDarker)
val textDark = Color(rawColorTextDark)
val textUnselected = Color(rawColorTextUnselected)
val textWhiteDark = Color(rawColorTextWhiteDark)
val iconOnLight = Color(rawColorIconOnLight)
val iconOnDark = Color(rawColorIconOnDark)
val iconOff = Color(rawColorIconOff)
val lineDefault = Color(rawColorLineDefault)
val lineDefaultAlpha20 = Color(rawColorLineDefaultAlpha20)
val notifValid = Color(rawColorNotifValid)
val notifError = Color(rawColorNotifError)
val notifInfo = Color(rawColorNotifInfo)
val toggleDisabledGrey = Color(rawColorToggleDisabledGrey)
val toggleEnabledGreen = Color(rawColorToggleEnabledGreen)
val greyGradient1 = Color(rawColorGreyGradient1)
val greyGradient2 = Color(rawColorGreyGradient2)
/**
 * The last two gradient stops come from constants with the same number, so greyGradient3 equals
 * greyGradient4.
 */
val greyGradient3 = Color(rawColorGreyGradient3)
val greyGradient4 = Color(rawColorGreyGradient4)
