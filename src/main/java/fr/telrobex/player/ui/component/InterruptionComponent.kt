/*
 * Describes a component contract that pairs a Customizer, which supplies texts, descriptions and
 * an id, with a Listener that receives clicks. Implementers manage controller items, refresh the
 * message and button, and react to display mode and picture-in-picture changes.
 */
package fr.telrobex.player.ui.component

import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.InternalApi

@InternalApi
internal interface InterruptionComponent {

    /**
     * Every Listener method has a default, so implementers override only what they need. isZoomed
     * reports false unless it is overridden.
     */
    interface Listener {
        fun onButtonClick() {}
        fun onBackClick() {}
        fun onFullScreenClick() {}
        fun isZoomed(): Boolean = false
    }

    /**
     * Each text has a matching Desc property. Nothing here has a default, so every member must be
     * supplied.
     */
    interface Customizer {
        fun shouldShowButton(): Boolean
        fun shouldRefreshOnConfigChanged(): Boolean
        val mainOnlyText: String
        val mainOnlyDesc: String
        val mainText: String
        val mainDesc: String
        val secondaryText: String
        val secondaryDesc: String
        val buttonText: String
        val buttonTextDesc: String
        val id: Int
    }

    val customizer: Customizer
    val listener: Listener

    fun addControllerItem(item: FtvPlayerControllerItem)
    fun removeControllerItem(item: FtvPlayerControllerItem)
    fun updateMessage()
    fun updateButton()
    fun onDisplayModeChanged(displayMode: DisplayMode?)
    fun onPictureInPictureModeChanged(inPipMode: Boolean)
}
