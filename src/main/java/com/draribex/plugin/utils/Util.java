/*
 * Gathers small static helpers used across the plugin: null-aware equality, millisecond to
 * microsecond conversion that keeps media3's markers, a clock that prefers a known offset, media
 * type conversion both ways, stream draining and stack-trace formatting. None of them keeps state,
 * so they can be called from any thread in any order.
 */
package com.draribex.plugin.utils;

import android.os.SystemClock;

import androidx.media3.common.ParserException;

import com.draribex.plugin.p2pcom.models.storage.MediaData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    /** Size given to data whose length is not known yet. */
    public static final long POSITIVE_INFINITY = Long.MAX_VALUE;

    private Util() {
    }

    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    public static long msToUs(long timeMs) {
        // TIME_UNSET and Long.MIN_VALUE pass through unchanged so the markers stay markers;
        // anything else is multiplied, e.g. 1500 ms gives 1500000 µs.
        return (timeMs == androidx.media3.common.C.TIME_UNSET || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }

    /**
     * Now in ms since the epoch: the server clock when the offset to it is known, else the device's.
     */
    public static long getNowUnixTimeMs(long elapsedRealtimeEpochOffsetMs) {
        // With an offset, the result follows SystemClock.elapsedRealtime, which counts from boot
        // and is not moved by changes to the wall clock; an uptime of 5000 plus an offset of
        // 1000000 gives 1005000.
        return elapsedRealtimeEpochOffsetMs == androidx.media3.common.C.TIME_UNSET
                ? System.currentTimeMillis()
                : SystemClock.elapsedRealtime() + elapsedRealtimeEpochOffsetMs;
    }

    public static long parseXsDateTime(String value) throws ParserException {
        // Delegates to media3, which throws ParserException on a malformed xs:dateTime.
        return androidx.media3.common.util.Util.parseXsDateTime(value);
    }

    public static MediaData.MediaType parseMediaType(String mediaType) {
        return MediaData.parseMediaType(mediaType);
    }

    /** The media type's name as requests and subscriptions give it ("video", "audio"). */
    public static String parseMediaType(MediaData.MediaType mediaType) {
        // Locale.ROOT keeps the result the same in every device locale; OTHER gives "other", which
        // the String overload maps back to OTHER.
        return mediaType.name().toLowerCase(java.util.Locale.ROOT);
    }

    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads until the stream reports its end with -1; the stream is not closed here, so
        // closing it is up to the caller.
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
