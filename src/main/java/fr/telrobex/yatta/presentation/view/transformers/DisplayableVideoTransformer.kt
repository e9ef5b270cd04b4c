/*
 * Turns a Video into a DisplayableVideoCard for several card layouts that differ in image ratio
 * and in which fields they fill. The constructor settings (immersion, horizontal layout,
 * orientation, download override, divider) apply to every call. Stamp, progress and text data are
 * delegated to the LabelStampTransformer, ProgressBarTransformer and VideoInformationTransformer
 * collaborators. Fields a method does not pass are left to DisplayableVideoCard's own defaults.
 */
package fr.telrobex.yatta.presentation.view.transformers

import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils

/**
 * By default stamps come from OldLabelStampTransformerImpl, so plain labels get the DEFAULT style
 * unless isHorizontalCard is true. A null showDownloadable means each video's own isDownloadable
 * flag decides.
 */
class DisplayableVideoTransformer(
    private var isImmersive: Boolean = true,
    private var isHorizontalCard: Boolean = false,
    private var videoInformationOrientation: VideoInformationOrientation = VideoInformationOrientation.Default,
    private val showDownloadable: Boolean? = null,
    private val isDividerVisible: Boolean = true,
    private val labelStampTransformer: LabelStampTransformer = OldLabelStampTransformerImpl(),
    private val videoInformationTransformer: VideoInformationTransformer = VideoInformationTransformer(),
    private val progressBarTransformer: ProgressBarTransformer = ProgressBarTransformer(),
    private val labelStampUtils: LabelStampUtils = LabelStampUtils(LabelStampMapper(TimeProvider()))
) {

    /**
     * Fullest layout, with divider, progress bar, surTitle, live flag and channel. isCompleted is
     * true only above 95 percent, and isDownloadable uses showDownloadable when set, else
     * video.isDownloadable, with null treated as false.
     */
    fun transform(video: Video): DisplayableVideoCard {
        // broadcastHours keeps the text before the first " à ": "20:00 à 21:00" gives "20:00".
        // Text without that separator is kept whole, and null stays null.
        return DisplayableVideoCard(
            isDividerVisible = isDividerVisible,
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(
                video = video,
                isImmersive = isImmersive,
                isHorizontalCard = isHorizontalCard
            ),
            channelType = video.logos,
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            progressBar = progressBarTransformer.getProgressBar(video, isHorizontalCard),
            backgroundImageUrl = video.imageLarge16x9,
            isDark = isImmersive,
            videoInformationData = videoInformationTransformer
                .transformVideoInformation(video, videoInformationOrientation),
            isCompleted = progressBarTransformer.isVideoCompleted(video.percentage),
            broadcastHours = video.broadcastHoursText?.substringBefore(" à "),
            surTitle = video.surTitle,
            isDownloadable = showDownloadable ?: (video.isDownloadable ?: false),
            isPublishedOrLive = video.isPublished || video.isLive,
            isLive = video.isLive,
            channel = video.channel
        )
    }

    /**
     * The 3:4 variant fills only stamp, logos, CSA, the 3:4 image and information data. Progress,
     * darkness, completion and download flags stay at the card defaults.
     */
    fun transformFor3x4(video: Video): DisplayableVideoCard {
        return DisplayableVideoCard(
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(
                video = video,
                isImmersive = isImmersive,
                isHorizontalCard = isHorizontalCard
            ),
            channelType = video.logos,
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            backgroundImageUrl = video.imageLarge3x4,
            videoInformationData = videoInformationTransformer.transformVideoInformation(
                video, videoInformationOrientation
            )
        )
    }

    /**
     * Same fields as transform except divider, progress bar, surTitle, isLive and channel, which
     * are left to the card defaults.
     */
    fun transformTunnel(video: Video): DisplayableVideoCard {
        return DisplayableVideoCard(
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(
                video = video,
                isImmersive = isImmersive,
                isHorizontalCard = isHorizontalCard
            ),
            channelType = video.logos,
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            backgroundImageUrl = video.imageLarge16x9,
            isDark = isImmersive,
            videoInformationData = videoInformationTransformer
                .transformVideoInformation(
                    video,
                    videoInformationOrientation
                ),
            isCompleted = progressBarTransformer.isVideoCompleted(video.percentage),
            broadcastHours = video.broadcastHoursText?.substringBefore(" à "),
            isDownloadable = showDownloadable ?: (video.isDownloadable ?: false),
            isPublishedOrLive = video.isPublished || video.isLive
        )
    }

    /**
     * Offline variant: the stamp text is recomputed from the current clock rather than taken from
     * the video's labelEdito or labelStamp.
     */
    fun transformForOffline(video: Video): DisplayableVideoCard {
        // Computed once so the same string drives both the stamp and isExpired. Passing it
        // explicitly replaces the labelEdito ?: labelStamp default of getDisplayableLabelStamp.
        val labelStampLabel = labelStampUtils.getLabelStamp(video, System.currentTimeMillis())
        return DisplayableVideoCard(
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(
                video = video,
                label = labelStampLabel,
                isImmersive = isImmersive,
                isHorizontalCard = isHorizontalCard
            ),
            channelType = video.logos,
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            progressBar = progressBarTransformer.getProgressBar(video, isHorizontalCard),
            backgroundImageUrl = video.imageLarge16x9,
            isDark = isImmersive,
            videoInformationData = videoInformationTransformer
                .transformVideoInformation(
                    video,
                    videoInformationOrientation
                ),
            isExpired = labelStampLabel == LabelStampValue.EXPIRED.label,
            isCompleted = progressBarTransformer.isVideoCompleted(video.percentage),
            broadcastHours = video.broadcastHoursText?.substringBefore(" à "),
            isDownloadable = showDownloadable ?: (video.isDownloadable ?: false),
            isPublishedOrLive = video.isPublished || video.isLive
        )
    }

    /**
     * EPG variant: isBroadcast is always true and isDownloadable always false, whatever
     * showDownloadable holds. It fills isLive and surTitle but not the divider or channel.
     */
    fun transformForEpg(video: Video): DisplayableVideoCard {
        return DisplayableVideoCard(
            labelStamp = labelStampTransformer.getDisplayableLabelStamp(
                video = video,
                isImmersive = isImmersive,
                isHorizontalCard = isHorizontalCard
            ),
            isLive = video.isLive,
            surTitle = video.surTitle,
            channelType = video.logos,
            csaType = CsaUtils.transformCsaCode(video.csaCode),
            progressBar = progressBarTransformer.getProgressBar(video, isHorizontalCard),
            backgroundImageUrl = video.imageLarge16x9,
            isDark = isImmersive,
            videoInformationData = videoInformationTransformer
                .transformVideoInformation(video, videoInformationOrientation),
            isCompleted = progressBarTransformer.isVideoCompleted(video.percentage),
            broadcastHours = video.broadcastHoursText?.substringBefore(" à "),
            isBroadcast = true,
            isDownloadable = false,
            isPublishedOrLive = video.isPublished || video.isLive
        )
    }
}
