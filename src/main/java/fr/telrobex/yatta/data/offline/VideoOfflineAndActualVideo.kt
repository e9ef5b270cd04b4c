/*
 * Pairs a stored VideoOffline row with the offline manager's item for the same video; isSelected
 * is mutable and starts false.
 */
package fr.telrobex.yatta.data.offline

import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline

data class VideoOfflineAndActualVideo(
    val videoOffline: VideoOffline,
    val videoFtv: FtvOfflineItem,
    var isSelected:Boolean = false
)
