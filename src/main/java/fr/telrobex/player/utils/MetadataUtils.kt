/*
 * Chooses the title and subtitle to show for a media item by trying sources in a fixed order,
 * returning the first pair with any non-empty text. For a live video with EPG, the EPG broadcast
 * comes first. For a live video without EPG, the live listener comes first. Integrator-set titles
 * follow, and the gateway's work info is used last for non-live videos. When every source is empty
 * the result is null.
 */
package fr.telrobex.player.utils

import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.InfoOeuvre

object MetadataUtils {

    private fun buildGatewayTitles(infoOeuvre: InfoOeuvre?): MetadataTitles {
        return MetadataTitles(infoOeuvre?.title, infoOeuvre?.additionalTitle)
    }

    private fun buildIntegratorTitles(media: FtvMedia): MetadataTitles {
        return MetadataTitles(media.title, media.additionalTitle)
    }

    fun buildEpgTitles(broadcastTime: BroadcastTime?): MetadataTitles {
        val title = broadcastTime?.title
        // An empty additional title is treated as absent, so no pretitle is attached to nothing.
        val subtitle = broadcastTime?.additionalTitle?.takeIf { it.isNotEmpty() }?.let {
            buildEpgSubtitle(broadcastTime, it)
        }
        return MetadataTitles(title, subtitle)
    }

    fun getTitles(
        media: FtvMedia,
        broadcastTime: BroadcastTime?,
        liveListener: LiveMetadataListener?
    ): MetadataTitles? {
        var titles: MetadataTitles?
        // Get EPG data
        if (media is FtvMedia.FtvVideo && media.isLive() && media.isEpgable()) {
            titles = buildEpgTitles(broadcastTime)
            // Each source falls through to the next when both its texts are null or empty.
            // Returning early keeps lower-priority sources from overriding.
            if (titles.isNotEmpty()) return titles
        }
        // Get Live data
        if (media is FtvMedia.FtvVideo && media.isLive() && !media.isEpgable() && liveListener != null) {
            titles = buildLiveListenerTitles(liveListener)
            if (titles.isNotEmpty()) return titles
        }
        // Get integrator set titles
        titles = buildIntegratorTitles(media)
        if (titles.isNotEmpty()) return titles

        // Get gateway data
        if (media is FtvMedia.FtvVideo && !media.isLive()) {
            titles = buildGatewayTitles(media.infoOeuvre)
            if (titles.isNotEmpty()) return titles
        }
        return null
    }

    private fun buildLiveListenerTitles(listener: LiveMetadataListener): MetadataTitles {
        return MetadataTitles(listener.title, listener.additionalTitle)
    }

    private fun buildEpgSubtitle(broadcastTime: BroadcastTime?, title: String): String {
        val pretitle = broadcastTime?.pretitle
        // For example, pretitle "Episode 3" and additional title "The Return" give "Episode 3 -
        // The Return". Without a pretitle the additional title is used alone.
        return if (!pretitle.isNullOrEmpty()) {
            "$pretitle - $title"
        } else title
    }

}
