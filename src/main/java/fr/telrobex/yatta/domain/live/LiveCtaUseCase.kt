/*
 * Gates two call-to-action options for a video. An event path is required by one and ruled out by
 * the other, so both never hold at once.
 */
package fr.telrobex.yatta.domain.live

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.isNeitherNullNorEmpty
import kotlin.contracts.ExperimentalContracts

@OptIn(ExperimentalContracts::class)
class LiveCtaUseCase {
	fun shouldEnableCtaEvent(video: Video): Boolean = video.isLive && video.eventPath.isNeitherNullNorEmpty()

	fun shouldEnableCtaAllChannels(video: Video): Boolean =
		listOf("france-2", "france-3", "france-4","france-5", "franceinfo").contains(video.diffusionPath)
				&& !video.eventPath.isNeitherNullNorEmpty()
}
