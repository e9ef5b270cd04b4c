/*
 * Public source of the zapping items, the position of a video id, and a session for each item.
 */
package fr.telrobex.player.xp.zapping

import fr.telrobex.player.core.init.FtvPlayerSession

import java.util.ArrayList

interface XpFtvZappingListener {
    fun getItemList() : ArrayList<XpFtvZappingItem>
    fun getCurrentPosition(videoId: String) : Int?
    fun getVideoSession(item: XpFtvZappingItem) : FtvPlayerSession
}
