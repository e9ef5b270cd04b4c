/*
 * Holds a DASH manifest as a tree of periods, adaptation sets and representations, with media3's
 * parsed manifest alongside. Lookups find a representation by period start, adaptation set id and
 * quality, and return a copy of its segments or its bitrate, or an empty list or 0 when nothing
 * matches. addOneSegmentToManifest registers at most one more segment for each video
 * representation per call, read from media3's index. allSegments collects copies from the whole
 * tree.
 */
package com.draribex.plugin.manifest.DASH;

import androidx.media3.common.C;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.RangedUri;

import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.manifest.DraribexSegment;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A DASH manifest: periods, adaptation sets, representations and their segments, built by
 * DraribexManifestParser from media3's DashManifest (kept as rawManifest).
 */
public class DraribexDashManifest extends DraribexManifest {
    public DashManifest rawManifest;
    public long elapsedRealtimeOffsetMs = C.TIME_UNSET;
    /** Set when the segment numbers come from the wall clock (an index without a fixed end). */
    public boolean segmentNumberBasedOnTime = false;
    public final ArrayList<DraribexPeriod> periods = new ArrayList<>();

    public DraribexDashManifest(CoreFactory coreFactory) {
        super(coreFactory, "mpd");
    }

    /**
     * Periods are appended in call order, and getVideoPlaylistsForPeriod and
     * addOneSegmentToManifest address them by that position.
     */
    public DraribexPeriod addPeriod(int id, long startMs) {
        DraribexPeriod period = new DraribexPeriod(id, startMs);
        periods.add(period);
        return period;
    }

    public boolean isLive() {
        // False while rawManifest is unset, otherwise media3's dynamic flag.
        return rawManifest != null && rawManifest.dynamic;
    }

    private DraribexPeriod findPeriod(long periodStartMs) {
        // Periods are matched by start time, not by id, and the first match wins.
        for (DraribexPeriod period : periods) {
            if (period.startMs == periodStartMs) return period;
        }
        return null;
    }

    private DraribexRepresentation findRepresentation(long periodStartMs, int adaptation, int quality) {
        DraribexPeriod period = findPeriod(periodStartMs);
        if (period == null) return null;
        // Each adaptation set with a matching id is searched in turn, and the first representation
        // with the quality wins.
        for (QuanteecadaptationSet adaptationSet : period.adaptationSets) {
            if (adaptationSet.id != adaptation) continue;
            for (DraribexRepresentation representation : adaptationSet.representation) {
                if (representation.getQuality() == quality) return representation;
            }
        }
        return null;
    }

    /**
     * The segments of a quality; period is the period's start in ms, as the segments carry it.
     */
    public ArrayList<DraribexSegment> getSegments(long period, int adaptation, int quality) {
        DraribexRepresentation representation = findRepresentation(period, adaptation, quality);
        // The copy is made under the representation's lock, so a caller can iterate over it while
        // segments are being registered.
        return representation != null ? representation.segmentsCopy() : new ArrayList<>();
    }

    @Override
    public int getBitrate(long period, int adaptation, int quality, String mediaType) {
        DraribexRepresentation representation = findRepresentation(period, adaptation, quality);
        return representation != null ? representation.getBitrate() : 0;
    }

    /** The video representations of a period (by its position in the manifest). */
    public ArrayList<DraribexRepresentation> getVideoPlaylistsForPeriod(int periodIndex) {
        ArrayList<DraribexRepresentation> result = new ArrayList<>();
        // An index out of range gives an empty list instead of an exception.
        if (periodIndex < 0 || periodIndex >= periods.size()) return result;
        for (QuanteecadaptationSet adaptationSet : periods.get(periodIndex).adaptationSets) {
            // Only adaptation sets of type 2 count, the video ones according to the method
            // comment.
            if (adaptationSet.type == 2) result.addAll(adaptationSet.representation);
        }
        return result;
    }

    /** The video representations of the first period. */
    public ArrayList<DraribexRepresentation> getVideoPlaylists() {
        return getVideoPlaylistsForPeriod(0);
    }

    @Override
    protected List<DraribexSegment> allSegments() {
        ArrayList<DraribexSegment> all = new ArrayList<>();
        for (DraribexPeriod period : periods) {
            for (QuanteecadaptationSet adaptationSet : period.adaptationSets) {
                for (DraribexRepresentation representation : adaptationSet.representation) {
                    all.addAll(representation.segmentsCopy());
                }
            }
        }
        return all;
    }

    /**
     * A video segment was requested: each video representation whose index lists more segments
     * than are registered gets the next one, so the registered window keeps ahead of playback.
     */
    public void addOneSegmentToManifest() {
        if (rawManifest == null) return;
        // Walks these periods and media3's periods in step by position, stopping at the end of the
        // shorter list.
        for (int i = 0; i < periods.size() && i < rawManifest.getPeriodCount(); i++) {
            Period rawPeriod = rawManifest.getPeriod(i);
            long periodDurationUs = rawManifest.getPeriodDurationUs(i);
            DraribexPeriod period = periods.get(i);
            for (QuanteecadaptationSet adaptationSet : period.adaptationSets) {
                if (adaptationSet.type != 2) continue;
                for (DraribexRepresentation representation : adaptationSet.representation) {
                    if (representation.multiSegmentRepresentation == null) continue;
                    DashSegmentIndex index = representation.multiSegmentRepresentation.getIndex();
                    if (index == null) continue;
                    // A negative count, which media3 uses for an index with no fixed end, skips
                    // the representation, and so does having every segment already registered.
                    long count = index.getSegmentCount(periodDurationUs);
                    int registered = representation.segmentsList.size();
                    if (count < 0 || registered >= count) continue;
                    // The next number follows the registered ones, e.g. a first number of 1 with 3
                    // registered gives 4; this holds only if segments were registered in order
                    // from the first.
                    long segmentNumber = index.getFirstSegmentNum() + registered;
                    RangedUri rangedUri = index.getSegmentUrl(segmentNumber);
                    // Resolved against the representation's baseUrl, so a relative segment URL
                    // becomes a full one.
                    String url = rangedUri.resolveUriString(representation.baseUrl);
                    // A URL that is already registered is not added again, so later calls try the
                    // same number again.
                    if (representation.representationContainsSegment(url)) continue;
                    // Seconds: the index time plus the presentation time offset when that is
                    // positive, otherwise plus the period start, e.g. 6 s in a period starting at
                    // 120000 ms gives 126.0.
                    double time = representation.multiSegmentRepresentation.getTimeUs(segmentNumber) * 1e-6;
                    if (representation.multiSegmentRepresentation.presentationTimeOffsetUs > 0) {
                        time += representation.multiSegmentRepresentation.presentationTimeOffsetUs * 1e-6;
                    } else if (rawPeriod.startMs > 0) {
                        time += rawPeriod.startMs * 1e-3;
                    }
                    // Rounds to two decimals, e.g. 126.456 becomes 126.46.
                    time = Math.round(time * 100) / 100.0;
                    // The index is given the period duration, which it can use for the length of
                    // the last segment.
                    double duration = index.getDurationUs(segmentNumber, periodDurationUs) * 1e-6;
                    // The segment number passed is the start time cut to whole seconds, e.g.
                    // 126.46 gives 126.
                    representation.registerSegment(new DraribexDASHSegment(rawPeriod.startMs, adaptationSet.id,
                            representation.id, time, duration, url, "video", (long) time));
                }
            }
        }
    }
}
