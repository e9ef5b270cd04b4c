/*
 * Connects a media3 ExoPlayer to the plugin core. Player loads go to DraribexCore, and the core's
 * results and HTTP errors become the DownloadResult and HttpException types of the loader
 * interface. The constructor puts a PlayerBufferService into the core's factory. setPlayer then
 * starts a loop on the player's application looper that copies the buffered duration and the
 * position into that service every BUFFER_POLL_MS. release stops the loop and then releases the
 * core.
 */
package com.draribex.media3exoplayer.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;

import com.draribex.plugin.adapters.base.DefaultBufferService;
import com.draribex.plugin.core.DraribexCore;
import com.draribex.plugin.core.models.RequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.settings.DraribexConfig;
import com.draribex.plugin.utils.CoreFactory;

import java.io.OutputStream;

import unnamed.DownloadResult;
import unnamed.DraribexLoader;
import unnamed.HttpException;
import unnamed.QueueInputStream;

/**
 * The plugin's core for a media3 ExoPlayer: the data sources load through it, and the player's
 * buffer feeds the plugin's decisions.
 */
@UnstableApi
public class DraribexMedia3ExoCore implements DraribexLoader {
    /** How often the player's buffer is read, in ms. */
    static final long BUFFER_POLL_MS = 500;

    private final DraribexCore core;
    private ExoPlayer player;
    private Handler playerHandler;
    /**
     * Returns without posting again once release has cleared player or the core has no factory,
     * which is what ends the loop.
     */
    private final Runnable readBuffer = new Runnable() {
        @Override
        public void run() {
            ExoPlayer current = player;
            if (current == null || core.getFactory() == null) return;
            // The cast holds only while the factory's buffer service is the PlayerBufferService
            // set in the constructor; any other type throws ClassCastException here.
            PlayerBufferService service = (PlayerBufferService) core.getFactory().getBufferService();
            // Buffer goes from ms to seconds and position from ms to µs, e.g. 4500 ms buffered and
            // 12000 ms played become 4.5 and 12000000.
            service.update(current.getTotalBufferedDuration() / 1000.0, current.getCurrentPosition() * 1000L);
            playerHandler.postDelayed(this, BUFFER_POLL_MS);
        }
    };

    public DraribexMedia3ExoCore(Context context, DraribexConfig config) {
        core = new DraribexCore(context, config) {
        };
        CoreFactory factory = core.getFactory();
        factory.setConfig(config);
        // Must be in place before setPlayer starts the loop, because readBuffer casts this
        // service.
        factory.setBufferService(new PlayerBufferService(factory));
    }

    public CoreFactory getFactory() {
        return core.getFactory();
    }

    /**
     * Follows the player's buffer (read on the player's thread) until release.
     */
    public void setPlayer(ExoPlayer player) {
        // Removes the read still pending for the previous player before switching to the new one.
        if (playerHandler != null) {
            playerHandler.removeCallbacks(readBuffer);
        }
        this.player = player;
        // Reads run on the player's application looper, the thread on which ExoPlayer expects its
        // getters to be called.
        this.playerHandler = new Handler(player.getApplicationLooper());
        playerHandler.post(readBuffer);
    }

    @Override
    public DownloadResult load(Uri uri, long position, long length) throws HttpException {
        try {
            // Position and length go to the core unchanged; an error status from the server comes
            // back as an HttpException with the same code, message, headers and body.
            return toDownloadResult(core.load(uri, position, length));
        } catch (InvalidHTTPResponseException e) {
            throw toHttpException(e);
        }
    }

    /**
     * Loads the URL, writing its bytes into the stream as they arrive.
     */
    public DownloadResult load(Uri uri, QueueInputStream queueStream) throws HttpException {
        // Passes the core's writes into the queue; a single byte goes through the array path.
        OutputStream sink = new OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException {
                try {
                    queueStream.put(b, off, len);
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again before reporting InterruptedIOException, so
                    // the loading thread still sees that it was interrupted.
                    Thread.currentThread().interrupt();
                    throw new java.io.InterruptedIOException();
                }
            }
        };
        try {
            return toDownloadResult(core.load(uri, sink));
        } catch (InvalidHTTPResponseException e) {
            throw toHttpException(e);
        }
    }

    private static DownloadResult toDownloadResult(RequestResult result) {
        // A null core result becomes null data with server type "none".
        if (result == null) {
            return new DownloadResult(null, "none");
        }
        return new DownloadResult(result.getData(), result.getServerType());
    }

    private static HttpException toHttpException(InvalidHTTPResponseException e) {
        return new HttpException(e.responseCode, e.responseMessage, e.headers, e.body);
    }

    public void release() {
        if (playerHandler != null) {
            playerHandler.removeCallbacks(readBuffer);
        }
        // Clearing player makes a read that is already running return without posting again.
        player = null;
        core.release();
    }

    /**
     * The buffer the player holds ahead of its position, as last read from the player.
     */
    static final class PlayerBufferService extends DefaultBufferService {
        PlayerBufferService(CoreFactory factory) {
            super(factory);
        }

        /**
         * Called by readBuffer on the player's thread; the getters below return the last pair
         * stored in the inherited fields.
         */
        void update(double bufferSeconds, long positionUs) {
            currentBuffer = bufferSeconds;
            currentPositionUs = positionUs;
        }

        @Override
        public double getCurrentBuffer() {
            return currentBuffer;
        }

        @Override
        public long getCurrentPlayTimeMs() {
            // The position is stored in µs, so 12000000 reads as 12000 ms.
            return currentPositionUs / 1000L;
        }
    }
}
