/*
 * Turns a CTAUnitaireState into a CTAButtonDisplayable, taking its labels from Android resources.
 * A WatchNow state shows the whole duration rounded to hours. A Continue state first scales the
 * duration by the unwatched share, then rounds it and renders it through a plural string. A
 * missing duration or percentage gives an empty time label.
 */
package fr.telrobex.androidtv.unitaire.presentation.ui

import android.content.res.Resources
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.common.data.interactors.program.CTAUnitaireState
import kotlin.math.round

class CTAButtonUnitaireDisplayableBuilder(
    private val resources: Resources
) {
    /**
     * Divides the formatToMinute value by 60 and rounds with kotlin.math.round, which rounds
     * halves to even: 150 gives 2.5 and then 2, while 90 gives 1.5 and then 2.
     */
    private fun getDurationInHours(duration: Long?): Int? {
        if (duration == null) return null
        val durationInMinutes = DateHelper.formatToMinute(duration)
        return round(durationInMinutes.toFloat() / 60).toInt()
    }

    private fun getDurationLabel(duration: Long?): String {
        return getDurationInHours(duration)?.let { durationInHours -> DateHelper.formatDuration(durationInHours) } ?: ""
    }

    // Part of the duration still to watch, given the watched percentage
    private fun computeRemainingDuration(percentage: Int?, duration: Long?): Long? {
        if (percentage == null || duration == null) return null
        // With percentage 25 and duration 1000 this is 1000 * 0.75 = 750; toLong then truncates
        // the float product toward zero.
        return (duration * (1 - percentage.toFloat() / 100)).toLong()
    }

    private fun getRemainingTimeLabel(remainingDuration: Long?): String {
        // A null remaining duration, caused by a missing percentage or duration, yields an empty
        // label.
        val durationInHours = getDurationInHours(remainingDuration) ?: return ""
        val durationFormatted = DateHelper.formatDuration(durationInHours)
        // The hour count picks the plural form, and the formatted text fills its placeholder.
        return resources.getQuantityString(R.plurals.program_cta_button_remaining_time, durationInHours, durationFormatted)
    }

    fun getDisplayableUnitaire(ctaUnitaireState: CTAUnitaireState): CTAButtonDisplayable {
        return when (ctaUnitaireState) {
            is CTAUnitaireState.WatchNow -> CTAButtonDisplayable.WatchNow(
                resources.getString(R.string.program_cta_button_watch_now),
                getDurationLabel(ctaUnitaireState.duration)
            )

            is CTAUnitaireState.Continue -> CTAButtonDisplayable.Continue(
                resources.getString(R.string.program_cta_button_watch_next),
                ctaUnitaireState.percentage,
                getRemainingTimeLabel(computeRemainingDuration(ctaUnitaireState.percentage, ctaUnitaireState.duration))
            )
        }
    }
}
