/*
 * Derives progress-bar models for video cards from a video's live flag, resume state and
 * percentage. getProgressBar builds the older DisplayableProgressBar. getContentProgress reuses it
 * and converts its value into a fraction for the newer CardContentProgress component.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.ProgressBarType
import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSize
import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.domain.content.Video

class ProgressBarTransformer {

    /**
     * Horizontal cards get the REPLAY style; every other card gets DEFAULT_OLD.
     */
    private fun resolveProgressBarType(isHorizontalCard: Boolean): ProgressBarType {
        return if (isHorizontalCard) {
            ProgressBarType.REPLAY
        } else {
            ProgressBarType.DEFAULT_OLD
        }
    }

    fun getContentProgress(
        item: Video,
        progressBarType: fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarType,
        progressBarSize: ProgressBarSize = ProgressBarSize.Medium
    ): CardContentProgress? {
        // Always resolved as non-horizontal, since only the value is kept. The value is divided by
        // 100, so 40 gives 0.4f, and a zero result is dropped so no progress is returned.
        val percentage = getProgressBar(item, isHorizontalCard = false)
            ?.progressBarValue
            ?.div(100f)
            ?.takeIf { it != 0f }
        return percentage?.let { CardContentProgress(it, progressBarType, progressBarSize) }
    }

    /**
     * Live comes first and uses video.progress instead of percentage. Resumable videos show their
     * percentage. Otherwise a completed video shows a full bar of 100. Example: a video that is
     * not live and not resumable, at 97 percent, gives a bar at 100; at 95 percent it gives null.
     */
    fun getProgressBar(video: Video, isHorizontalCard: Boolean): DisplayableProgressBar? {
        return when {
            video.isLive -> DisplayableProgressBar(
                progressBarType = ProgressBarType.LIVE,
                progressBarValue = video.progress
            )
            video.isResumable -> DisplayableProgressBar(
                progressBarType = resolveProgressBarType(isHorizontalCard),
                progressBarValue = video.percentage
            )
            isVideoCompleted(video.percentage) -> DisplayableProgressBar(
                progressBarType = resolveProgressBarType(isHorizontalCard),
                progressBarValue = MAX_PROGRESS
            )
            else -> null
        }
    }

    /**
     * Strictly greater than the threshold, so 95 is not completed but 96 is.
     */
    fun isVideoCompleted(percentage: Int) = percentage > COMPLETION_THRESHOLD

    companion object {
        private const val MAX_PROGRESS = 100
        private const val COMPLETION_THRESHOLD = 95
    }
}
