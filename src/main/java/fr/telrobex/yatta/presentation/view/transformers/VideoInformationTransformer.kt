/*
 * Builds the VideoInformation.Data text block for a video card. Unit videos without an event path
 * keep their title as the title and, depending on orientation, show either the description or
 * nothing as the subtitle. All other videos swap the roles, with subTitle as the title and title
 * as the subtitle. Every variant shares the short date, formatted duration and broadcast-hours
 * text, with nulls turned into empty strings.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils

class VideoInformationTransformer {

    fun transformVideoInformation(
        video: Video,
        videoInformationOrientation: VideoInformationOrientation
    ): VideoInformation.Data {
        // An empty eventPath counts like null, so only unit videos with no event path take the
        // orientation branch.
        return if (video.isUnit && video.eventPath.isNullOrEmpty()) {
            when (videoInformationOrientation) {
                VideoInformationOrientation.Default -> createDataWithoutDescription(video)
                VideoInformationOrientation.Custom -> createDataWithDescription(video)
            }
        } else {
            createDataWithSubTitle(video)
        }
    }

    /**
     * Prefixes the text with "de ", so "20:00 à 21:00" becomes "de 20:00 à 21:00". Unlike
     * broadcastHours in DisplayableVideoTransformer, the end time is kept, and null gives an empty
     * string.
     */
    fun streamTime(broadcastHoursText: String?): String {
        return broadcastHoursText
            ?.let { stringBroadcastHours -> "de $stringBroadcastHours" }
            .orEmpty()
    }

    private fun createDataWithoutDescription(video: Video) = VideoInformation.Data(
        title = video.title.orEmpty(),
        subtitle = "",
        streamDate = video.shortBroadcastDate.orEmpty(),
        streamText = YattaDateUtils.formatDuration(video.duration.toInt()),
        streamTime = streamTime(video.broadcastHoursText),
    )

    private fun createDataWithDescription(video: Video) = VideoInformation.Data(
        title = video.title.orEmpty(),
        subtitle = video.description.orEmpty(),
        streamDate = video.shortBroadcastDate.orEmpty(),
        streamText = YattaDateUtils.formatDuration(video.duration.toInt()),
        streamTime = streamTime(video.broadcastHoursText),
    )

    /**
     * Used for non-unit videos and event videos, so the episode subTitle leads and the show title
     * moves to the subtitle.
     */
    private fun createDataWithSubTitle(video: Video) = VideoInformation.Data(
        title = video.subTitle.orEmpty(),
        subtitle = video.title.orEmpty(),
        streamDate = video.shortBroadcastDate.orEmpty(),
        streamText = YattaDateUtils.formatDuration(video.duration.toInt()),
        streamTime = streamTime(video.broadcastHoursText),
    )
}
