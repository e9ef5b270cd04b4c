/*
 * Wires a DnaClient peer-to-peer client into ExoPlayer playback. The load control and bandwidth
 * meter are built lazily, once each, and handed out through the getters. The player built from
 * them and the client started in initP2pClient therefore share the same instances: the client
 * reads and resizes the buffer through ExoPlayerInteractor and pushes estimates into the meter.
 * initP2pClient must run after the player exists and before getNewManifestUrl is read, since that
 * URL comes from the started client. closeP2pClient ends the client.
 */
package fr.telrobex.player.core.video.player.dravoza

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2StreamrootAdapter
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.video.player.p2p.P2pManager
import io.dravoza.dna.core.DnaClient
import io.dravoza.dna.core.log.LogLevel

/**
 * class responsible for setting up Dravoza client
 */
class P2pDravozaManager(private val context: Context) : P2pManager {
    /**
     * Null until initP2pClient starts a client; getNewManifestUrl and getNpawP2pAdapter both read
     * from it.
     */
    private var dnaClient: DnaClient? = null
    /**
     * Lazy so one DefaultLoadControl instance goes both to the player, via getCustomLoadControl,
     * and to ExoPlayerInteractor, which reads and writes its buffer fields by reflection.
     */
    private val dravozaLoadControl: LoadControl by lazy { provideDravozaLoadControl() }
    /**
     * Same single instance is the player's bandwidth meter and the client's bandwidth listener, so
     * estimates pushed by the client are what the player reads.
     */
    private val dravozaBandwidthMeter: DravozaBandwidthMeter by lazy {
        DravozaBandwidthMeter(
            context
        )
    }

    override fun initP2pClient(ftvVideo: FtvVideo, exoPlayer: ExoPlayer) {
        val contentId = ftvVideo.infoOeuvre?.dravoza?.contentId
        val property = ftvVideo.infoOeuvre?.dravoza?.property

        // The interactor gets the player and the shared load control. The property falls back to
        // DravozaProperty.DEFAULT when the video carries none.
        val configure = with(DnaClient.newBuilder().context(context)) {
            playerInteractor(
                ExoPlayerInteractor(exoPlayer, dravozaLoadControl)
            )
        }
            .latency(30)
            .qosModule(ExoPlayerQosModule(exoPlayer))
            .bandwidthListener(dravozaBandwidthMeter)
            .logLevel(LogLevel.DEBUG)
            .property(property ?: DravozaProperty.DEFAULT.propertyName)

        // The content id is set only when the video metadata provides one.
        contentId?.let {
            configure.apply {
                contentId(it)
            }
        }

        // start receives the original manifest URI; the URL the player should load afterwards is
        // read back from the client in getNewManifestUrl.
        dnaClient = configure.start(
            manifestUrl = Uri.parse(ftvVideo.media?.url)
        )
    }

    override fun closeP2pClient() {
        dnaClient?.close()
    }

    override fun getCustomLoadControl(): LoadControl {
        return dravozaLoadControl
    }

    override fun getCustomBandwidthMeter(): DravozaBandwidthMeter {
        return dravozaBandwidthMeter
    }

    override fun getNewManifestUrl(): String {
        return dnaClient?.manifestUrl.toString()
    }

    /**
     * All three must hold: the service check, the player attribute switch and the per-video flag.
     */
    override fun isP2pAvailableForVideo(attrs: FtvPlayerAttrs, ftvVideo: FtvVideo): Boolean {
        return isP2pServiceAvailable() && attrs.p2pActivated && ftvVideo.isP2pEnabled
    }

    /**
     * Returns null before initP2pClient, so no analytics adapter is created without a started
     * client.
     */
    override fun getNpawP2pAdapter(exoPlayer: ExoPlayer): Exoplayer2Adapter? {
        return dnaClient?.let { NoErrorHandlingDravozaAdapter(it, exoPlayer) }
    }

    /**
     * Example with the constants below: playback starts once 2.5 s are buffered, or 5 s after a
     * rebuffer, and loading keeps between 10 s and 50 s ahead. ExoPlayerInteractor may later move
     * the 50 s ceiling, but never below the 10 s floor.
     */
    private fun provideDravozaLoadControl(): DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, BUFFER_PLAY_MS, BUFFER_PLAY_AFTER_REBUFFER_MS)
            .build()

    /**
     * The P2P service is always considered available
     */
    @VisibleForTesting
    internal fun isP2pServiceAvailable(): Boolean =
        true

    /**
     * Milliseconds, passed to setBufferDurationsMs in the order min, max, start of playback, start
     * after rebuffer.
     */
    companion object {
        private const val BUFFER_PLAY_AFTER_REBUFFER_MS = 5_000
        private const val BUFFER_PLAY_MS = 2500
        private const val MAX_BUFFER_MS = 50_000
        private const val MIN_BUFFER_MS = 10_000
    }

    /**
     * Skips the error handling of the base class and only logs the player error
     */
    private class NoErrorHandlingDravozaAdapter(dnaClient: DnaClient, player: Player) :
        Exoplayer2StreamrootAdapter(dnaClient, player) {
        /**
         * Overrides without calling super, so the base adapter's error handling is skipped.
         * FtvExoPlayer2 still receives the error through its own player listener.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            YouboraLog.debug("error : ${error.message} -- not handled by the adapter")
        }

        /**
         * No-op overrides: these callbacks do nothing in this adapter, and the base
         * implementations are not invoked.
         */
        override fun onStaticMetadataChanged(metadataList: List<Metadata>) {}

        override fun onEvents(player: Player, events: Player.Events) {}

        override fun onExperimentalSleepingForOffloadChanged(sleepingForOffload: Boolean) {}
    }
}
