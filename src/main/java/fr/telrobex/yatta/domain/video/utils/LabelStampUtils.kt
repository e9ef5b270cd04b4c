/*
 * Chooses the label stamp shown on a video, either from its replay window and content flags or,
 * offline, from its download-rights end date. Each delta comes from YattaDateUtils with the clock
 * shifted by deviceDeltaTime, unless that field holds the Long.MIN_VALUE sentinel. Any time left
 * that no flag overrides becomes a label through the injected LabelStampMapper.
 */
package fr.telrobex.yatta.domain.video.utils

import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils

class LabelStampUtils(private val labelStampMapper: LabelStampMapper) {
    companion object {
        private const val SLASH_CHANNEL_URL = "slash"
    }

    /**
     * The first matching case wins, in this order: preview, live, a time left of -1 (unavailable),
     * sponsored, sample, trailer. Only when none applies is timeLeft mapped to a time label.
     */
    private fun resolveLabel(
        isPreview: Boolean,
        isLive: Boolean,
        timeLeft: Long,
        isSponsored: Boolean,
        isSample: Boolean,
        isTrailer: Boolean,
        channelUrl: String?,
    ): String = when {
        isPreview -> LabelStampValue.PREVIEW.label
        isLive -> LabelStampValue.LIVE.label
        timeLeft == -1L -> LabelStampValue.UNAVAILABLE.label
        isSponsored -> LabelStampValue.SPONSORED.label
        // A sample on the channel whose URL is "slash" skips the sample label and falls through to
        // the trailer or time label.
        isSample && channelUrl != SLASH_CHANNEL_URL -> LabelStampValue.SAMPLE.label
        isTrailer -> LabelStampValue.TRAILER.label
        else -> labelStampMapper.getTimeLabelStamp(timeLeft).label
    }

    fun getLabelStamp(video: Video, currentTimeMilliSeconds: Long): String {
        val timeLeft =
            if (video.deviceDeltaTime == Long.MIN_VALUE) YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.endDateReplay, currentTimeMilliSeconds)
            else YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.endDateReplay, video.deviceDeltaTime + currentTimeMilliSeconds)
        val timeBegin =
            if (video.deviceDeltaTime == Long.MIN_VALUE) YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.beginDateReplay, currentTimeMilliSeconds)
            else YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.beginDateReplay, video.deviceDeltaTime + currentTimeMilliSeconds)
        // Preview compares startDate with the unshifted current time and also needs a begin delta
        // of -1; timeBegin is used only here.
        val isPreview = currentTimeMilliSeconds < video.startDate && timeBegin == -1L
        return resolveLabel(
            isPreview = isPreview,
            isLive = video.isLive,
            timeLeft = timeLeft,
            isSponsored = video.isSponsored,
            isSample = video.isSample,
            isTrailer = video.isTrailer,
            channelUrl = video.channelUrl
        )
    }

    fun getLabelStampForOffline(video: Video, currentTimeMilliSeconds: Long): String {
        // The download-rights end time is formatted to a string in the same pattern so that
        // getDeltaTime can parse it.
        val timeLeft =
            if (video.deviceDeltaTime == Long.MIN_VALUE) YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", YattaDateUtils.getDateStringFormatFromTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.downloadRightEndDate), currentTimeMilliSeconds)
            else YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", YattaDateUtils.getDateStringFormatFromTime("yyyy-MM-dd'T'HH:mm:ssZZ", video.downloadRightEndDate), currentTimeMilliSeconds + video.deviceDeltaTime)
        return when {
            timeLeft != -1L -> labelStampMapper.getTimeLabelStamp(timeLeft).label
            // With no time left, a replay window ending after the download rights gives EXPIRED;
            // otherwise the label is UNAVAILABLE.
            video.endDateReplayTime > video.downloadRightEndDate -> LabelStampValue.EXPIRED.label
            else -> LabelStampValue.UNAVAILABLE.label
        }
    }
}
