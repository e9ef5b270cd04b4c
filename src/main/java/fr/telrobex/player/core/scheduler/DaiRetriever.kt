/*
 * Declares a suspending call that returns a string for a video and an optional consent value, and
 * a call that polls MediaTailor tracking.
 */
package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.webservice.model.mediatailor.MediaTailorTracking

interface DaiRetriever {
    suspend fun retrieveDai(video: FtvMedia.FtvVideo, freeWheelConsent: FreeWheelConsent?): String

    suspend fun pollDai(trackingUrl: String): MediaTailorTracking
}
