/*
 * Turns media3 DASH manifests and HLS playlists, as well as raw HLS playlist streams read with the
 * m3u8 library, into the Draribex model: periods, adaptation sets and representations holding
 * registered segments for DASH, and variants holding numbered segments for HLS. Before DASH
 * segments are built, a server clock offset is resolved from the manifest's UTC timing element,
 * and the parse and update methods poll offsetResolved until setElapsedRealtimeOffset sets it.
 * That call comes from a direct value, the HTTP time-load callback or the local-clock fallback.
 * The offset, the flag, the time loader and the executor (which registers on-demand segments past
 * the 30th in the background) are shared instance state. release() shuts the executor and loader
 * down and resets the offset state.
 */
package com.draribex.plugin.manifest;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Charsets;
import com.draribex.plugin.manifest.DASH.DraribexDASHSegment;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.DASH.DraribexPeriod;
import com.draribex.plugin.manifest.DASH.DraribexRepresentation;
import com.draribex.plugin.manifest.DASH.QuanteecadaptationSet;
import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.upstream.ParsingLoadable;
import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest;
import com.draribex.plugin.manifest.HLS.DraribexHLSSegment;
import com.draribex.plugin.manifest.HLS.DraribexHLSVariant;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.common.C;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.UriUtil;
import com.draribex.plugin.utils.Util;

import io.lindstrom.m3u8.model.AlternativeRendition;
import io.lindstrom.m3u8.model.MasterPlaylist;
import io.lindstrom.m3u8.model.MediaPlaylist;
import io.lindstrom.m3u8.model.MediaSegment;
import io.lindstrom.m3u8.model.MediaType;
import io.lindstrom.m3u8.model.Variant;
import io.lindstrom.m3u8.parser.AbstractPlaylistParser;
import io.lindstrom.m3u8.parser.MasterPlaylistParser;
import io.lindstrom.m3u8.parser.MediaPlaylistParser;
import io.lindstrom.m3u8.parser.ParsingMode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances hold state: one resolved clock offset, one executor and one time loader serve every
 * parse call on the same instance, so the offset is resolved at most once until release() clears
 * it.
 */
public class DraribexManifestParser {
    /**
     * Server UTC time minus SystemClock.elapsedRealtime(), in ms. C.TIME_UNSET
     * marks it as not yet set, and release() puts it back to that value.
     */
    public long elapsedRealtimeOffsetMs = C.TIME_UNSET;
    /**
     * Receives loadStarted and loadCompleted events for the HTTP time request; release() sets it
     * to null.
     */
    public MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    /**
     * Volatile because it may be written on a thread other than the one polling it in the parse
     * methods. It starts as true so that parsing does not wait when no UTC timing needs resolving.
     */
    public volatile boolean offsetResolved = true;
    /**
     * Cached pool that runs the background registration of on-demand DASH segments beyond the
     * first 30; release() shuts it down and sets it to null.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Reference instant subtracted from a direct UTC timing value in parseXsDateOffset. Within
     * this class only release() writes it, so it must be set from outside before a manifest with a
     * direct scheme is parsed.
     */
    public long manifestLoadEndTimestampMs = C.TIME_UNSET;

    /**
     * Loader of the current HTTP time request; each startTimeLoading releases the previous one and
     * replaces it.
     */
    private Loader timeLoader;

