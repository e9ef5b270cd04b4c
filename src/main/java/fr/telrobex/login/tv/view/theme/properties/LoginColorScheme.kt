/*
 * Holds the colours that login screens use. Every parameter has a ColorTokens default, so a theme
 * passes only what it changes, as blueColorScheme does.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.graphics.Color

/**
 * This is a plain class, not a data class, so schemes with equal colours are not equal under ==.
 */
class LoginColorScheme(
    val textColorPrimary: Color = ColorTokens.fgNeutralStrongestStatic,
    val tvCodeTextColor: Color = ColorTokens.fgAccentNeutralStrongerStatic,
    val tvCodeBackgroundColor: Color = ColorTokens.bgAccentNeutralStrongestStatic,
    val textColorError: Color = ColorTokens.fgErrorStrongStatic,
    val verticalDividerColor: Color = ColorTokens.innerBorderAccentNeutralStrongestStatic,
    val wallPopupBackgroundColor: Color = ColorTokens.ebonyClay,
    val fgAccentStrongestStatic: Color = ColorTokens.fgAccentStrongestStatic,
    val bgAccentStrongerStatic: Color = ColorTokens.bgAccentStrongerStatic,
)
