/*
 * Gives the player media3's DefaultBandwidthMeter behind the BandwidthMeter interface, and each
 * method implemented here forwards to it unchanged. Instances come only from the nested Builder,
 * which builds the default meter from a Context. The estimate moves only as transfers are reported
 * to the listener that getTransferListener hands out.
 */
package com.draribex.media3exoplayer.adapters;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * The bandwidth meter of a player whose data sources load through the P2P plugin: media3's
 * default estimate over the transfers the data sources report.
 */
@UnstableApi
public final class DraribexBandwidthMeters implements BandwidthMeter {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DraribexBandwidthMeters build() {
            // The wrapped meter keeps DefaultBandwidthMeter.Builder's default settings for this
            // context; nothing here changes them.
            return new DraribexBandwidthMeters(new DefaultBandwidthMeter.Builder(context).build());
        }
    }

    private final DefaultBandwidthMeter meter;

    /**
     * Private, so each instance comes from Builder.build.
     */
    private DraribexBandwidthMeters(DefaultBandwidthMeter meter) {
        this.meter = meter;
    }

    @Override
    public long getBitrateEstimate() {
        return meter.getBitrateEstimate();
    }

    @Nullable
    @Override
    public TransferListener getTransferListener() {
        return meter.getTransferListener();
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        meter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        meter.removeEventListener(eventListener);
    }
}