    /**
     * Builds a fresh DraribexDashManifest. It first resolves and waits for the clock offset and
     * copies the offset into the result. Then, for each period, adaptation set and representation,
     * it registers segments, either from a bounded segment index (first or last 30 synchronously)
     * or from the time-based availability window. Finally it ranks video representations by
     * bitrate.
     */
    public DraribexDashManifest ParseDashManifest(DashManifest manifest, CoreFactory cf){
        DraribexDashManifest qManifest = new DraribexDashManifest(cf);

        qManifest.rawManifest = manifest;


        int numberOfPeriods = manifest.getPeriodCount();

        UtcTimingElement utcTiming = manifest.utcTiming;
        // Resolution starts only when the manifest carries UTC timing and no offset is known yet,
        // so later manifests reuse the stored offset. The flag is cleared before resolveUtcTiming
        // so that the wait below holds until a branch of it calls setElapsedRealtimeOffset.
        // Non-HTTP schemes do this before returning, so the wait ends at once.
        if (utcTiming != null && elapsedRealtimeOffsetMs == C.TIME_UNSET) {
            offsetResolved = false;
            resolveUtcTiming(utcTiming);
        }
        // Wait for offset to resolve before continuing
        while (!offsetResolved) {
            // Blocks the calling thread, polling every 50 ms, until setElapsedRealtimeOffset sets
            // offsetResolved. For the HTTP schemes that happens on the loader's thread, through
            // TimeOffsetLoadCallback on completion or useLocalClockOffset on error. An interrupt
            // ends the wait and is kept set on the thread.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        // Read after the wait, so it holds the resolved offset, or C.TIME_UNSET when no UTC timing
        // was ever present.
        qManifest.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;

        for (int i = 0; i < numberOfPeriods; i++) {
            // access parsed elements
            Period period = manifest.getPeriod(i);
            // Can be C.TIME_UNSET for a period of unknown length, which the segment index may
            // report as an unbounded count below.
            long periodDurationUs = manifest.getPeriodDurationUs(i);
            DraribexPeriod qperiod = qManifest.addPeriod(i, period.startMs);

            int adaptationSetNumber = 0;
            for (AdaptationSet adaptationSet : period.adaptationSets) {
                // adaptationSetNumber counts every adaptation set in the period, including sets
                // whose representations are all skipped below.
                QuanteecadaptationSet qadaptationSet = qperiod.createAdaptationSet(adaptationSetNumber, adaptationSet.type);

                int representationNumber = 0;
                // loop through reps
                for (Representation representation : adaptationSet.representations) {
                    // A representation without an initialization URI is skipped. Because
                    // representationNumber is incremented only at the end of the loop body, the
                    // next representation reuses the same number.
                    if (representation.getInitializationUri() == null) {
                        continue;
                    }
                    // The first base URL is used, so each kept representation needs at least one.
                    DraribexRepresentation qRepresentation = qadaptationSet.createDraribexRepresentation(representationNumber,representation.baseUrls.get(0).url, representation.getInitializationUri().toString(), representation.format.bitrate, representation.format.width, representation.format.height);
                    // Requires every representation with an initialization URI to be a
                    // MultiSegmentRepresentation; any other subclass makes this cast throw
                    // ClassCastException.
                    Representation.MultiSegmentRepresentation multiSegmentRepresentation = (Representation.MultiSegmentRepresentation) representation;
                    qRepresentation.multiSegmentRepresentation = multiSegmentRepresentation;
                    DashSegmentIndex dashSegmentIndex = multiSegmentRepresentation.getIndex();
                    Assertions.checkNotNull(dashSegmentIndex);

                    // A segment count, used as the exclusive upper bound of relative indexes. A
                    // negative value is DashSegmentIndex.INDEX_UNBOUNDED and leads to the
                    // time-based branch below.
                    long lastSegmentNumber = dashSegmentIndex.getSegmentCount(periodDurationUs);

                    long segmentUntil=0;
                    long segmentFrom=0;
                    boolean asyncEnabled = false;
                    long segmentAsyncFrom= 0;
                    long segmentAsyncTo= 0;


                    if (lastSegmentNumber >= 0) {
                        String baseUrl = representation.baseUrls.get(0).url;

                        if (qManifest.isLive()){
                            // live: only the last 30 segments
                            segmentFrom = lastSegmentNumber>=30 ? lastSegmentNumber-30 : 0;
                            segmentUntil = lastSegmentNumber;
                        }
                        else {
                            // Example: with 100 segments, indexes 0 to 29 are registered now and
                            // 30 to 99 on the executor. With exactly 30, all are registered here
                            // and no background task starts.
                            if(lastSegmentNumber>=30){
                                segmentUntil=30;
                                if (lastSegmentNumber>30){
                                    // the remaining segments are registered in the background
                                    segmentAsyncFrom=30;
                                    segmentAsyncTo=lastSegmentNumber;
                                    asyncEnabled=true;
                                }
                            }
                            else {
                                // Fewer than 30 segments are all registered synchronously; a count
                                // of 0 registers none.
                                segmentUntil=lastSegmentNumber;
                            }
                        }

                        long firstSegmentNumberAvailable = dashSegmentIndex.getFirstSegmentNum();

                        long startTime = System.currentTimeMillis();
                        for (long j = segmentFrom; j < segmentUntil; ++j) {
                            // j is relative; adding the index's first segment number gives the
                            // absolute number that the segment index methods expect.
                            long segmentNumber = j + firstSegmentNumberAvailable;

                            RangedUri rangedUri = dashSegmentIndex.getSegmentUrl(segmentNumber);

                            // Start time in seconds, rounded to 2 decimals. A positive
                            // presentation time offset is added if present, otherwise a positive
                            // period start. Example: getTimeUs 4,000,000, no offset and
                            // period.startMs 60000 give 4.0 + 60.0 = 64.0. The sum is rounded
                            // again, not the already rounded value.
                            double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                            double time = roundDouble(timeSec, 2);

                            if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                            else if(period.startMs>0)
                                time = roundDouble(timeSec + period.startMs*1e-3, 2);

                            // Duration in seconds is left unrounded; the period duration bounds
                            // the length of the last segment.
                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, periodDurationUs)*1e-6;

                            // The last argument truncates the start time to whole seconds, e.g.
                            // 64.57 becomes 64. The time-based branch passes the segment number in
                            // that position instead.
                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                    rangedUri.resolveUriString(""),
                                    adaptationSet.type == 2 ? "video" : "audio",
                                    (long) time
                            );

                            qRepresentation.registerSegment(seg);
                        }
                        // Effectively-final copies are needed for the lambda below, since
                        // asyncEnabled and the segment bounds are assigned more than once and the
                        // two counters keep incrementing after the task is queued.
                        boolean finalAsyncEnabled=asyncEnabled;
                        long finalSegmentTo=segmentAsyncTo;
                        long finalSegmentAsyncFrom=segmentAsyncFrom;
                        int finalAdaptationSetNumber=adaptationSetNumber;
                        int finalRepresentationNumber=representationNumber;

                        if (finalAsyncEnabled){
                            // Runs concurrently with the rest of parsing and may still be
                            // registering segments after ParseDashManifest has returned. It uses
                            // the captured qRepresentation object rather than an index, so the
                            // bitrate sort below does not redirect it.
                            executor.execute(() -> {
                                for (long j = finalSegmentAsyncFrom; j < finalSegmentTo; ++j) {
                                    long segmentNumber = j + firstSegmentNumberAvailable;

                                    RangedUri rangedUri = dashSegmentIndex.getSegmentUrl(segmentNumber);

                                    double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                                    double time = roundDouble(timeSec, 2);

                                    if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                        time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                                    else if(period.startMs>0)
                                        time = roundDouble(timeSec + period.startMs*1e-3, 2);

                                    double duration = dashSegmentIndex.getDurationUs(segmentNumber, periodDurationUs)*1e-6;

                                    DraribexDASHSegment seg = new DraribexDASHSegment(
                                            period.startMs,
                                            finalAdaptationSetNumber,
                                            finalRepresentationNumber,
                                            time,        // time
                                            duration,        // duration
                                            rangedUri.resolveUriString(""),
                                            adaptationSet.type == 2 ? "video" : "audio",
                                            (long)time
                                    );

                                    qRepresentation.registerSegment(seg);
                                }
                            });
                        }
                        // The measured span covers only the synchronous loop, not the background
                        // task.
                        long endTime = System.currentTimeMillis();
                   Log.d("[LOOP_MANIFEST_TOTAL]", "Original Boucle complète: "+( endTime - startTime) + " ns");
                    } else {
                        // Marks the manifest as addressing segments by numbers derived from the
                        // clock rather than by a fixed list.
                        qManifest.segmentNumberBasedOnTime = true;

                        // The current time comes from Util.getNowUnixTimeMs with the resolved
                        // offset, so a wrong offset moves the available window.
                        long nowUs = Util.msToUs(Util.getNowUnixTimeMs(elapsedRealtimeOffsetMs));

                        // Number of segments inside the availability window at nowUs.
                        long availableSegmentCount = dashSegmentIndex.getAvailableSegmentCount(
                                periodDurationUs, nowUs
                        );

                        for (long j = 0; j < availableSegmentCount; ++j) {
                            // The first available number is recomputed each pass but with the same
                            // nowUs, so consecutive absolute numbers are registered, starting at
                            // that first one.
                            long segmentNumber = j + dashSegmentIndex.getFirstAvailableSegmentNum(
                                    periodDurationUs, nowUs
                            );

                            // Unlike the bounded branch, the URL is resolved against the
                            // representation's first base URL.
                            String segUrl = dashSegmentIndex.getSegmentUrl(segmentNumber).resolveUriString(representation.baseUrls.get(0).url);
                            // No presentation time offset or period start is added in this branch,
                            // unlike the others.
                            double time = roundDouble(multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6, 2);

                            // Passing C.TIME_UNSET as the period duration gives the index no bound
                            // for the last segment's length.
                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, C.TIME_UNSET)*1e-6;

                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                    segUrl,        // URL
                                    adaptationSet.type == 2 ? "video":"audio",
                                    segmentNumber
                            );

                            qRepresentation.registerSegment(seg);
                        }
                    }

                    representationNumber++;
                }

