/*
 * Gives the zapping adapter its item list and the position of the item now playing.
 */
package fr.telrobex.player.xp.zapping

import java.util.ArrayList

internal interface InternalXpFtvZappingListener {
    fun onAmorceDisplayed()
    fun onLayoutScroll(needDisplayMetadata: Boolean, position: Int)
    fun onMetadataDisplayed(needCollapse: Boolean)
    fun onItemClick(item: XpFtvZappingItem, currentItem: XpFtvZappingItem, isCurrent: Boolean)
    fun getItemList(): ArrayList<XpFtvZappingItem>
    /**
     * Null matches no row, so no row is highlighted and every click goes through.
     */
    fun getCurrentPosition(): Int?
}
