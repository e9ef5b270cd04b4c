package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.yatta.domain.video.Video

/**
 * The single imageUrl fills all three 16x9 sizes. siId serves as both idDiffusion and castId.
 */
private fun VideoCastingInformation.toYattaVideo() = Video().apply {
    id = this@toYattaVideo.id
    this.title = this@toYattaVideo.title
    subTitle = this@toYattaVideo.subtitle
    programPath = this@toYattaVideo.programPath
    programLink = this@toYattaVideo.programLink
    programType = this@toYattaVideo.programType
    imageLarge16x9 = this@toYattaVideo.imageUrl
    imageXLarge16x9 = this@toYattaVideo.imageUrl
    imageXXLarge16x9 = this@toYattaVideo.imageUrl
    season = this@toYattaVideo.season
    episode = this@toYattaVideo.episode
    idDiffusion = this@toYattaVideo.siId
    castId = this@toYattaVideo.siId
    isLive = this@toYattaVideo.isLive
    channelUrl = this@toYattaVideo.channelUrl
    durationInSec = this@toYattaVideo.durationInSec
    beginDateReplay = this@toYattaVideo.beginDate
    endDateReplay = this@toYattaVideo.endDate
}
