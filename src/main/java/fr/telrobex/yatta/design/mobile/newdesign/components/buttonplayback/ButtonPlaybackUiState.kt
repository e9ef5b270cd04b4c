package fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.newdesign.components.model.ViewState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

data class ButtonPlaybackUiState(
    val title: String,
    val subtitle: String? = null,
    val duration: String? = null,
    val progress: Float? = null,
    val isLive: Boolean = false,
) {
    val backgroundColorState: ViewState<Color>
        @Composable get() = ViewState(
            enabled = FtvTheme.colors.bgNeutralWeakEnabled,
            press = FtvTheme.colors.bgNeutralWeakPress,
            null,
        )

    val titleSubtitleColorState: ViewState<Color>
        @Composable get() = ViewState(
            enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
            press = FtvTheme.colors.fgNeutralStrongestPress,
            null,
        )

    val durationColorState: ViewState<Color>
        @Composable get() = ViewState(
            enabled = FtvTheme.colors.fgNeutralWeakEnabled,
            press = FtvTheme.colors.fgNeutralWeakPress,
            null,
        )

    val innerBorderColorState: ViewState<Color>
        @Composable get() = ViewState(
            enabled = FtvTheme.colors.innerBorderNeutralStrongerEnabled,
            press = FtvTheme.colors.innerBorderNeutralStrongerPress,
            null,
        )

}
