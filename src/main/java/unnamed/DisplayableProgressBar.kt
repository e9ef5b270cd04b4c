/*
 * Immutable value pairing a progress bar type with its value.
 */
package unnamed

public data class DisplayableProgressBar(
    val progressBarType: ProgressBarType,
    val progressBarValue: Int,
)
