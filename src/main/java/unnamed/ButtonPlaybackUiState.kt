/*
 * Holds the text and progress values a playback button shows, plus composable getters that pair
 * each themed color with its alternate in a ColorState. The getters have no backing fields, so the
 * colors are read from AppTheme on every access and take no part in equals, hashCode or copy.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ButtonPlaybackUiState(
    val title: String,
    val subtitle: String? = null,
    val duration: String? = null,
    val progress: Float? = null,
    val isLive: Boolean = false
) {

    /**
     * Readable only during composition, and each read builds a new ColorState.
     */
    val innerBorderColorState: ColorState<Color>
        @Composable get() = ColorState(
            AppTheme.colors.buttonPlaybackInnerBorder,
            AppTheme.colors.buttonPlaybackInnerBorderAlt
        )

    val titleSubtitleColorState: ColorState<Color>
        @Composable get() = ColorState(
            AppTheme.colors.buttonPlaybackTitle,
            AppTheme.colors.buttonPlaybackTitleAlt
        )

    val backgroundColorState: ColorState<Color>
        @Composable get() = ColorState(
            AppTheme.colors.buttonPlaybackBackground,
            AppTheme.colors.buttonPlaybackBackgroundAlt
        )

    val durationColorState: ColorState<Color>
        @Composable get() = ColorState(
            AppTheme.colors.buttonPlaybackDuration,
            AppTheme.colors.buttonPlaybackDurationAlt
        )
}
