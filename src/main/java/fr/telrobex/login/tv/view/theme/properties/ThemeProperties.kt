/*
 * Declares the login screen's theme values as Compose composition locals, each created with
 * compositionLocalOf and a lazy default factory from the default functions below. Composables read
 * a value through the local's current property. Where no CompositionLocalProvider above them
 * supplies one, the matching default is used, which is mostly the blue theme objects.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.runtime.compositionLocalOf

import com.telrobex.login.tv.R

import fr.telrobex.login.tv.design.icon.ButtonIconSize
import fr.telrobex.login.tv.design.icon.ButtonIconTypes
import fr.telrobex.login.tv.design.inputfield.InputTextFieldState
import fr.telrobex.login.tv.design.label.ButtonLabelTypes
import fr.telrobex.login.tv.view.theme.blue.blueButtonIconSize
import fr.telrobex.login.tv.view.theme.blue.blueButtonIconTypes
import fr.telrobex.login.tv.view.theme.blue.blueButtonLabelTypes
import fr.telrobex.login.tv.view.theme.blue.blueColorScheme
import fr.telrobex.login.tv.view.theme.blue.blueInputTextFieldState
import fr.telrobex.login.tv.view.theme.blue.blueMainBackground

/**
 * compositionLocalOf tracks who reads the value, so providing a new value recomposes only the
 * composables that read it; the default lambda runs only when a read finds no provider.
 */
val localLoginColorScheme =
    compositionLocalOf<LoginColorScheme> { defaultLoginColorScheme() }

val localLoginTypography =
    compositionLocalOf<Typography> { defaultLoginTypography() }

val localLoginSpacings =
    compositionLocalOf<Spacings> { defaultLoginSpacings() }

val localLoginBorders =
    compositionLocalOf<Borders> { defaultLoginBorders() }

val localLoginBackground =
    compositionLocalOf<LoginMainBackground> { defaultLoginBackground() }

/**
 * When nothing provides this flag, readers get true from defaultLoginWallIsPopup.
 */
val localLoginWallIsPopup =
    compositionLocalOf<Boolean> { defaultLoginWallIsPopup() }

val localLoginButtonIconSize =
    compositionLocalOf<ButtonIconSize> { defaultLoginButtonIconSize() }

val localLoginButtonIconTypes =
    compositionLocalOf<ButtonIconTypes> { defaultLoginButtonIconTypes() }

val localLoginButtonLabelTypes =
    compositionLocalOf<ButtonLabelTypes> { defaultLoginButtonLabelTypes() }

val localLoginInputTextFieldState =
    compositionLocalOf<InputTextFieldState> { defaultLoginInputTextFieldState() }

/**
 * This Int is a raw resource id rather than a count, so a provider must pass an R.raw reference
 * such as the loader animation used by default.
 */
val localLoaderAnimationRawRes =
    compositionLocalOf<Int> { defaultLoaderAnimationRawRes() }

val localSuccessAnimationRawRes =
    compositionLocalOf<Int> { defaultSuccessAnimationRawRes() }

/**
 * default values use for customization
 */


fun defaultLoginColorScheme() = blueColorScheme
fun defaultLoginBackground() = blueMainBackground
fun defaultLoginWallIsPopup() = true

/**
 * Each call builds a new Typography, Spacings or Borders from its constructor defaults, so every
 * style here comes from TextStylesTokens.
 */
fun defaultLoginTypography() = Typography()
fun defaultLoginSpacings() = Spacings()
fun defaultLoginBorders() = Borders()

fun defaultLoginButtonIconSize() = blueButtonIconSize
fun defaultLoginButtonIconTypes() = blueButtonIconTypes
fun defaultLoginButtonLabelTypes() = blueButtonLabelTypes

fun defaultLoginInputTextFieldState() = blueInputTextFieldState

fun defaultLoaderAnimationRawRes() = R.raw.loader

fun defaultSuccessAnimationRawRes() = R.raw.valid
