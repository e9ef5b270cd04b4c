/*
 * Holds the text, progress and flags a playback button displays, together with fixed styling read
 * from FtvTheme for its two borders, text and background. Each color pair sets an enabled token
 * beside a focus token.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.playback

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Only constructor fields count in equals, hashCode and copy; the styling properties below are
 * rebuilt for each instance and never compared.
 */
public data class ButtonPlaybackUiState(
    public val title: String,
    public val subtitle: String? = null,
    public val duration: String? = null,
    public val progress: Float? = null,
    public val isAvailable: Boolean = true,
    public val shouldBeVisible: Boolean = true,
    public val isLive: Boolean = false,
    public val isPlaceholder: Boolean = false,
) {
    public val innerBorderRadius: Dp = FtvTheme.borders.radiusMd
    public val outerBorderRadius: Dp = FtvTheme.borders.radiusXl
    /**
     * Transparent in the enabled slot, so the outer border shows only with the focus color.
     */
    public val outerBorderColorState: ViewState<Color> =
        ViewState(Color.Transparent, FtvTheme.colors.outerBorderInteractionStrongerFocus)
    public val innerBorderColor: Color = FtvTheme.colors.innerBorderNeutralStrongFocus

    // Gap between the outer and inner borders
    public val inset: Dp = outerBorderRadius - innerBorderRadius
    public val outerBorderWidth: Dp = FtvTheme.borders.width3xs
    public val innerBorderWidth: Dp = FtvTheme.borders.width4xs
    public val textColorState: ViewState<Color> =
        ViewState(FtvTheme.colors.fgNeutralStrongestEnabled, FtvTheme.colors.fgNeutralStrongestFocus)
    public val secondaryTextColorState: ViewState<Color> =
        ViewState(FtvTheme.colors.fgNeutralWeakEnabled, FtvTheme.colors.fgNeutralWeakFocus)
    public val backgroundColorState: ViewState<Color> =
        ViewState(FtvTheme.colors.bgNeutralWeakEnabled, FtvTheme.colors.bgNeutralWeakFocus)
}
