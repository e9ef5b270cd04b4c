/*
 * Declares the suspending lookups that fill a player session with video or audio and that fetch
 * highlights and broadcast times for a video.
 */
package fr.telrobex.player.core.scheduler

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.HighlightList

interface ContentRetriever {
    suspend fun retrieveVideo(ftvPlayerSession: FtvPlayerSession, countryCode: String)

    suspend fun retrieveAudio(ftvPlayerSession: FtvPlayerSession)

    suspend fun retrieveHighlights(ftvVideo: FtvMedia.FtvVideo): HighlightList

    /**
     * Takes the shared EPG state and may return null.
     */
    suspend fun retrieveBroadcastTimes(
        ftvVideo: FtvMedia.FtvVideo,
        epgRequestState: EpgRequestState
    ): TimeshiftSegmentList?
}
