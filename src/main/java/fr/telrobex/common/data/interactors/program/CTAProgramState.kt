package fr.telrobex.common.data.interactors.program

/**
 * Models the call-to-action results returned by CTAProgramUseCase: replay the last diffusion,
 * resume a partly watched video, join an ongoing live, or Absent when none applies.
 */
sealed class CTAProgramState {

    data class LastDiffusion(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val duration: Int?,
    ) : CTAProgramState()

    data class WatchNext(
        val id: Int,
        val videoTitle: String,
        val percentageViewed: Float,
        val remainingDuration: Int?,
    ) : CTAProgramState()

    data class LiveOngoing(
        val id: Int,
        val buttonLabel: String,
        val videoTitle: String,
        val channelUrl: String?,
        val progress: Float,
        val remainingDuration: Int?,
    ) : CTAProgramState()

    data object Absent : CTAProgramState()
}
