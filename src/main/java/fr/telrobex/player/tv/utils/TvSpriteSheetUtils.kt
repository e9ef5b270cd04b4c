/*
 * Converts a view's distance from the zoomed view into a sprite index, counted from the zoomed
 * view's sprite.
 */
package fr.telrobex.player.tv.utils

import fr.telrobex.player.webservice.model.gateway.SpriteSheet

object TvSpriteSheetUtils {

    fun getSpriteIndexForCurrentView(
        spriteSheetViewIndex: Int,
        zoomedSpriteSheetViewIndex: Int,
        zoomedSpriteIndex: Int,
        defaultKeyIncrementCoefficient: Int,
        spriteSheet: SpriteSheet?
    ): Int {
        // The step per view is the coefficient divided by the sheet interval. For example,
        // coefficient 10, interval 5, view 3 and zoomed view 1 give a delta of 4. A null sheet or
        // interval throws at the !!.
        val delta = defaultKeyIncrementCoefficient / spriteSheet?.interval!! * (spriteSheetViewIndex - zoomedSpriteSheetViewIndex)
        return (zoomedSpriteIndex + delta).toInt()
    }
}
