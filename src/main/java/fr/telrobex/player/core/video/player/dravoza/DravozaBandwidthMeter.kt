package fr.telrobex.player.core.video.player.dravoza

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import io.dravoza.dna.core.BandwidthListener
import java.util.concurrent.atomic.AtomicLong

/**
 *  Custom BandwidthMeter whose estimate is updated by Dravoza,
 *  starting from the default ExoPlayer estimate.
 **/
class DravozaBandwidthMeter(context: Context) : BandwidthMeter, BandwidthListener {
    /**
     * Starts from a default meter's initial estimate until Dravoza reports one. AtomicLong
     * keeps a write from the listener visible to reads on any thread.
     */
    private val estimatedBandwidth: AtomicLong = AtomicLong(DefaultBandwidthMeter.Builder(context).build().bitrateEstimate)

    override fun getBitrateEstimate() = estimatedBandwidth.get()

    override fun onBandwidthChange(bitrateBps: Long) {
        estimatedBandwidth.set(bitrateBps)
    }

    /**
     * With no transfer listener, player transfers do not feed the estimate; only onBandwidthChange
     * changes it.
     */
    override fun getTransferListener(): TransferListener? = null

    /**
     * Listeners are not kept, so no bandwidth sample events are ever raised.
     */
    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {}

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {}
}
