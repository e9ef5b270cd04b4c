/*
 * Builds spoken accessibility descriptions for video and live cards by joining
 * AccessibilityCardType labels with card fields into one space-separated sentence.
 */
package fr.telrobex.yatta.design.extensions

import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.design.molecule.DisplayableLive
import fr.telrobex.yatta.design.molecule.displayable.AccessibilityCardType
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard

/**
 * Yields an empty string when the progress bar or its value is null, or when the value is 0 or
 * less; a value of 40 gives the progress label followed by "40 %".
 */
private fun DisplayableVideoCard.progressDescription(): String {
    return "${
        progressBar?.progressBarValue?.let {
            if (it > 0) "${AccessibilityCardType.VIDEO_PROGRESS.value} ${it} %" else null
        } ?: ""
    }"
}

fun DisplayableVideoCard.getContentDescription(): String {

    val streamData: VideoInformation.Data = videoInformationData
    val progressDescription = progressDescription().trim()

    // Empty fields leave double spaces, which the final collapse reduces to one. Only the live
    // branch adds the channel prefix, and only the other branch adds the duration label before the
    // time.
    return if (isLive) {
        "${
            channel?.let {
                "${AccessibilityCardType.LIVE_ON.value} ${channel}"
            }.orEmpty()
        } ${streamData.title} ${streamData.subtitle} ${streamData.streamDate} ${streamData.streamTime} ${streamData.streamText} $progressDescription ${AccessibilityCardType.BUTTON.value}"
            .trimDuplicateWhiteSpace()


    } else {
        "${streamData.title} ${streamData.subtitle} ${streamData.streamDate} ${AccessibilityCardType.DURATION.value} ${streamData.streamTime} ${streamData.streamText} $progressDescription ${AccessibilityCardType.BUTTON.value}"
            .trimDuplicateWhiteSpace()
    }
}

/**
 * Unlike the card version, this one collapses no spaces and always speaks progress, even at 0.
 */
fun DisplayableLive.getContentDescription(): String {
    val live = "${
        channel?.let {
            "${AccessibilityCardType.LIVE_ON.value} ${channel}"
        }.orEmpty()
    }"


    val progressIndicator =
        "${AccessibilityCardType.VIDEO_PROGRESS.value} ${progressBar.progressBarValue} %"

    val duration = "de $streamDateStart à $streamDateEnd"
    return "$live $title $subTitle $duration $progressIndicator ${AccessibilityCardType.BUTTON.value}"
}
