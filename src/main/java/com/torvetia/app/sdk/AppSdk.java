/*
 * Tracks one app measurement session as plain state and reports each accepted call to the notifier
 * as a coded event stamped in seconds. A missing appid closes the instance at construction with
 * EVENT_FATAL, and close does the same later with EVENT_SHUTDOWN; once closed, every public call
 * except log returns without effect. stop needs a preceding play, while end clears channel,
 * metadata and playhead whether or not playback was running.
 */
package com.torvetia.app.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Measurement session of one app: configured with its "appid" (and optout flags), it follows
 * play, metadata, playhead, stop and end calls and reports each step to its notifier.
 */
public class AppSdk implements AppApi {
    public static final int EVENT_STARTUP = 2000;
    public static final int EVENT_PLAY = 2001;
    public static final int EVENT_METADATA = 2002;
    public static final int EVENT_STOP = 2003;
    public static final int EVENT_END = 2004;
    public static final int EVENT_SHUTDOWN = 2005;
    public static final int EVENT_FATAL = 2006;

    private static final String TAG = "AppSdk";

    private final Context context;
    private final IAppNotifier notifier;
    private JSONObject channel;
    private JSONObject metadata;
    /**
     * -1 means no position known yet; end resets it, so a stop before any setPlayheadPosition
     * reports -1.
     */
    private long playhead = -1;
    private boolean playing;
    private boolean closed;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.context = context;
        this.notifier = notifier;
        if (config == null || config.optString("appid").isEmpty()) {
            closed = true;
            notify(EVENT_FATAL, "No appid in the configuration");
        } else {
            notify(EVENT_STARTUP, "Started for " + config.optString("appid"));
        }
    }

    public void play(JSONObject channelInfo) {
        if (closed) return;
        channel = channelInfo;
        playing = true;
        notify(EVENT_PLAY, "play " + channelInfo);
    }

    public void loadMetadata(JSONObject contentMetadata) {
        if (closed || contentMetadata == null) return;
        metadata = contentMetadata;
        notify(EVENT_METADATA, "metadata " + contentMetadata.optString("type"));
    }

    public void setPlayheadPosition(long position) {
        // Positions arriving while not playing are dropped, so the value kept is the last one
        // given during playback.
        if (closed || !playing) return;
        playhead = position;
    }

    public void stop() {
        if (closed || !playing) return;
        playing = false;
        notify(EVENT_STOP, "stop at " + playhead);
    }

    public void end() {
        if (closed) return;
        playing = false;
        metadata = null;
        channel = null;
        playhead = -1;
        notify(EVENT_END, "end");
    }

    public void close() {
        if (closed) return;
        closed = true;
        notify(EVENT_SHUTDOWN, "closed");
    }

    @Override
    public void log(Throwable throwable, char level, String format, Object[] args) {
        // Formats only when there are arguments, so a format holding a bare percent sign with no
        // args is logged as it is.
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        if (level == 'E') {
            Log.e(TAG, message, throwable);
        } else {
            Log.d(TAG, message, throwable);
        }
    }

    private void notify(int code, String description) {
        // A null notifier drops events; the timestamp is whole seconds, e.g. 123456 ms gives 123.
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis() / 1000, code, description);
        }
    }
}
