/*
 * Carries the media, position, broadcast time and midroll count for a keep-alive event; all but
 * the media may be null.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEventContext

private class KeepAliveContext(
    override val media: FtvMedia.FtvVideo,
    override val position: Int?,
    private val broadcastTime: Int?,
    override val midrollReturned: Int?,
) : FtvPlayerTrackEventContext
