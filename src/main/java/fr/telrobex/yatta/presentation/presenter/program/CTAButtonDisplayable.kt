/*
 * View-ready variants of the program call-to-action button: absent, or one of three labelled
 * states. The labelled states carry the content id, the title and preformatted duration text.
 * Progress is an integer the builder scales by 100 from a fraction.
 */
package fr.telrobex.yatta.presentation.presenter.program

sealed class CTAButtonDisplayable {
    object Absent : CTAButtonDisplayable()

    data class WatchNext(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val progress: Int,
        val remainingDuration: String?
    ) : CTAButtonDisplayable()

    data class LiveOngoing(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val channelUrl: String?,
        val progress: Int,
        val remainingDuration: String?
    ) : CTAButtonDisplayable()

    /**
     * Shows a total duration and no progress, unlike the other two variants.
     */
    data class LastDiffusion(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val duration: String?
    ) : CTAButtonDisplayable()

}
