/*
 * Picks the item to play for a program in a fixed order of preference: the watch-next video for a
 * connected user, then the live for the first LIVE action's channel, then the content of the first
 * REPLAY action. Each step falls through to the next when it yields null, but the replay lookup's
 * result is returned as it is.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import fr.telrobex.common.domain.repositories.VideoContentRepository

class GetPlayableVideoFromProgramUseCase(
    private val loginRepository: LoginRepository,
    private val videoContentRepository: VideoContentRepository,
    private val liveRepository: LiveRepository,
    private val programProgressRepository: ProgramProgressRepository
) {

    suspend operator fun invoke(programId: Int, ctaActions: List<CTAAction>): Item? {
        val user = loginRepository.getLoginUserAsync()
        // Watch-next progress is only looked up for a connected user
        if (user.userId != null && user.isConnected) {
            programProgressRepository.getWatchNext(programId)?.id?.let { videoId ->
                videoContentRepository.getContent(videoId)?.let { watchNextContent ->
                    return watchNextContent
                }
            }
        }
        // Only the first LIVE action is tried; if its channel has no live, any later LIVE actions
        // are skipped.
        ctaActions.firstOrNull { action -> action.type == CTAAction.ActionType.LIVE }?.channelUrl?.let { channelUrl ->
            liveRepository.getLive(channelUrl)?.let { live ->
                return live
            }
        }
        ctaActions.firstOrNull { action -> action.type == CTAAction.ActionType.REPLAY }?.id?.let { videoId ->
            return videoContentRepository.getContent(videoId)
        }
        return null
    }
}
