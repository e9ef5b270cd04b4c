package com.draribex.plugin.manifest.DASH;

import com.draribex.plugin.manifest.DraribexSegment;

/**
 * A DASH segment: its period (start in ms), adaptation set and representation, start time and
 * duration in seconds.
 */
public class DraribexDASHSegment extends DraribexSegment {
    public long period;
    public int adaptationSet;
    public int representationNumber;
    public double time;
    /** Set when the segment is registered; its quality is the representation's. */
    DraribexRepresentation representation;

    public DraribexDASHSegment(long period, int adaptationSet, int representationNumber, double time, double duration, String url, String mediaType, long segmentNum) {
        super(representationNumber, segmentNum, duration, url, mediaType);
        this.period = period;
        this.adaptationSet = adaptationSet;
        this.representationNumber = representationNumber;
        this.time = time;
    }

    public long getPeriod() {
        return period;
    }

    public int getAdaptationSet() {
        return adaptationSet;
    }

    public double getTime() {
        return time;
    }

    @Override
    public int getQuality() {
        return representation != null ? representation.getQuality() : quality;
    }
}
