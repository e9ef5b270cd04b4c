/*
 * Maps each program call-to-action state to its displayable variant, adding localized text from
 * Android resources. Fractional progress is multiplied by 100 and truncated, so 0.457 becomes 45.
 * Raw durations are divided by 60 and rounded to whole minutes. They are then formatted either as
 * a plain duration or as a plural "remaining" phrase. A null duration gives null text at every
 * step.
 */
package fr.telrobex.yatta.presentation.presenter.program

import android.content.res.Resources
import fr.telrobex.common.data.interactors.program.CTAProgramState
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils

class CTAButtonDisplayableBuilder(private val resources: Resources) {

    fun getDisplayable(ctaButtonState: CTAProgramState): CTAButtonDisplayable = when (ctaButtonState) {
        is CTAProgramState.Absent -> CTAButtonDisplayable.Absent
        is CTAProgramState.WatchNext -> CTAButtonDisplayable.WatchNext(
            id = ctaButtonState.id,
            buttonLabel = resources.getString(R.string.program_cta_button_watch_next),
            videoTitle = ctaButtonState.videoTitle,
            progress = (ctaButtonState.percentageViewed * 100).toInt(),
            remainingDuration = getRemainingTextDuration(ctaButtonState.remainingDuration)
        )

        is CTAProgramState.LiveOngoing -> {
            CTAButtonDisplayable.LiveOngoing(
                id = ctaButtonState.id,
                buttonLabel = ctaButtonState.buttonLabel,
                videoTitle = ctaButtonState.videoTitle,
                channelUrl = ctaButtonState.channelUrl,
                progress = (ctaButtonState.progress * 100).toInt(),
                remainingDuration = getRemainingTextDuration(ctaButtonState.remainingDuration)
            )
        }

        is CTAProgramState.LastDiffusion -> {
            CTAButtonDisplayable.LastDiffusion(
                id = ctaButtonState.id,
                buttonLabel = ctaButtonState.buttonLabel,
                videoTitle = ctaButtonState.videoTitle,
                duration = getDurationText(ctaButtonState.duration)
            )
        }
    }

    private fun getDurationText(duration: Int?): String? = convertDurationInMinutes(duration)
        ?.let { durationInMinutes ->
            YattaDateUtils.formatDuration(
                durationMinutes = durationInMinutes
            )
        }

    private fun getRemainingTextDuration(duration: Int?): String? = convertDurationInMinutes(duration)
        ?.let { durationInMinutes ->
            resources.getQuantityString(
                R.plurals.program_cta_button_remaining_time,
                durationInMinutes,
                YattaDateUtils.formatDuration(
                    durationMinutes = durationInMinutes
                )
            )
        }

    private fun convertDurationInMinutes(duration: Int?) = duration?.let {
        // Math.rint rounds halves to the even neighbour: 90 gives 1.5 and becomes 2, while 150
        // gives 2.5 and also becomes 2.
        Math.rint((it.toFloat() / 60).toDouble()).toInt()
    }
}
