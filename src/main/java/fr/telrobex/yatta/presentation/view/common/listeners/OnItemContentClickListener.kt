/*
 * Callback contract for content item clicks: implementers must handle content clicks, while the
 * download icon click has an empty default body.
 */
package fr.telrobex.yatta.presentation.view.common.listeners

import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video

interface OnItemContentClickListener {
    fun onContentClick(content: Content?, contentPosition: Int, playlistName: String?, playlistType: String? = null, zoneProvenance: String? = null)

    fun onIconDownloadClick(video: Video, isExpired: Boolean){

    }
}