                // Only video sets (type 2, C.TRACK_TYPE_VIDEO) are sorted, by ascending bitrate,
                // with quality equal to the new position. Example: 3M, 800k and 1.5M become
                // qualities 2, 0 and 1. After this, list positions no longer match the
                // representationNumber given at creation.
                if (adaptationSet.type == 2) {
                    Collections.sort(qadaptationSet.representation, new Comparator<DraribexRepresentation>() {
                        @Override
                        public int compare(DraribexRepresentation o1, DraribexRepresentation o2) {
                            return  o1.getBitrate() - o2.getBitrate();
                        }
                    });

                    for (int k = 0; k < qadaptationSet.representation.size(); k++)
                        qadaptationSet.representation.get(k).setQuality(k);
                }

                adaptationSetNumber++;
            }
        }

        return qManifest;
    }


    /**
     * Updates the manifest held by manifestService from a refreshed DashManifest. Periods,
     * adaptation sets and representations are matched to existing ones by position
     * (representations by format id first), and new ones are appended when the lists are shorter.
     * For bounded indexes only segments newer than the newest known one are registered. A
     * DraribexDashManifest must already be stored, e.g. by ParseDashManifest.
     */
    public DraribexDashManifest UpdateDashManifest(DashManifest manifest, CoreFactory cf, ManifestService manifestService){
        // The manifest held by the service must be a DraribexDashManifest. It is updated in place,
        // not rebuilt.
        DraribexDashManifest qManifest = (DraribexDashManifest) manifestService.getManifest();
        qManifest.rawManifest = manifest;


        int numberOfPeriods = manifest.getPeriodCount();


        UtcTimingElement utcTiming = manifest.utcTiming;
        // Same rule as in ParseDashManifest: resolution starts only when no offset is known, and
        // the loop below polls every 50 ms, ending early on interrupt with the interrupt flag kept
        // set.
        if (utcTiming != null && elapsedRealtimeOffsetMs == C.TIME_UNSET) {
            offsetResolved = false;
            resolveUtcTiming(utcTiming);
        }
        // Wait for offset to resolve before continuing
        while (!offsetResolved) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        for (int i = 0; i < numberOfPeriods; i++) {
            // access parsed elements
            Period period = manifest.getPeriod(i);
            long periodDurationUs = manifest.getPeriodDurationUs(i);

            DraribexPeriod qperiod;
            // A period index beyond the known list creates a new period; otherwise the existing
            // one at that position is reused.
            if(i>=qManifest.periods.size()) {
                qperiod = qManifest.addPeriod(i, period.startMs);
            }
            else {
                qperiod = qManifest.periods.get(i);
            }

            int adaptationSetNumber = 0;
            for (AdaptationSet adaptationSet : period.adaptationSets) {
                QuanteecadaptationSet qadaptationSet;
                // Adaptation sets are matched only by their position in the period.
                if(adaptationSetNumber >= qperiod.adaptationSets.size()) {
                    qadaptationSet = qperiod.createAdaptationSet(adaptationSetNumber, adaptationSet.type);
                }
                else {
                    qadaptationSet = qperiod.adaptationSets.get(adaptationSetNumber);
                }
                int representationNumber = 0;
                // loop through reps
                for (Representation representation : adaptationSet.representations) {
                    if (representation.getInitializationUri() == null) {
                        continue;
                    }
                    DraribexRepresentation qRepresentation;
                    // Past the known list a new representation is created. Otherwise
                    // findRepresentation looks it up by format id, which is needed because the
                    // video sort below reorders the list so that positions stop matching
                    // representationNumber.
                    if(representationNumber >= qadaptationSet.representation.size() ) {
                        qRepresentation = qadaptationSet.createDraribexRepresentation(
                                representationNumber,
                                representation.baseUrls.get(0).url,
                                representation.getInitializationUri().toString(),
                                representation.format.bitrate,
                                representation.format.width,
                                representation.format.height
                        );
                    }
                    else {
                        qRepresentation = findRepresentation(qadaptationSet, representation, representationNumber);
                    }

                    Representation.MultiSegmentRepresentation multiSegmentRepresentation = (Representation.MultiSegmentRepresentation) representation;
                    // The stored representation is pointed at the object from the refreshed
                    // manifest so that later lookups use its newer segment index.
                    qRepresentation.multiSegmentRepresentation = multiSegmentRepresentation;

                    DashSegmentIndex dashSegmentIndex = multiSegmentRepresentation.getIndex();
                    Assertions.checkNotNull(dashSegmentIndex);

                    long lastSegmentNumber = dashSegmentIndex.getSegmentCount(periodDurationUs);

                    if (lastSegmentNumber >= 0) {
                        long firstSegmentNumberAvailable = dashSegmentIndex.getFirstSegmentNum();
                        long startTime = System.currentTimeMillis();

                        // walk back from the newest segment until a known one is reached
                        for (long j = lastSegmentNumber-1; j >= 0; --j) {
                            long segmentNumber = j + firstSegmentNumberAvailable;

                            RangedUri rangedUri = dashSegmentIndex.getSegmentUrl(segmentNumber);

                            // Matches by the URL resolved against an empty base, the same form
                            // that ParseDashManifest registered, so the two must stay alike for
                            // matches to happen.
                            if(qRepresentation.representationContainsSegment(rangedUri.resolveUriString(""))) {
                                break;
                            }

                            double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                            double time = roundDouble(timeSec, 2);

                            if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                            else if(period.startMs>0) {
                                time = roundDouble(timeSec + period.startMs * 1e-3, 2);
                            }

                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, periodDurationUs)*1e-6;

                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                     rangedUri.resolveUriString(""),        // URL
                                    adaptationSet.type == 2 ? "video": "audio",
                                    (long) time
                                    );

                            qRepresentation.registerSegment(seg);
                        }
                        long endTime = System.currentTimeMillis();
                        Log.d("[LOOP_MANIFEST_TOTAL]", " Update Boucle complète: "+ (endTime - startTime) + " ns");
                    }

                    else {
                        // No check against known segments is made in this branch: every segment in
                        // the current window is passed to registerSegment on each update.
                        qManifest.segmentNumberBasedOnTime = true;

                        long availableSegmentCount = dashSegmentIndex.getAvailableSegmentCount(
                                periodDurationUs, Util.msToUs(Util.getNowUnixTimeMs(elapsedRealtimeOffsetMs))
                        );

                        for (long j = 0; j < availableSegmentCount; ++j) {
                            // The clock is read again on each pass here, so if a segment boundary
                            // passes during the loop the first available number can shift by one.
                            long segmentNumber = j + dashSegmentIndex.getFirstAvailableSegmentNum(
                                    periodDurationUs, Util.msToUs(Util.getNowUnixTimeMs(elapsedRealtimeOffsetMs))
                            );

                            String segUrl = dashSegmentIndex.getSegmentUrl(segmentNumber).resolveUriString(representation.baseUrls.get(0).url);
                            double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                            double time = roundDouble(timeSec, 2);

                            if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                            else if(period.startMs>0)
                                time = roundDouble(timeSec + period.startMs*1e-3, 2);

                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, C.TIME_UNSET)*1e-6;

                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                    segUrl,        // URL
                                    adaptationSet.type == 2 ? "video" : "audio",segmentNumber
                            );

                            qRepresentation.registerSegment(seg);
                        }
                    }

                    representationNumber++;
                }

                // Sorting again after new representations were added keeps qualities ranked by
                // bitrate.
                if (adaptationSet.type == 2) {
                    Collections.sort(qadaptationSet.representation, new Comparator<DraribexRepresentation>() {
                        @Override
                        public int compare(DraribexRepresentation o1, DraribexRepresentation o2) {
                            return  o1.getBitrate() - o2.getBitrate();
                        }
                    });

                    for (int k = 0; k < qadaptationSet.representation.size(); k++)
                        qadaptationSet.representation.get(k).setQuality(k);
                }

                adaptationSetNumber++;
            }
        }

        return qManifest;
    }



    /**
     * Rebuilds the period structure of qManifest from its stored rawManifest, using the stored
     * offset without waiting for resolution. Each period is added with index 0, and new adaptation
     * sets and representations are created on every call; how addPeriod treats an existing index
     * is decided by DraribexDashManifest.
     */
    public void UpdateParsedPManifest(DraribexDashManifest qManifest){
        int numberOfPeriods = qManifest.rawManifest.getPeriodCount();

        for (int i = 0; i < numberOfPeriods; i++) {
            // access parsed elements
            Period period = qManifest.rawManifest.getPeriod(i);
            long periodDurationUs = qManifest.rawManifest.getPeriodDurationUs(i);
            DraribexPeriod qperiod =qManifest.addPeriod(0, period.startMs);

            int adaptationSetNumber = 0;
            for (AdaptationSet adaptationSet : period.adaptationSets) {
                QuanteecadaptationSet qadaptationSet = qperiod.createAdaptationSet(adaptationSetNumber, adaptationSet.type);

                int representationNumber = 0;
                // loop through reps
                for (Representation representation : adaptationSet.representations) {
                    if (representation.getInitializationUri() == null) {
                        continue;
                    }
                    DraribexRepresentation qRepresentation = qadaptationSet.createDraribexRepresentation(
                            representationNumber,
                            representation.baseUrls.get(0).url,
                            representation.getInitializationUri().toString(),
                            representation.format.bitrate,
                            representation.format.width,
                            representation.format.height
                    );
                    Representation.MultiSegmentRepresentation multiSegmentRepresentation = (Representation.MultiSegmentRepresentation) representation;
                    qRepresentation.multiSegmentRepresentation = multiSegmentRepresentation;
                    DashSegmentIndex dashSegmentIndex = multiSegmentRepresentation.getIndex();
                    Assertions.checkNotNull(dashSegmentIndex);

                    long lastSegmentNumber = dashSegmentIndex.getSegmentCount(periodDurationUs);

                    long segmentUntil=0;
                    long segmentFrom=0;
                    String baseUrl = representation.baseUrls.get(0).url;

                    // A negative count (unbounded index) takes the time-based branch below.
                    if (lastSegmentNumber >= 0) {
                        if (qManifest.isLive()){
                            segmentFrom = lastSegmentNumber>=30 ? lastSegmentNumber-30 : 0;
                            segmentUntil = lastSegmentNumber;
                        }
                        else {
                            // On-demand content targets at most the first 30 positions here.
                            segmentUntil=Math.min(30, lastSegmentNumber);
                        }
                        long firstSegmentNumberAvailable = dashSegmentIndex.getFirstSegmentNum();

                        long startTime = System.currentTimeMillis();
                        for (long j = segmentFrom; j < segmentUntil; ++j) {
                            long segmentNumber = j + firstSegmentNumberAvailable;

                            // Here URLs are resolved against the representation's first base URL,
                            // unlike the bounded branch of ParseDashManifest.
                            String segUrl = dashSegmentIndex.getSegmentUrl(segmentNumber).resolveUriString(baseUrl);
                            double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                            double time = roundDouble(timeSec, 2);

                            if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                            else if(period.startMs>0)
                                time = roundDouble(timeSec + period.startMs*1e-3, 2);

                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, periodDurationUs)*1e-6;

                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                    segUrl,        // URL
                                    adaptationSet.type == 2 ? "video" : "audio",
                                    (long)time
                            );

                            qRepresentation.registerSegment(seg);
                            // keep at most segmentUntil segments
                            if(qRepresentation.segmentsList.size()>segmentUntil){
                                // The bound is segmentUntil: in live content it equals the segment
                                // count (e.g. 45, though only 30 are added), and on demand it is
                                // at most 30. The oldest entry, at index 0, is dropped first.
                                qRepresentation.segmentsList.remove(0);
                            }
                        }
                        long endTime = System.currentTimeMillis();
                        Log.d("ExecutionTime", "Duration: " + (endTime - startTime) + " milliseconds");
                    } else {
                        // Time-based branch, as in ParseDashManifest but with presentation time
                        // offset or period start added to the start time.
                        qManifest.segmentNumberBasedOnTime = true;


                        long availableSegmentCount = dashSegmentIndex.getAvailableSegmentCount(
                                periodDurationUs, Util.msToUs(Util.getNowUnixTimeMs(elapsedRealtimeOffsetMs))
                        );

                        for (long j = 0; j < availableSegmentCount; ++j) {
                            long segmentNumber = j + dashSegmentIndex.getFirstAvailableSegmentNum(
                                    periodDurationUs, Util.msToUs(Util.getNowUnixTimeMs(elapsedRealtimeOffsetMs))
                            );

                            String segUrl = dashSegmentIndex.getSegmentUrl(segmentNumber).resolveUriString(representation.baseUrls.get(0).url);
                            double timeSec = multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                            double time = roundDouble(timeSec, 2);

                            if(multiSegmentRepresentation.presentationTimeOffsetUs>0)
                                time = roundDouble(timeSec + multiSegmentRepresentation.presentationTimeOffsetUs*1e-6, 2);
                            else if(period.startMs>0)
                                time = roundDouble(timeSec + period.startMs*1e-3, 2);

                            double duration = dashSegmentIndex.getDurationUs(segmentNumber, C.TIME_UNSET)*1e-6;

                            DraribexDASHSegment seg = new DraribexDASHSegment(
                                    period.startMs,
                                    adaptationSetNumber,
                                    representationNumber,
                                    time,        // time
                                    duration,        // duration
                                    segUrl,        // URL
                                    adaptationSet.type == 2 ? "video" : "audio",segmentNumber
                            );

                            qRepresentation.registerSegment(seg);
                        }
                    }

                    representationNumber++;
                }

                if (adaptationSet.type == 2) {
                    Collections.sort(qadaptationSet.representation, new Comparator<DraribexRepresentation>() {
                        @Override
                        public int compare(DraribexRepresentation o1, DraribexRepresentation o2) {
                            return  o1.getBitrate() - o2.getBitrate();
                        }
                    });

                    for (int k = 0; k < qadaptationSet.representation.size(); k++)
                        qadaptationSet.representation.get(k).setQuality(k);
                }

                adaptationSetNumber++;
            }
        }
    }


    /**
     * A multivariant playlist yields a new manifest: audio renditions are numbered in listing
     * order, while video renditions and variants are each numbered by ascending bitrate rank. A
     * media playlist adds its segments to the variant with the same URI in the manifest held by
     * manifestService.
     */
    public DraribexHLSManifest ParseHLSManifest(HlsPlaylist manifest, ManifestService manifestService,CoreFactory cf){
        DraribexHLSManifest qManifest;

        if (manifest instanceof HlsMultivariantPlaylist) {
            try {
                qManifest = new DraribexHLSManifest(cf);
                HlsMultivariantPlaylist p = ((HlsMultivariantPlaylist) manifest);

                int idx = 0;
                for(HlsMultivariantPlaylist.Rendition r: p.audios) {
                    String variantUrl = "";
                    try {
                        Assertions.checkNotNull(r.url);
                        variantUrl = r.url.toString();
                    } catch(Exception e) {
                        // The variant URL will be the empty string.
                    }

                    // Audio renditions are indexed 0, 1, 2, … in listing order, with dimensions 0.
                    qManifest.createVariant(
                            "audio",
                            idx++,
                            variantUrl,
                            r.format.bitrate,
                            0,
                            0
                    );


                }

                // Rank is the position in the sorted bitrate list. indexOf returns the first
                // match, so equal bitrates share a rank. Example: 2M, 500k, 1M get 2, 0, 1; 1M,
                // 1M, 2M get 0, 0, 2.
                List<Integer> bitrates = new ArrayList<>();
                for (HlsMultivariantPlaylist.Rendition video : p.videos)
                    bitrates.add(video.format.bitrate);

                Collections.sort(bitrates);

                for(HlsMultivariantPlaylist.Rendition r: p.videos) {
                    int index = bitrates.indexOf(r.format.bitrate);

                    String variantUrl = "";
                    try {
                        Assertions.checkNotNull(r.url);
                        variantUrl = r.url.toString();
                    } catch(Exception e) {
                        // The variant URL will be the empty string.
                    }

                    qManifest.createVariant(
                            "video",
                            index,
                            variantUrl,
                            r.format.bitrate,
                            r.format.height,
                            r.format.width
                    );
                }

                // Variants are ranked in their own list, so their indexes start at 0 again and can
                // equal those of video renditions, which are also typed video.
                bitrates = new ArrayList<>();
                for (HlsMultivariantPlaylist.Variant variant : p.variants)
                    bitrates.add(variant.format.bitrate);

                Collections.sort(bitrates);

                for(HlsMultivariantPlaylist.Variant r: p.variants) {
                    int index = bitrates.indexOf(r.format.bitrate);

                    qManifest.createVariant(
                            "video",
                            index,
                            r.url.toString(),
                            r.format.bitrate,
                            r.format.height,
                            r.format.width
                    );
                }


            } catch (Exception e) {
                qManifest=new DraribexHLSManifest(cf);
                HlsMediaPlaylist p = (HlsMediaPlaylist) manifest;
                qManifest.createVariant("video", 0, p.baseUri, 3000000, 720, 1280);
                DraribexHLSVariant qHLSVariant = qManifest.getVariantFromUrl(p.baseUri);

                if (qHLSVariant != null) {
                    long mediaSequence = p.mediaSequence;
                    qHLSVariant.setMediaSequence(mediaSequence);

                    int index = 0;
                    for (HlsMediaPlaylist.Segment s : p.segments) {
                        double time = s.durationUs * 1e-6;
                        String segmentUrl = s.url;
                        DraribexHLSSegment qHLSSegment = new DraribexHLSSegment(qHLSVariant.getQuality(), (int) (mediaSequence + (index++)), time, segmentUrl, qHLSVariant.getMediaType());
                        qHLSVariant.addSegment(qHLSSegment);
                    }
                }

            }
        }
        else {
            // Requires the service to hold a DraribexHLSManifest from an earlier multivariant
            // parse. The variant is looked up by the playlist's base URI, and an unknown URI adds
            // nothing.
            qManifest = (DraribexHLSManifest) manifestService.getManifest();

            HlsMediaPlaylist p = (HlsMediaPlaylist) manifest;
            DraribexHLSVariant qHLSVariant = qManifest.getVariantFromUrl(p.baseUri);

            if (qHLSVariant != null) {
                long mediaSequence = p.mediaSequence;
                qHLSVariant.setMediaSequence(mediaSequence);

                // Example: a live playlist (no end tag) with 50 segments registers positions 20 to
                // 49. Sequence numbers are mediaSequence plus the position, so skipping does not
                // shift them. A playlist with an end tag registers all segments.
                int initialSequence = 0;
                // if live then just take 30 segments;
                if (!p.hasEndTag && p.segments.size() >= 30)
                    initialSequence = p.segments.size() - 30;

                for (int i = initialSequence; i < p.segments.size(); ++i) {
                    HlsMediaPlaylist.Segment s = p.segments.get(i);
                    double time = s.durationUs * 1e-6;
                    // Segment URIs are resolved against the playlist URI, so relative entries
                    // become absolute.
                    String segmentUrl = UriUtil.resolveToUri(p.baseUri, s.url).toString();
                    DraribexHLSSegment qHLSSegment = new DraribexHLSSegment(qHLSVariant.getQuality(), (int) (mediaSequence + i), time, segmentUrl, qHLSVariant.getMediaType());
                    qHLSVariant.addSegment(qHLSSegment);
                }
            }
        }

        return qManifest;
    }



    /**
     * Parses a raw media playlist with the lenient m3u8 parser and adds every segment to the
     * variant whose URL equals the request URI. Durations are already in seconds. On IOException
     * the error is logged and the stored manifest is returned without those segments.
     */
    public DraribexHLSManifest parseMediaPlaylist(InputStream inputStream, Uri dataSpec, ManifestService manifestService) {
        AbstractPlaylistParser<MediaPlaylist, ?> mediaPlaylistParser = new MediaPlaylistParser(ParsingMode.LENIENT);
        DraribexHLSManifest qManifest = (DraribexHLSManifest) manifestService.getManifest();

        try {
            MediaPlaylist mPlayList = mediaPlaylistParser.readPlaylist(inputStream);
            DraribexHLSVariant qHLSVariant = qManifest.getVariantFromUrl(dataSpec.toString());

            if (qHLSVariant != null) {
                long mediaSequence = mPlayList.mediaSequence();
                qHLSVariant.setMediaSequence(mediaSequence);

                for (int i = 0; i < mPlayList.mediaSegments().size(); ++i) {
                    MediaSegment s = mPlayList.mediaSegments().get(i);
                    double time = s.duration();
                    String segmentUrl = UriUtil.resolve(dataSpec.toString(), s.uri());
                    DraribexHLSSegment qHLSSegment = new DraribexHLSSegment(qHLSVariant.getQuality(), (int) (mediaSequence + i), time, segmentUrl, qHLSVariant.getMediaType().toLowerCase());
                    qHLSVariant.addSegment(qHLSSegment);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("[PARSER]", e.toString());
        }

        return qManifest;
    }

    public DraribexHLSManifest parseMasterPlaylistHLS(InputStream inputStream, Uri dataSpec, ManifestService manifestService, CoreFactory cf){
        AbstractPlaylistParser<MasterPlaylist, MasterPlaylist.Builder> masterPlaylistParser = new MasterPlaylistParser(ParsingMode.LENIENT);

        // The stream is copied into a byte array so that the same content can be read again by
        // parseMediaPlaylist if master parsing fails. If the copy itself fails, the array stays
        // empty.
        byte[] playlistBytes = new byte[0];
        try {
            playlistBytes = Util.toByteArray(inputStream);
            MasterPlaylist mPlayList = masterPlaylistParser.readPlaylist(new ByteArrayInputStream(playlistBytes));

            DraribexHLSManifest qManifest = new DraribexHLSManifest(cf);

            int idx = 0;
            // Only AUDIO alternative renditions are kept, numbered in listing order with bitrate
            // 0; a rendition without a URI gets an empty URL.
            for(AlternativeRendition r: mPlayList.alternativeRenditions()){
                if(r.type()==MediaType.AUDIO){
                    String variantUrl = "";
                    if(r.uri().isPresent())
                        variantUrl = UriUtil.resolve(dataSpec.toString(), r.uri().get());
                    qManifest.createVariant(MediaType.AUDIO.name().toLowerCase(), idx++, variantUrl, 0, 0, 0);
                }
            }

            // A variant with a RESOLUTION attribute counts as video and one without counts as
            // audio, and each group is ranked by bandwidth on its own. Example: video bandwidths
            // 4M and 1M rank 1 and 0, while a single audio-only variant ranks 0.
            List<Long> bitrateVideos=new ArrayList<>();
            List<Long> bitrateAudios=new ArrayList<>();
            for(Variant variant:mPlayList.variants()){
                if(variant.resolution().isPresent())
                    bitrateVideos.add(variant.bandwidth());
                else
                    bitrateAudios.add(variant.bandwidth());
            }

            Collections.sort(bitrateVideos);
            Collections.sort(bitrateAudios);

            for(Variant variant : mPlayList.variants()){
                if(variant.resolution().isPresent()){
                    int index = bitrateVideos.indexOf(variant.bandwidth());
                    qManifest.createVariant(
                            MediaType.VIDEO.name().toLowerCase(),
                            index,
                            UriUtil.resolve(dataSpec.toString(), variant.uri()),
                            (int) variant.bandwidth(),
                            variant.resolution().isPresent() ? variant.resolution().get().height() : 0,
                            variant.resolution().isPresent() ? variant.resolution().get().width() : 0
                    );
                }
                else{
                    // Audio-only variant ranks start at 0, as the rendition indexes above do, so
                    // the two can coincide.
                    int index = bitrateAudios.indexOf(variant.bandwidth());
                    qManifest.createVariant(
                            MediaType.AUDIO.name().toLowerCase(),
                            index,
                            UriUtil.resolve(dataSpec.toString(), variant.uri()),
                            (int) variant.bandwidth(),
                            0,0
                    );
                }
            }

            return  qManifest;
        }catch (IOException e){
            e.printStackTrace();
            Log.e("[PARSER]", e.toString());
        }

        // Reached after an IOException; the buffered bytes are parsed as a media playlist and
        // merged into the manifest held by manifestService.
        return parseMediaPlaylist(new ByteArrayInputStream(playlistBytes),dataSpec, manifestService);
    }


    /**
     * Static bridge used by TimeOffsetLoadCallback; it delegates to handleLoadError on the given
     * instance.
     */
    public static Loader.LoadErrorAction forwardLoadError(DraribexManifestParser x,
                                                   ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs,
                                                   IOException error) {
        return x.handleLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error);
    }

    /**
     * Static bridge used by TimeOffsetLoadCallback on cancellation; it delegates to
     * createLoadEventInfo on the given instance.
     */
    public static void reportLoadCanceled(DraribexManifestParser x,
                                   ParsingLoadable<Long> loadable,
                                   long elapsedRealtimeMs,
                                   long loadDurationMs) {
        x.createLoadEventInfo(loadable, elapsedRealtimeMs, loadDurationMs);
    }

    /**
     * The offset is written before the volatile flag, so a thread that sees offsetResolved as true
     * also sees the new offset. Apart from release(), this is the only place that sets the flag to
     * true.
     */
    public final void setElapsedRealtimeOffset(long elapsedRealtimeOffsetMs) {
        this.elapsedRealtimeOffsetMs = elapsedRealtimeOffsetMs;
        this.offsetResolved = true;
    }

    /**
     * Falls back to the local clock and returns DONT_RETRY, so a failed time request ends without
     * further attempts.
     */
    public final Loader.LoadErrorAction handleLoadError(
            ParsingLoadable<Long> loadable,
            long elapsedRealtimeMs,
            long loadDurationMs,
            IOException error) {
        useLocalClockOffset(error);
        useLocalClockOffset(error);
        return Loader.DONT_RETRY;
    }

    /**
     * Offset from the device's own clock. Example: currentTimeMillis 5,000,000 and elapsedRealtime
     * 1,000,000 give 4,000,000, so elapsedRealtime plus the offset yields device wall time.
     */
    public final void useLocalClockOffset(IOException error) {
        Log.e("PARSER", "Failed to resolve time offset.", error);
        // There was an error resolving the time offset. Use the local clock offset as a fallback.
        this.setElapsedRealtimeOffset(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    /**
     * Direct schemes carry the time in the element's value; the offset is that time minus
     * manifestLoadEndTimestampMs. This runs synchronously, so the flag is set before
     * resolveUtcTiming returns, and a parse failure falls back to the local clock.
     */
    public final void parseXsDateOffset(UtcTimingElement timingElement) {
        try {
            setElapsedRealtimeOffset(
                    Util.parseXsDateTime(timingElement.value) - manifestLoadEndTimestampMs);
        } catch (ParserException e) {
            useLocalClockOffset(e);
        }
    }

    /**
     * The timing element's value is not used. parser decides how the response's first line is
     * read, type 5 is C.DATA_TYPE_TIME_SYNCHRONIZATION, and at least one retry is allowed.
     */
    public final void requestTimeOffset(UtcTimingElement timingElement,
                                   ParsingLoadable.Parser<Long> parser) {
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource.Factory().createDataSource();
        // The time is always requested from a fixed time server.
        startTimeLoading(
                new ParsingLoadable<>(dataSource, Uri.parse("https://time.akamai.com/?iso"), 5, parser),
                new TimeOffsetLoadCallback()
                , 1);
    }

    /**
     * Releasing the previous loader first leaves at most one time request alive. startLoading
     * returns the start time that is reported through the loadStarted event.
     */
    public final <T> void startTimeLoading(
            ParsingLoadable<T> loadable,
            Loader.Callback<ParsingLoadable<T>> callback,
            int minRetryCount
    ) {
        if (timeLoader != null) {
            timeLoader.release();
        }
        timeLoader = new Loader("DashMediaSource");
        long nowMs = timeLoader.startLoading(loadable, callback, minRetryCount);
        eventDispatcher.loadStarted(new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, nowMs), loadable.type);
    }

    public final void createLoadEventInfo(
            ParsingLoadable<?> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        LoadEventInfo loadEventInfo =
                new LoadEventInfo(
                        loadable.loadTaskId,
                        loadable.dataSpec,
                        loadable.getUri(),
                        loadable.getResponseHeaders(),
                        elapsedRealtimeMs,
                        loadDurationMs,
                        loadable.bytesLoaded());
    }

    /**
     * Chooses how the offset is obtained from the scheme id. Direct schemes parse the value at
     * once, the http-iso and http-xsdate schemes start an HTTP request with the matching parser,
     * and ntp or unknown schemes fall back to the local clock immediately. Only the HTTP branches
     * return before the offset is set.
     */
    public final void resolveUtcTiming(UtcTimingElement timingElement) {
        String schemeIdUri = timingElement.schemeIdUri;
        if (Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2014")
                || Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
            parseXsDateOffset(timingElement);
        } else if (Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014")
                || Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
            requestTimeOffset(timingElement, new IsoDateTimeParser());
        } else if (Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014")
                || Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
            requestTimeOffset(timingElement, new XsDateTimeParser());
        } else if (Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014")
            || Util.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
            MyLogger.error("[MANIFEST]", "NtpTime is not currently available dor low latency");
            useLocalClockOffset(new IOException("Unsupported UTC timing scheme"));
        } else {
            // Unsupported method of obtaining the UTC time.
            useLocalClockOffset(new IOException("Unsupported UTC timing scheme"));
        }
    }


    public final class IsoDateTimeParser implements ParsingLoadable.Parser<Long> {
        /**
         * Group 1 is the time without zone, group 2 is Z or an offset, group 4 is the sign (plus,
         * hyphen or U+2212 minus), group 5 the hours and group 7 the optional minutes, with an
         * optional colon before them.
         */
        public final Pattern timestampPattern = Pattern.compile("(.+?)(Z|((\\+|-|\u2212)(\\d\\d)(:?(\\d\\d))?))");

        @Override
        public Long parse(Uri uri, InputStream inputStream) throws IOException {
            // Only the first line of the response is read, as UTF-8.
            String firstLine = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8)).readLine();
            try {
                // An epoch timestamp in seconds or milliseconds is turned into an ISO 8601 string.
                long datetime = Long.parseLong(firstLine);
                // Values up to 9,999,999,999 are taken as seconds and scaled to milliseconds. The
                // formatted string has no fraction, so sub-second precision is lost.
                if(datetime < 10000000000L) {
                    datetime *= 1000;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                firstLine  = sdf.format(new Date(datetime));
            } catch (Exception e) {
                // Not an epoch timestamp: parse the line as it is.
            }
            try {
                Matcher matcher = timestampPattern.matcher(firstLine);
                if (!matcher.matches()) {
                    throw ParserException.createForMalformedManifest("Couldn't parse timestamp: " + firstLine, null);
                }
                // DateFormat.parse(String) parses from the start and may leave trailing text
                // unused, so fractional seconds inside group 1 are ignored.
                String timestampWithoutOffset = matcher.group(1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                long timestampMs = format.parse(timestampWithoutOffset).getTime();
                // If there's a non-zero offset, adjust the timestamp, converting to epoch time.
                if (!"Z".equals(matcher.group(2))) {
                    // Local time is ahead of UTC by a positive offset, hence the subtraction.
                    // Example: +05:30 gives (5 × 60 + 30) × 60,000 = 19,800,000 ms taken off. A
                    // hyphen or U+2212 gives a negative sign.
                    long sign = "+".equals(matcher.group(4)) ? 1 : -1;
                    long hours = Long.parseLong(matcher.group(5));
                    String minutesString = matcher.group(7);
                    long minutes = TextUtils.isEmpty(minutesString) ? 0 : Long.parseLong(minutesString);
                    long offsetMs = sign * (((hours * 60) + minutes) * 60 * 1000);
                    timestampMs -= offsetMs;
                }
                return timestampMs;
            } catch (ParseException e) {
                throw ParserException.createForMalformedManifest(null, e);
            }
        }
    }

    /**
     * Reads the first line with the platform default charset and delegates to
     * Util.parseXsDateTime.
     */
    public final class XsDateTimeParser implements ParsingLoadable.Parser<Long> {

        @Override
        public Long parse(Uri uri, InputStream inputStream) throws IOException {
            String firstLine = new BufferedReader(new InputStreamReader(inputStream)).readLine();
            return Util.parseXsDateTime(firstLine);
        }
    }

    /**
     * Routes time-load outcomes back to the enclosing parser: completion sets the offset, errors
     * fall back to the local clock without retry, and cancellation is only reported.
     */
    public final class TimeOffsetLoadCallback implements Loader.Callback<ParsingLoadable<Long>> {

        @Override
        public void onLoadCompleted(
                ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            reportLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
        }

        @Override
        public void onLoadCanceled(
                ParsingLoadable<Long> loadable,
                long elapsedRealtimeMs,
                long loadDurationMs,
                boolean released) {
            reportLoadCanceled(DraribexManifestParser.this, loadable, elapsedRealtimeMs, loadDurationMs);
        }

        @Override
        public Loader.LoadErrorAction onLoadError(
                ParsingLoadable<Long> loadable,
                long elapsedRealtimeMs,
                long loadDurationMs,
                IOException error,
                int errorCount) {
            return forwardLoadError(DraribexManifestParser.this, loadable, elapsedRealtimeMs, loadDurationMs, error);
        }
    }

    /**
     * The loaded result is the server time in ms, and the offset is that time minus
     * elapsedRealtime at completion. Example: server time 10,000,500 and elapsedRealtime 2,000,000
     * give an offset of 8,000,500. Setting it ends the wait in the parse methods.
     */
    public void reportLoadCompleted(
            ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        LoadEventInfo loadEventInfo =
                new LoadEventInfo(
                        loadable.loadTaskId,
                        loadable.dataSpec,
                        loadable.getUri(),
                        loadable.getResponseHeaders(),
                        elapsedRealtimeMs,
                        loadDurationMs,
                        loadable.bytesLoaded());
        eventDispatcher.loadCompleted(
                loadEventInfo,
                loadable.type);
        long result = loadable.getResult();
        setElapsedRealtimeOffset(result - elapsedRealtimeMs);
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so 2.675 rounds HALF_UP
     * to 2.68 rather than following the binary value. A negative scale throws
     * IllegalArgumentException.
     */
    public static double roundDouble(double value, int scale){
        if (scale < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(scale, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Returns the first stored representation whose last MultiSegmentRepresentation has the same
     * format id. With a null id or no match it falls back to the position, which callers only pass
     * when it is inside the list.
     */
    private static DraribexRepresentation findRepresentation(QuanteecadaptationSet set, Representation representation, int number) {
        if (representation.format.id != null) {
            for (DraribexRepresentation r : set.representation) {
                if (r.multiSegmentRepresentation != null
                        && Util.areEqual(r.multiSegmentRepresentation.format.id, representation.format.id)) {
                    return r;
                }
            }
        }
        return set.representation.get(number);
    }

    /**
     * Waits up to 5 s for queued background tasks, then interrupts them and waits up to 5 s more.
     * An interrupt during the wait forces shutdown and keeps the interrupt flag. Resetting
     * offsetResolved to true ends any wait loop still polling it. Errors are logged, not thrown.
     */
    public void release() {
        try {
            MyLogger.trace("DRARIBEX_MANIFEST_PARSER", "Releasing DraribexManifestParser resources");

            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        MyLogger.trace("DRARIBEX_MANIFEST_PARSER", "Forcing executor shutdown");
                        executor.shutdownNow();

                        if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                            MyLogger.error("DRARIBEX_MANIFEST_PARSER", "Executor did not terminate gracefully");
                        }
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
                executor = null;
            }

            if (timeLoader != null) {
                timeLoader.release();
                timeLoader = null;
            }
            elapsedRealtimeOffsetMs = C.TIME_UNSET;
            manifestLoadEndTimestampMs = C.TIME_UNSET;
            offsetResolved = true;
            eventDispatcher = null;

            MyLogger.trace("DRARIBEX_MANIFEST_PARSER", "DraribexManifestParser resources have been released");
        } catch (Exception e) {
            MyLogger.error("DRARIBEX_MANIFEST_PARSER", "Error releasing DraribexManifestParser resources: " + e.getMessage());
        }
    }

}
