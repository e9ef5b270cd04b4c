/*
 * Static entry points that forward a context and identifier, a log flag, or a set of
 * streaming-tagger arguments to other classes, holding no fields of their own.
 */
package fr.evdevio.mesure.library.android;

import android.content.Context;

import fr.evdevio.mesure.library.android.a.a_2;
import fr.evdevio.mesure.library.android.a.d.f;
import fr.evdevio.mesure.library.android.a.e.a;

import java.util.concurrent.ConcurrentHashMap;

public class Estat {
    // A map is created at class load but never kept.
    static {
        new ConcurrentHashMap<>();
    }

    /**
     * Passes the context and identifier through unchanged to a_2.a.
     */
    public static void init(Context context, String identifier) {
        a_2.a(context, identifier);
    }

    public static EstatStreamingTagger getStreaming(
        String firstString,
        String secondString,
        int firstInt,
        String thirdString,
        int secondInt,
        EstatStreamingTagger.StreamingType streamingType,
        EstatStreamingTagger.PositionCallback positionCallback,
        EstatStreamingTagger.StreamingConfig streamingConfig,
        EstatStreamingTagger.ConsentType consentType) {
        // Builds a new tagger on every call, passing the arguments in order with null inserted as
        // the eighth constructor argument, between positionCallback and streamingConfig.
        f tagger = new f(firstString, secondString, firstInt, thirdString, secondInt, streamingType, positionCallback, null, streamingConfig, consentType);
        return tagger;
    }

    /**
     * Forwards the flag unchanged to a.setLog.
     */
    public static void setLog(boolean enabled) {
        a.setLog(enabled);
    }
}
