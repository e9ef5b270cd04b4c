/*
 * Turns a parsed DASH manifest into a DashManifest2 of per-representation segment lists, and an
 * HLS master or media playlist into an HlsManifest2 of tracks and segments. When the DASH manifest
 * has a UTC timing element, buildManifest first resolves a clock offset. The offset comes from the
 * element's value, from an HTTP time load whose callback writes the shared offset fields, or from
 * the local clock, and buildManifest blocks until offsetResolved turns true. Long static segment
 * lists are split: the first 30 segments are added inline and a task on a single-thread executor
 * adds the rest. release shuts that executor down and clears the offset, so the next manifest
 * resolves it again.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.draribex.plugin.manifest.DASH.parser.Loader;
import com.draribex.plugin.manifest.DASH.parser.ParserException;
import com.draribex.plugin.manifest.DASH.parser.ParsingLoadable;
import com.draribex.plugin.manifest.HLS.parser.MasterPlaylist;
import com.draribex.plugin.manifest.HLS.parser.MediaPlaylist;

import java.io.BufferedReader;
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
 * Manifest parser for DASH and HLS streams
 */
public class DashHlsManifestParser {
    /**
     * Sentinel for an offset or presentation time that has not been set; the code tests it by
     * equality.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    /**
     * Track type that marks video adaptation sets; every other type is labelled audio in the
     * segments.
     */
    private static final int TRACK_TYPE_VIDEO = 2;

    /**
     * Runs the deferred segment batches of static manifests; with one thread, batches run one at a
     * time in submission order.
     */
    private ExecutorService loaderExecutor;
    /**
     * UTC milliseconds minus SystemClock.elapsedRealtime in the HTTP and local-clock cases, or
     * TIME_UNSET until resolved. Once set it is reused by every later buildManifest until release.
     */
    private long clockOffsetMs = TIME_UNSET;
    /**
     * Volatile so the polling loop in buildManifest sees a change made by the timing callback.
     * Starts true so a manifest without a timing element never waits.
     */
    private volatile boolean offsetResolved = true;
    private LoadEventListener.EventDispatcher eventDispatcher = new LoadEventListener.EventDispatcher();
    /**
     * When set, parseDirectUtcTiming subtracts this instead of the elapsed realtime.
     */
    public long presentationTimeOffset = TIME_UNSET;
    public DashHlsManifestParser() {
        loaderExecutor = Executors.newSingleThreadExecutor();
    }
    // Time offset resolution methods
    private void useLocalClockOffset(IOException e) {
        Log.e("PARSER", "Failed to resolve time offset.", e);
        // Offset taken from the device's own clocks: with currentTimeMillis 1,000,000 and
        // elapsedRealtime 300,000 the offset is 700,000.
        clockOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Raising the flag even on failure is what ends the wait loop in buildManifest.
        offsetResolved = true;
    }

    /**
     * Shared completion point for the direct and HTTP paths. The offset is written before the
     * volatile flag, so a thread that sees the flag also sees the new offset.
     */
    private void setClockOffset(long clockOffsetMs) {
        this.clockOffsetMs = clockOffsetMs;
        offsetResolved = true;
    }

    /**
     * Picks a resolution strategy from the scheme URI. The direct, NTP and unknown branches set
     * offsetResolved at once. For the HTTP schemes it is set when the time request completes or
     * fails. The NTP branch leaves clockOffsetMs at TIME_UNSET, so the next buildManifest call
     * resolves again.
     */
    private void resolveUtcTiming(UtcTiming timing) {
        // Each scheme is accepted in both its 2014 and 2012 spelling.
        String scheme = timing.schemeIdUri;

        // Handle direct timing schemes
        if (ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:direct:2014") ||
                ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
            parseDirectUtcTiming(timing);
            return;
        }

        // Handle HTTP ISO timing
        if (ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:http-iso:2014") ||
                ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
            loadUtcTiming(timing, new IsoDateParser());
            return;
        }

        // Handle HTTP XSDate timing
        if (ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") ||
                ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
            loadUtcTiming(timing, new XsDateTimeParser());
            return;
        }

        // NTP timing is not supported
        if (ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:ntp:2014") ||
                ExceptionFormatter.stringEquals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
            Logger4.warn("[MANIFEST]", "NtpTime is not currently available dor low latency");
            offsetResolved = true;
            return;
        }

        // Unsupported scheme - fall back to local clock
        useLocalClockOffset(new IOException("Unsupported UTC timing scheme"));
    }



