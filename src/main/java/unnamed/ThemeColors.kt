/*
 * Builds a palette from the theme's color1, color2 and color3.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val palette = ColorTriple<Color>(
    AppTheme.colors.color1, AppTheme.colors.color2, AppTheme.colors.color3
)
