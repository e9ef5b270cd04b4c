/*
 * Extends CastManager with player-side hooks: an optional player listener (null allowed),
 * notification of the current video, and a context-built overlay.
 */
package fr.telrobex.player.cast

import android.content.Context
import fr.telrobex.player.core.init.FtvMedia

interface InternalCastManager : CastManager {
    interface PlayerListener

    fun setPlayerListener(playerListener: PlayerListener?)
    fun onVideoSet(ftvVideo: FtvMedia.FtvVideo)
    fun getCastOverlayLayout(context: Context): CastOverlay
}
