/*
 * Builds the UI state of the program playback button from the call-to-action state, or returns
 * null when there is nothing to show (Absent or a null input). The live and watch-next states show
 * remaining time as a plural string and a progress value. The last-diffusion state shows total
 * duration with no progress. Durations arrive in seconds and are rounded to minutes before
 * formatting.
 */
package fr.telrobex.yatta.presentation.presenter.program

import android.content.res.Resources
import fr.telrobex.common.data.interactors.program.CTAProgramState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback.ButtonPlaybackUiState
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import kotlin.math.round

/**
 * Maps the "CTAProgramState" model to a "ButtonPlaybackUiState" consumable by the view.
 */
class ButtonPlaybackUiStateMapper(
    private val resources: Resources
) {
    fun map(ctaProgram: CTAProgramState?): ButtonPlaybackUiState? =
        ctaProgram.toPlaybackUiState()

    private fun CTAProgramState?.toPlaybackUiState(): ButtonPlaybackUiState? {
        // Only WatchNext takes its title from a string resource; the other states use their own
        // buttonLabel.
        return when (this) {

            is CTAProgramState.LiveOngoing ->
                ButtonPlaybackUiState(
                    title = buttonLabel,
                    subtitle = videoTitle,
                    duration = formatRemainingTime(remainingDuration),
                    progress = progress,
                    isLive = true
                )

            is CTAProgramState.WatchNext ->
                ButtonPlaybackUiState(
                    title = resources.getString(R.string.program_cta_button_watch_next),
                    subtitle = videoTitle,
                    duration = formatRemainingTime(remainingDuration),
                    progress = percentageViewed,
                    isLive = false
                )

            is CTAProgramState.LastDiffusion ->
                ButtonPlaybackUiState(
                    title = buttonLabel,
                    subtitle = videoTitle,
                    duration = formatDurationText(duration),
                    progress = null,
                    isLive = false
                )

            CTAProgramState.Absent, null -> null
        }
    }

    // Converts a duration from seconds to whole minutes, rounding to the nearest (half to even).
    private fun Int?.toMinutes(): Int? {
        // Example: 90 s becomes 1.5, which rounds to 2; 150 s becomes 2.5, which rounds to 2; 30 s
        // becomes 0.5, which rounds to 0.
        return this?.let { round(it.toFloat() / 60f).toInt() }
    }

    private fun formatDurationText(duration: Int?): String? {
        // A null duration yields no text at all, not "0".
        val minutes = duration.toMinutes() ?: return null
        return YattaDateUtils.formatDuration(minutes)
    }

    private fun formatRemainingTime(duration: Int?): String? {
        val minutes = duration.toMinutes() ?: return null
        // The minute count both selects the plural form and, once formatted, fills the
        // placeholder, so 0 or 1 minute picks the matching quantity.
        return resources.getQuantityString(
            R.plurals.program_cta_button_remaining_time,
            minutes,
            YattaDateUtils.formatDuration(minutes)
        )
    }
}
