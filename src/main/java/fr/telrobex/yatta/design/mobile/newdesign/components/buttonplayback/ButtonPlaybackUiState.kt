/*
 * Holds the text content of a playback button and exposes, as composable getters, the default and
 * pressed colors for its background, text and border.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Only title is required; subtitle, duration and progress may be null, and isLive defaults to
 * false.
 */
data class ButtonPlaybackUiState(
    val title: String,
    val subtitle: String? = null,
    val duration: String? = null,
    val progress: Float? = null,
    val isLive: Boolean = false,
) {
    val backgroundColorState: ViewState<Color>
        @Composable get() = ViewState(
            default = FtvTheme.colors.bgNeutralWeakEnabled,
            active = FtvTheme.colors.bgNeutralWeakPress,
            null,
        )

    val titleSubtitleColorState: ViewState<Color>
        @Composable get() = ViewState(
            default = FtvTheme.colors.fgNeutralStrongestEnabled,
            active = FtvTheme.colors.fgNeutralStrongestPress,
            null,
        )

    val durationColorState: ViewState<Color>
        @Composable get() = ViewState(
            default = FtvTheme.colors.fgNeutralWeakEnabled,
            active = FtvTheme.colors.fgNeutralWeakPress,
            null,
        )

    val innerBorderColorState: ViewState<Color>
        @Composable get() = ViewState(
            default = FtvTheme.colors.innerBorderNeutralStrongerEnabled,
            active = FtvTheme.colors.innerBorderNeutralStrongerPress,
            null,
        )

}
