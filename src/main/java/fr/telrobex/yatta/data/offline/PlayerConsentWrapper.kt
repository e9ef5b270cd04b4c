/*
 * Gives callers the player's tracking consent by passing the held Context to VideoPlayerHelper, so
 * callers need no Context of their own.
 */
package fr.telrobex.yatta.data.offline

import android.content.Context

import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper

class PlayerConsentWrapper(
    private val context: Context,
    private val videoPlayerHelper: VideoPlayerHelper
) {
    fun getConsent(): FtvConsent = videoPlayerHelper.getConsent(context)
}
