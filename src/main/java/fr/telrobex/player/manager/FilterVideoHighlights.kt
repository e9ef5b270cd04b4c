/*
 * Keeps only the highlights whose time falls in the last duration seconds before the list's last
 * request time. It stores them on the current media and notifies the listener on the main thread.
 */
package fr.telrobex.player.manager

import fr.telrobex.player.core.init.FtvMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

internal suspend fun FtvPlayerManager.filterVideoHighlights(video: FtvMedia.FtvVideo) {
    video.internalMedia?.duration?.let { duration ->
        video.internalMedia?.highlightList?.lastRequestTime?.let { lastRequestTime ->
            val minDate = Date(lastRequestTime - duration * 1000L)
            val maxDate = Date(lastRequestTime)
            ftvMedia?.internalMedia?.highlightList?.highlights =
                video.internalMedia?.highlightList?.highlights?.filter {
                    // Every highlight needs highlightedAt set, or this throws.
                    it.highlightedAt!! in minDate..maxDate
                }
            withContext(Dispatchers.Main) {
                notifyHighlightUpdated()
            }
        }
    }
}
