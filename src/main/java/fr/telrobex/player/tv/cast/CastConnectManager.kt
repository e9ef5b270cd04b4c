/*
 * Defines a cast connection contract with no implementation here. Callers pass it creation,
 * initialization with an application context, new intents, a first impression, and media start and
 * stop events. It answers through the two nested listener interfaces.
 */
package fr.telrobex.player.tv.cast

import android.content.Context
import android.content.Intent
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.cast.FtvCastVideo
import fr.telrobex.player.core.init.FtvMedia

public interface CastConnectManager {

    public fun onCreate()

    public fun init(applicationContext: Context)

    public fun onNewIntent(intent: Intent?): Boolean

    public fun onFirstImpression(video: FtvMedia.FtvVideo?)

    public fun onMediaStarted(player: FtvPlayer?)

    public fun onMediaStopped()

    public fun setSenderListener(listener: SenderListener)

    public fun removeSenderListener()

    /**
     * The argument is nullable here, but the sender listener is cleared through
     * removeSenderListener instead.
     */
    public fun setListener(listener: Listener?)

    public interface SenderListener {
        public fun onStopApplication()
    }

    public interface Listener {
        public fun onLoad(castVideos: List<FtvCastVideo>?, startIndex: Int)
    }
}
