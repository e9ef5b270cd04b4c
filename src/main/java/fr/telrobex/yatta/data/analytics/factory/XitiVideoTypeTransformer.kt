/*
 * Classifies a video as live on air, live off air, sample or replay for the TYPE variable.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.content.Video

class XitiVideoTypeTransformer {
    fun transform(video: Video): String = when {
        // Live is checked before sample, so a live sample still counts as a live type.
        video.isLive && video.channelUrl != null -> "direct_antenne"
        video.isLive && video.channelUrl == null -> "direct_hors_antenne"
        video.isSample -> "extrait"
        else -> "replay"
    }
}
