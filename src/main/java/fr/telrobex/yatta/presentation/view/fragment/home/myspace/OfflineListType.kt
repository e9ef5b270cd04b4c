/*
 * Models rows of the offline list: a header with an item count, and content rows pairing two
 * download records with a selection flag.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.myspace

import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline

sealed class OfflineListType(val viewType: Int) {
    companion object

    data class Header(var numberItem: Int) : OfflineListType(1)

    data class Content(
        val videoOffline: VideoOffline,
        val videoFtv: FtvOfflineItem,
        var isSelected: Boolean = false,
    ) : OfflineListType(2)
}