    // UTC timing parsing methods
    private void parseDirectUtcTiming(UtcTiming timing) {
        try {
            // A malformed value raises ParserException, which falls back to the local clock.
            long utcTimeMs = ExceptionFormatter.parseTimestamp(timing.value);
            // Example: a UTC value of 5,000,000 at elapsed realtime 2,000,000 gives 3,000,000;
            // with presentationTimeOffset set to 1,000,000 it gives 4,000,000.
            long clockOffsetMs = utcTimeMs - (presentationTimeOffset == TIME_UNSET
                    ? SystemClock.elapsedRealtime() : presentationTimeOffset);
            setClockOffset(clockOffsetMs);
        } catch (ParserException e) {
            useLocalClockOffset(e);
        }
    }

    /**
     * The time is fetched from a fixed URI with loadable type 5; a failed load is not retried. The
     * timing element's value is not read here.
     */
    private void loadUtcTiming(UtcTiming timing, ParsingLoadable.Parser<Long> TimingParser) {
        DataSourceConfig config = (new DataSourceConfig.Builder()).build();
        // Type 5 is carried into the load-started and load-completed events.
        ParsingLoadable<Long> loadable = new ParsingLoadable<>(config, Uri.parse("https://time.akamai.com/?iso"), 5, TimingParser);
        TimingLoadCallback callback = new TimingLoadCallback();
        // TimingLoadCallback answers every error with DONT_RETRY, whatever this count.
        int minRetryCount = 1;
        startLoading(loadable, callback, minRetryCount);
    }
    /**
     * BigDecimal.valueOf starts from the double's shortest decimal string, so half-up rounding
     * gives 2.675 -> 2.68 instead of rounding the binary value. Negative place counts are
     * rejected.
     */
    public static double roundDecimal(double value, int placeOfDecimal){
        if (placeOfDecimal < 0)
            throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(placeOfDecimal, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
    private <T> void startLoading(ParsingLoadable<T> loadable, Loader.Callback<ParsingLoadable<T>> callback,
                                  int minRetryCount) {
        // A fresh Loader for each load; the value it returns is stamped into the load-started
        // event with the loadable's type.
        Loader loader = new Loader("DashMediaSource");
        long elapsedRealtimeMs = loader.startLoading(loadable, callback, minRetryCount);
        LoadEventInfo loadEventInfo = new LoadEventInfo(loadable.loadTaskId, loadable.dataSourceConfig, elapsedRealtimeMs);
        eventDispatcher.notifyLoadStarted(loadEventInfo, loadable.type);
    }
    /**
     * Blocks until any needed clock offset is resolved. Then it builds one period per manifest
     * period, one segment list per adaptation set and one DashRepresentation per representation
     * with an init URI. Video representations are re-indexed by ascending bitrate. For long static
     * representations, segments past the first 30 keep arriving after this returns.
     */
    public DashManifest2 buildManifest(Manifest manifest, PlayerContext context) {
        DashManifest2 dashManifest = new DashManifest2(context);
        SessionHolder settings = context.getSettings();

        dashManifest.source = manifest;

        int periodLength = manifest.getPeriodCount();

        // Resolve UTC timing offset
        UtcTiming utcTiming = manifest.utcTiming;
        if (utcTiming != null) {
            // Check if we already have an offset or need to resolve it
            if (this.clockOffsetMs == TIME_UNSET) {
                // Only an unset offset triggers resolution. The flag is cleared before the
                // strategy runs so the loop below waits for it.
                this.offsetResolved = false;
                resolveUtcTiming(utcTiming);
            }
        }

        // Wait until the offset has been resolved
        while(!offsetResolved) {
            // Polls every 50 ms. An interrupt ends the wait and is kept set on the thread.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        // After an interrupted wait or the NTP scheme this can still be TIME_UNSET.
        dashManifest.timeOffset = clockOffsetMs;


        for (int periodIndex = 0; periodIndex < periodLength; periodIndex++) {
            ContentSection contentSection = manifest.getPeriod(periodIndex);
            // Period start handed to the segment index to count or locate this period's segments.
            long periodStart = manifest.getPeriodStartUs(periodIndex);

            PeriodSegments period = dashManifest.addPeriod(periodIndex, contentSection.timestamp);
            // Numbers adaptation sets within the period; stored as the set index of every Segment.
            int count = 0;

            for (Track adaptationSet : contentSection.entries) {
                SegmentList segment = period.getSegmentList(count, adaptationSet.type);

                // Counts only representations that get a DashRepresentation; those without an init
                // URI use no index.
                int index = 0;
                for (Representation representation : adaptationSet.representations) {


                    Uri initUri = representation.getInitUri();
                    // Representations without an init URI are skipped entirely.
                    if (initUri != null) {

                        // baseUrls must hold at least one entry; only the first is ever used.
                        String path = representation.baseUrls.get(0).url;
                        String initUrl = representation.getInitUri().toString();
                        Format format = representation.format;
                        DashRepresentation DLinfo = segment.addSegment(index, path, initUrl,

                                format.bitrate,
                                format.width,
                                format.height);
                        int setIndex = count;

                        // Any representation with an init URI must be an IndexedRepresentation, or
                        // this cast throws.
                        Representation.IndexedRepresentation indexedRepresentation =
                                (Representation.IndexedRepresentation) representation;
                        DLinfo.representation = indexedRepresentation;
                        SegmentIndex segmentIndex = indexedRepresentation.getIndex();
                        Assertions2.checkNotNull(segmentIndex);

                        // A negative count sends this representation down the live branch further
                        // on; zero or more takes the counted branch.
                        long lastSegment = segmentIndex.getSegmentCount(periodStart);
                        String baseUrl = representation.baseUrls.get(0).url;

                        // Whether a background task adds the segments beyond the inline batch.
                        boolean delay = true;

                        long firstSegment;

                        long startIndex;
                        long endIndex;
                        long delayedStartIndex;
                        if (lastSegment >= 0) {


                            // Example: 45 segments give startIndex 15, so segments 15 to 44 are
                            // added; 20 segments give 0 to 19. No background task runs for dynamic
                            // manifests.
                            if (dashManifest.isDynamic()) {
                                // Only the last 30 segments
                                startIndex = lastSegment >= 30 ? lastSegment - 30 : 0;
                                endIndex = lastSegment - 30;
                                delayedStartIndex = 0;
                                delay = false;
                            } else {

                                long segmentCount = lastSegment >= 30 ? 30 : lastSegment;

                                // Example: 100 segments add 0 to 29 now and queue a task for 30 to
                                // 99. Exactly 30 or fewer are all added here with no task.
                                if (lastSegment > 30) {
                                    // The first 30 segments now, the rest in the background
                                    endIndex = lastSegment;
                                    delayedStartIndex = 30;
                                    lastSegment = segmentCount;
                                    startIndex = 0;
                                } else {
                                    lastSegment = segmentCount;
                                    endIndex = 0;
                                    startIndex = 0;
                                    delayedStartIndex = 0;
                                    delay = false;
                                }
                            }

                            // Segment numbers are this first number plus a zero-based offset, so
                            // the loops work however the index numbers its segments.
                            firstSegment = segmentIndex.getFirstSegmentNum();

                            System.currentTimeMillis();
                            System.currentTimeMillis();

                            for (long j = startIndex; j < lastSegment; j++) {
                                System.nanoTime();

                                long segmentNumber = firstSegment + j;
                                System.nanoTime();

                                SegmentUrl mediaUri = segmentIndex.getSegmentUrl(segmentNumber);
                                System.nanoTime();

                                // Start time in seconds to two places. A positive period timestamp
                                // is added as milliseconds; otherwise a positive presentation
                                // offset is added as microseconds. Example: 4,000,000 us with
                                // timestamp 2,500 gives 4.0 + 2.5 = 6.5.
                                double segmentStartTimeSec  = indexedRepresentation.getTimeUs(segmentNumber) * 1e-6;
                                double segmentStartTimeSecDouble  = roundDecimal(segmentStartTimeSec, 2);
                                System.nanoTime();
                                if(contentSection.timestamp > 0){
                                   segmentStartTimeSecDouble = roundDecimal(segmentStartTimeSec +   (contentSection.timestamp * 0.001), 2);
                                }
                                else if(indexedRepresentation.presentationOffsetUs > 0){
                                    segmentStartTimeSecDouble = roundDecimal(segmentStartTimeSec +   (indexedRepresentation.presentationOffsetUs * 1e-6), 2);
                                }

                                System.nanoTime();

                                double segmentDuration = segmentIndex.getDurationUs(segmentNumber, TIME_UNSET)* 1e-6;

                                System.nanoTime();

                                // The last argument is the start time truncated to whole seconds,
                                // so 6.57 gives 6; the live branch passes the segment number there
                                // instead.
                                Segment segment1 = new Segment(contentSection.timestamp,
                                        setIndex, index, segmentStartTimeSecDouble, segmentDuration,

                                        mediaUri.url, adaptationSet.type == TRACK_TYPE_VIDEO ? "video" : "audio", (long)segmentStartTimeSecDouble);

                                System.nanoTime();


                                DLinfo.addSegment(segment1);

                                System.nanoTime();


                            }

                            if (delay) {
                                // Copies for the lambda, since index keeps changing after the task
                                // is queued.
                                long finalFirstSegment = firstSegment;
                                int finalIndex = index;
                                SessionHolder finalSettings = settings;
                                long finalStartIndex = delayedStartIndex;
                                long finalEndIndex = endIndex;
                                ContentSection finalContentSection = contentSection;
                                // The task uses the same DLinfo, segmentIndex and
                                // indexedRepresentation as the caller and keeps appending after
                                // buildManifest returns.
                                loaderExecutor.execute(() -> {
                                    try {
                                        for (long j = finalStartIndex; j < finalEndIndex; j++) {
                                            System.nanoTime();

                                            long segmentNumber = finalFirstSegment + j;
                                            System.nanoTime();


                                            SegmentUrl mediaUri = segmentIndex.getSegmentUrl(segmentNumber);
                                            System.nanoTime();

                                            double segmentStartTimeSec  = indexedRepresentation.getTimeUs(segmentNumber) * 1e-6;
                                            double segmentStartTimeSecDouble  = roundDecimal(segmentStartTimeSec, 2);

                                            System.nanoTime();

                                            if(finalContentSection.timestamp > 0){
                                                segmentStartTimeSecDouble = roundDecimal(segmentStartTimeSec +   (finalContentSection.timestamp * 0.001), 2);
                                            }
                                            else if(indexedRepresentation.presentationOffsetUs > 0){
                                                segmentStartTimeSecDouble = roundDecimal(segmentStartTimeSec +   (indexedRepresentation.presentationOffsetUs * 1e-6), 2);
                                            }


                                            System.nanoTime();

                                            double segmentDuration = segmentIndex.getDurationUs(segmentNumber, TIME_UNSET)* 1e-6;

                                            System.nanoTime();


                                            Segment segment1 = new Segment(finalContentSection.timestamp,
                                                    setIndex, finalIndex, segmentStartTimeSecDouble, segmentDuration,

                                                    mediaUri.url, adaptationSet.type == TRACK_TYPE_VIDEO ? "video" : "audio", (long)segmentStartTimeSecDouble);

                                            System.nanoTime();


                                            DLinfo.addSegment(segment1);

                                            System.nanoTime();


                                            // Trimmed after each added segment, so the retention
                                            // window holds while the batch grows.
                                            DLinfo.trimSegments(finalSettings.retentionWindow);
                                        }
                                    } catch (Exception e) {
                                        // An exception ends only this batch; segments already
                                        // added stay, and later queued tasks still run.
                                        ErrorLogger.logError(e, new StringBuilder("Error in segment executor: "), "ManifestParser");
                                    }
                                });
                            }
                            System.currentTimeMillis();
                        } else {
                            // A negative count sets dynamic for the whole manifest.
                            dashManifest.dynamic = true;
                            // Current time derived from the resolved clock offset by the two
                            // ExceptionFormatter helpers; it selects which segments are available
                            // now.
                            long nowUnixTimeUs = ExceptionFormatter.roundTime(ExceptionFormatter.convertTime(clockOffsetMs));

                            long availableSegmentCount = segmentIndex.getAvailableSegmentCount(periodStart, nowUnixTimeUs);
                            // With first available 100 and a count of 3, segments 100, 101 and 102
                            // are added.
                            for (long j = 0; j < availableSegmentCount; j++) {

                                // Example: first available 100 and j = 2 give segment 102.
                                long m = segmentIndex.getFirstAvailableSegmentNum(periodStart, nowUnixTimeUs) + j;
                                // Here the segment URL is resolved against the first base URL; the
                                // counted branch stores it as the index returns it.
                                String url = segmentIndex.getSegmentUrl(m).resolve(representation.baseUrls.get(0).url);
                                double segmentStartTimeSec  = indexedRepresentation.getTimeUs(m) * 1e-6;
                                double segmentStartTimeSecDouble  = roundDecimal(segmentStartTimeSec, 2);
                                double segmentDuration = segmentIndex.getDurationUs(m, TIME_UNSET)* 1e-6;

                                Segment segment2 = new Segment(contentSection.timestamp,
                                        setIndex, index, segmentStartTimeSecDouble, segmentDuration,

                                        url, adaptationSet.type == TRACK_TYPE_VIDEO ? "video" : "audio", m);


                                DLinfo.addSegment(segment2);


                            }
                        }


                        // With a background task still queued or running, this trims only what has
                        // been added so far.
                        DLinfo.trimSegments(settings.retentionWindow);

                        index++;
                    }
                }
                // Sort representations by bitrate
                if (adaptationSet.type == TRACK_TYPE_VIDEO) {
                    // Sorts ascending by bitrate and writes the new positions back as indexes.
                    // Example: bitrates 3M, 1M, 2M at indexes 0, 1, 2 end up with 2, 0, 1.
                    Collections.sort(segment.segments, new Comparator<DashRepresentation>() {
                        @Override
                        public int compare(DashRepresentation o1, DashRepresentation o2) {
                            return o1.getBitrate() - o2.getBitrate();
                        }
                    });
                    for (int i = 0; i < segment.segments.size(); i++) {
                        segment.segments.get(i).setIndex(i);
                    }
                }
                // Advances for every adaptation set, even one whose representations were all
                // skipped.
                count++;

            }

        }

        return dashManifest;
    }

    /**
     * Builds a fresh manifest from a master playlist, or adds new segments from a media playlist
     * to the matching track of the manifest the provider creates, then applies the retention
     * window when settings exist.
     */
    public HlsManifest2 buildHlsManifest(HlsPlaylist playlist,
                                         ManifestProvider manifestProvider,
                                         PlayerContext playerContext) {
        HlsManifest2 hlsManifest = null;
        SessionHolder settings = null;

        // Without a player context there are no settings, and the retention cleanup at the end is
        // skipped.
        if (playerContext != null) {
            settings = playerContext.getSettings();
        }

        if (playlist instanceof MasterPlaylist) {
            try {
                // This is a master playlist - handle multivariant
                hlsManifest = new HlsManifest2(playerContext);
                MasterPlaylist masterPlaylist = (MasterPlaylist) playlist;


                int audioTrackCount = 0;
                // Audio renditions are numbered in playlist order; one without a URL is still
                // added, with an empty URL.
                for (MasterPlaylist.Rendition audioEntry : masterPlaylist.audios) {
                    String audioUrl = "";
                    try {
                        Assertions2.checkNotNull(audioEntry.url);
                        audioUrl = audioEntry.url.toString();
                    } catch (Exception e) {
                        // No URL: keep it empty
                    }

                    Format format = audioEntry.format;

                    hlsManifest.addTrack("audio", audioTrackCount, audioUrl,format.bitrate,0, 0);
                    audioTrackCount++;
                }

                // Video Tracks
                List<Integer> videoBitrates = new ArrayList<>();
                for (MasterPlaylist.Rendition videoEntry : masterPlaylist.videos) {
                    videoBitrates.add(videoEntry.format.bitrate);
                }

                Collections.sort(videoBitrates);
                for (MasterPlaylist.Rendition videoEntry : masterPlaylist.videos) {
                    // The position in the sorted list is the bitrate rank, and equal bitrates
                    // share the lowest rank. Example: 3M, 1M, 3M get 1, 0, 1.
                    int index = videoBitrates.indexOf(videoEntry.format.bitrate);

                    String videoUrl = "";
                    try {
                        Assertions2.checkNotNull(videoEntry.url);
                        videoUrl = videoEntry.url.toString();
                    } catch (Exception e) {
                        // No URL: keep it empty
                    }

                    Format format = videoEntry.format;

                    hlsManifest.addTrack("video", index, videoUrl,format.bitrate,format.height, format.width);
                }

                // Variant streams
                List<Integer> variantBitrates = new ArrayList<>();
                for (MasterPlaylist.Variant variantEntry : masterPlaylist.variants) {
                    variantBitrates.add(variantEntry.format.bitrate);
                }
                Collections.sort(variantBitrates);
                for (MasterPlaylist.Variant videoEntry : masterPlaylist.variants) {
                    // Variants are also added as video tracks, ranked only among variants by the
                    // same rule.
                    int index = variantBitrates.indexOf(videoEntry.format.bitrate);

                    // A variant without a URL throws here, which discards the whole master result
                    // in favour of the fallback below.
                    String videoUrl = videoEntry.url.toString();

                    Format format = videoEntry.format;

                    hlsManifest.addTrack("video", index, videoUrl,format.bitrate,format.height, format.width);
                }

            } catch (Exception e) {
                // Any exception while reading the master playlist replaces the partial manifest.
                // The fallback is one video track at the playlist's base URI with bitrate
                // 3,000,000, height 720 and width 1280.
                hlsManifest = new HlsManifest2(playerContext);
                // One video track under the playlist's base URI; a master playlist has no
                // segments of its own to add to it.
                int size = 0;
                hlsManifest.addTrack("video", 0, playlist.baseUri,3000000,720, 1280);

                HlsTrack track = hlsManifest.getTrack(playlist.baseUri);

                if (track != null && playlist instanceof MediaPlaylist) {
                    MediaPlaylist mediaPlaylist = (MediaPlaylist) playlist;
                    long sequence = mediaPlaylist.mediaSequence;
                    track.setStartSequence(sequence);

                    for (MediaPlaylist.Segment segment : mediaPlaylist.segments) {
                        int segmentSequence = (int) (size + sequence);
                        double segmentDuration = segment.durationUs * 1e-6;
                        String segmentUri = segment.url;

                        // Check if segment already exists
                        HlsSegment existingSegment = track.findSegment(segmentUri);
                        if (existingSegment == null) {
                            track.addSegment(new HlsSegment(
                                    track.getStartIndex(),
                                    segmentSequence,
                                    segmentDuration,
                                    segmentUri,
                                    track.getMediaSequence()
                            ));
                        }
                        size++;
                    }
                }
            }
        }
        else {
            // This is a regular hls playlist
            hlsManifest = (HlsManifest2) manifestProvider.create();
            // Anything that is not a master playlist must be a MediaPlaylist. The provider's
            // manifest must already hold a track keyed by its base URI, or no segments are added.
            MediaPlaylist mediaPlaylist = (MediaPlaylist) playlist;
            HlsTrack track = hlsManifest.getTrack(mediaPlaylist.baseUri);

            if (track != null) {
                long sequence = mediaPlaylist.mediaSequence;
                track.setStartSequence(sequence);

                // Only process recent segments
                int startIdx = mediaPlaylist.hasEndTag ? 0 : Math.max(0, mediaPlaylist.segments.size() - 30);

                // Without an end tag only the last 30 segments are read. Example: 50 segments with
                // media sequence 1000 use positions 20 to 49 and sequence numbers 1020 to 1049.
                for (int j = startIdx; j < mediaPlaylist.segments.size(); j++) {
                    MediaPlaylist.Segment segment = mediaPlaylist.segments.get(j);
                    int segmentSequence = (int) (j + sequence);
                    double segmentDuration = segment.durationUs * 1e-6;

                    // The resolved URI is both the stored URL and the key of the duplicate check,
                    // so a segment seen in an earlier refresh is not added again.
                    String resolvedSegmentUri = UriUtil.resolve(mediaPlaylist.baseUri,
                            segment.url).toString();

                    // Check if segment already exists
                    HlsSegment existingSegment = track.findSegment(resolvedSegmentUri);
                    if (existingSegment == null) {

                        track.addSegment(new HlsSegment(
                                track.getStartIndex(),
                                segmentSequence,
                                segmentDuration,
                                resolvedSegmentUri,
                                track.getMediaSequence()
                        ));
                    }
                }
            }
        }

        // Cleanup old segments based on retention window
        if (settings != null) {

            try {
                // A failure here is logged and the manifest is still returned.
                hlsManifest.removeOldSegments(settings.retentionWindow);
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("removeOldSegments error: "), "ManifestParser");
            }
        }

        return hlsManifest;
    }
    // Event callback implementations
    public final class TimingLoadCallback implements Loader.Callback<ParsingLoadable<Long>> {

        /**
         * Completion sets the offset for the HTTP schemes; a failed load falls back to the local
         * clock.
         */
        @Override
        public void onLoadCompleted(ParsingLoadable<Long> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            onTimingLoadCompleted(loadable, elapsedRealtimeMs, loadDurationMs);
        }

        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<Long> loadable, long elapsedRealtimeMs,
                                                  long loadDurationMs, IOException error, int errorCount) {
            // The fallback offset also raises offsetResolved, releasing the wait in buildManifest.
            useLocalClockOffset(error);
            // No further attempts after the first error.
            return Loader.DONT_RETRY;
        }
    }

    /**
     * Reports the completed load, then sets the offset to the parsed server time minus the elapsed
     * realtime at completion. Example: a result of 9,000,000 at 1,000,000 gives 8,000,000.
     */
    public void onTimingLoadCompleted(ParsingLoadable<Long> loadable, long elapsedRealtimeMs,
                                      long loadDurationMs) {
        LoadEventInfo loadEventInfo =
                new LoadEventInfo(
                        loadable.loadTaskId,
                        loadable.dataSourceConfig,
                        loadable.getUri(),
                        loadable.getResponseHeaders(),
                        elapsedRealtimeMs,
                        loadDurationMs,
                        loadable.bytesLoaded());
        eventDispatcher.notifyLoadCompleted(loadEventInfo, loadable.type);
        long utcTiming = loadable.getResult().longValue();
        long durationMs =  utcTiming - elapsedRealtimeMs;
        setClockOffset(durationMs);
    }

    public final class IsoDateParser implements ParsingLoadable.Parser<Long> {

        /**
         * Group 1 is the date-time before the zone and group 2 is Z or an offset. Group 4 is the
         * sign (plus, hyphen or U+2212 minus), group 5 the hours, and group 7 the optional
         * minutes, with or without a colon.
         */
        private final Pattern timestampPattern = Pattern
                .compile("(.+?)(Z|((\\+|-|\u2212)(\\d\\d)(:?(\\d\\d))?))");

        @Override
        public Long parse(Uri uri, InputStream inputStream) throws IOException {
            String firstLine =
                    new BufferedReader(new InputStreamReader(inputStream, TextCharsets.UTF_8))
                            .readLine();
            try {

                // Only a purely numeric first line parses here; anything else throws and is
                // ignored, leaving the line unchanged.
                long timestamp = Long.parseLong(firstLine);

                // Convert to milliseconds if needed
                if (timestamp < 10000000000L) { // If timestamp appears to be in seconds
                    timestamp *= 1000; // Convert to milliseconds
                }
                // Example: 1,000,000,000 is below the threshold and becomes 1,000,000,000,000 ms.
                // The number is re-formatted as a UTC string ending in Z so the pattern below
                // handles both input forms.
                Date date = new Date(timestamp);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                firstLine = formatter.format(date);

            } catch (Exception e) {
                // Not a numeric timestamp: parse the line as a date
            }


            try {
                Matcher matcher = timestampPattern.matcher(firstLine);
                if (!matcher.matches()) {
                    throw ParserException.createForMalformedContent("Couldn't parse timestamp: " + firstLine,
                            /* cause= */ null);
                }
                String timestampWithoutOffset = matcher.group(1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                // DateFormat.parse(String) need not consume the whole text, so fractional seconds
                // after the seconds field are ignored.
                long timestampMs = format.parse(timestampWithoutOffset).getTime();
                if (!"Z".equals(matcher.group(2))) {
                    // Only a plus sign counts as positive.
                    long sign = "+".equals(matcher.group(4)) ? 1 : -1;
                    long hours = Long.parseLong(matcher.group(5));
                    String minutesString = matcher.group(7);
                    long minutes = TextUtils.isEmpty(minutesString) ? 0 : Long.parseLong(minutesString);
                    // The offset is subtracted to reach UTC. Example: +05:30 is 330 minutes, so
                    // 19,800,000 ms is subtracted; -02 adds 7,200,000.
                    long timestampOffsetMs = sign * (60 * hours + minutes) * 60000;
                    timestampMs -= timestampOffsetMs;
                }
                return timestampMs;
            } catch (ParseException e) {
                // Date parse failures are rethrown as malformed-content parser errors.
                throw ParserException.createForMalformedContent(/* message= */ null, e);
            }
        }
    }

    public final class XsDateTimeParser implements ParsingLoadable.Parser<Long> {

        @Override
        public Long parse(Uri uri, InputStream inputStream) throws IOException {
            // Reads one line with the platform default charset and leaves its format to
            // ExceptionFormatter.parseTimestamp.
            String firstLine =
                    new BufferedReader(new InputStreamReader(inputStream)).readLine();
            return ExceptionFormatter.parseTimestamp(firstLine);
        }
    }
    /**
     * Release resources when manifest parser is no longer needed
     */
    public void release() {
        try {
            Logger4.info("DRARIBEX_MANIFEST_PARSER", "Releasing DraribexManifestParser resources");

            // Shut down the loader executor
            if (loaderExecutor != null && !loaderExecutor.isShutdown()) {
                // Queued background batches may still run during the first five-second wait.
                // shutdownNow then interrupts running ones and drops those not yet started.
                loaderExecutor.shutdown();
                try {
                    // Wait a reasonable time for tasks to complete
                    if (!loaderExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                        Logger4.info("DRARIBEX_MANIFEST_PARSER", "Forcing executor shutdown");
                        loaderExecutor.shutdownNow();

                        // Wait again to see if forced shutdown works
                        if (!loaderExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                            Logger4.warn("DRARIBEX_MANIFEST_PARSER", "Executor did not terminate gracefully");
                        }
                    }
                } catch (InterruptedException e) {
                    // If interrupted, still force shutdown
                    loaderExecutor.shutdownNow();
                    Thread.currentThread().interrupt(); // Preserve interrupt status
                }
                loaderExecutor = null;
            }

            // Reset offset state
            clockOffsetMs = TIME_UNSET;
            // With the offset unset, the next buildManifest with a timing element resolves it
            // again.
            presentationTimeOffset = TIME_UNSET;
            offsetResolved = true;

            // Clear event dispatcher
            eventDispatcher = null;

            Logger4.info("DRARIBEX_MANIFEST_PARSER", "DraribexManifestParser resources have been released");
        } catch (Exception e) {
            // Failures during release are logged, not thrown.
            ErrorLogger.logError(e, new StringBuilder("Error releasing DraribexManifestParser resources: "), "DRARIBEX_MANIFEST_PARSER");
        }
    }

}
