package fr.telrobex.common.data.interactors.program

/**
 * Exactly one state per page: the usecase picks LiveOngoing over LastDiffusion when both actions
 * exist.
 */
sealed class CTAButtonState {
    /**
     * CTA button to an ongoing live diffusion.
     */
    data class LiveOngoing(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val channelUrl: String?,
    ) : CTAButtonState()

    /**
     * CTA button to a past diffusion.
     */
    data class LastDiffusion(val id: Int, val buttonLabel: String, val videoTitle: String) :
        CTAButtonState()

    /**
     * No CTA button: neither a live nor a replay action is available.
     */
    object Absent : CTAButtonState()
}
