/*
 * Builds the player's Material typography from one font family at two scales. Both scales have the
 * same seven text styles: titles, subtitles and buttons are bold, and every size is multiplied by
 * the scale factor.
 */
package fr.telrobex.player.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fr.telrobex.player.ui.R

/** The player's fonts: Brown regular and bold. */
private val playerFontFamily = FontFamily(
    Font(R.font.font_ftv_brown_regular, FontWeight.Normal),
    Font(R.font.font_ftv_brown_bold, FontWeight.Bold)
)

/**
 * Each size is a base in sp times scale, so at 1.25f h6 goes from 18 to 22.5 sp and caption from
 * 11 to 13.75 sp; styles not passed keep the Material defaults.
 */
private fun playerTypography(scale: Float) = Typography(
    defaultFontFamily = playerFontFamily,
    h6 = TextStyle(fontWeight = FontWeight.Bold, fontSize = (18 * scale).sp),
    subtitle1 = TextStyle(fontWeight = FontWeight.Bold, fontSize = (16 * scale).sp),
    subtitle2 = TextStyle(fontWeight = FontWeight.Bold, fontSize = (14 * scale).sp),
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = (14 * scale).sp),
    body2 = TextStyle(fontWeight = FontWeight.Normal, fontSize = (12 * scale).sp),
    button = TextStyle(fontWeight = FontWeight.Bold, fontSize = (14 * scale).sp),
    caption = TextStyle(fontWeight = FontWeight.Normal, fontSize = (11 * scale).sp),
)

/** Phones. */
val playerTypography = playerTypography(1f)

/** Tablets (see [isTablet]). */
val playerTypographyLarge = playerTypography(1.25f)
