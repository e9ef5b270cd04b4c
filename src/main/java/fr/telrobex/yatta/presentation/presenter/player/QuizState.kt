/*
 * Bundles a video with its player media and an optional reach time.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.yatta.domain.content.Video

data class QuizState(
    val reachTime: Int?,
    val ftvVideo: FtvMedia.FtvVideo,
    val video: Video
)
