/*
 * Routes a scheduler outcome, always telling the events manager first. Success stores the media,
 * moves to LOADED and starts either video, with its token-expiry job, or audio. Error moves to the
 * error state.
 */
package fr.telrobex.player.manager

import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.scheduler.Scheduler
import fr.telrobex.player.core.state.FtvPlayerState

internal fun FtvPlayerManager.handleSchedulerResult(result: Scheduler.Result) {
    eventsManager.onSchedulerDone(
        result.media
    )
    when (result) {
        is Scheduler.Result.Success -> {
            // Becomes null if the media is not an AbstractFtvMedia.
            ftvMedia = result.media as? AbstractFtvMedia
            goToState(FtvPlayerState.LOADED)
            if (result.media is FtvMedia.FtvVideo) {
                playPrerollOrVideo()
                // Timestamp at which the token is considered almost expired
                tokenAlmostExpiredTimestamp = System.currentTimeMillis() + 21000000L
                launchTokenAlmostExpiredJob()
            } else {
                playAudio()
            }
            // A pending ads error is replayed once after loading. The flag is cleared first, so it
            // fires a single time.
            if (shouldTriggerAdsError) {
                shouldTriggerAdsError = false
                onAdsError()
            }
        }

        is Scheduler.Result.Error -> {
            goToStateError(result.exception)
        }
    }
}
