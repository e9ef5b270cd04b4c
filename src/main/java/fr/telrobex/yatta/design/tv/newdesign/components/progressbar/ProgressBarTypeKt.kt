/*
 * Holds the theme colors shared by the progress bar types. The Live indicator reuses the same
 * theme color as the Default progression.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.tv.theme.FtvTheme

internal val defaultProgressionColor: Color = FtvTheme.colors.bgAccentNeutralStrongestStatic
internal val liveProgressionColor: Color = FtvTheme.colors.bgLiveStrongerStatic
internal val liveIndicatorColor: Color = FtvTheme.colors.bgAccentNeutralStrongestStatic
