/*
 * Models the stages of a download as singleton states, each carrying the fraction of overall
 * progress it spans. Only the downloading state accepts progress updates, and it maps them into
 * its own span.
 */
package unnamed

sealed class DownloadState(
    val startPercent: Float = 0.0f,
    val endPercent: Float = 0.0f,
    private var progressPercent: Float = 0.0f
) {
    fun setProgressPercent(downloadedPercent: Float): Float {
        // A downloaded fraction of 0 maps to DownloadingState's startPercent and 1 maps to about
        // its endPercent, so 0.5 gives about 0.519. Because the state is a singleton, the stored
        // value persists across calls.
        if (this is DownloadingState)
            // Scales the download percentage into the share of overall progress reserved for downloading
            progressPercent = downloadedPercent * 364.0f / 451.0f + 0.11529934f
        else
            throw Exception("Not allowed to set progress value at this state: ${this.javaClass}")

        return progressPercent
    }

    companion object


    data object ReadyState : DownloadState()
    data object QueuedState :
        DownloadState(endPercent = 0.11308204f)

    data object DownloadingState : DownloadState(
        startPercent = 0.11529934f,
        endPercent = 0.9223947f
    )

    data object DownloadedState : DownloadState(
        startPercent = 0.9223947f, endPercent = 1.0f
    )

    data object CancelState : DownloadState()
    data object ErrorState : DownloadState()
}
