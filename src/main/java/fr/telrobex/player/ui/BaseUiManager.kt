package fr.telrobex.player.ui

import android.view.ViewGroup
import fr.telrobex.player.config.FtvPlayerAttrs

/**
 * What the player asks of each of its UI managers (content and ads): set up, attach to a parent,
 * show or hide, add or remove controller items, release.
 */
interface BaseUiManager {
    fun init(attrs: FtvPlayerAttrs)
    fun setParent(parent: ViewGroup?)
    fun enable(midrollFinished: Boolean = false)
    fun disable()
    fun addControllerItem(item: FtvPlayerControllerItem)
    fun removeControllerItem(item: FtvPlayerControllerItem)
    fun release()
}
