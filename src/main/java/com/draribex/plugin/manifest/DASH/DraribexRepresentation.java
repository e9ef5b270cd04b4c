package com.draribex.plugin.manifest.DASH;

import androidx.media3.exoplayer.dash.manifest.Representation;

import com.draribex.plugin.manifest.DraribexSegment;

import java.util.ArrayList;

/**
 * One representation (quality) of a DASH adaptation set with the segments registered for it.
 * Its quality is its number until video representations are ranked by bitrate.
 */
public class DraribexRepresentation {
    public int id;
    public String baseUrl;
    public String initUrl;
    public int bitrate;
    public int width;
    public int height;
    public int quality;
    public Representation.MultiSegmentRepresentation multiSegmentRepresentation;
    public final ArrayList<DraribexSegment> segmentsList = new ArrayList<>();

    public DraribexRepresentation(int id, String baseUrl, String initUrl, int bitrate, int width, int height) {
        this.id = id;
        this.baseUrl = baseUrl;
        this.initUrl = initUrl;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.quality = id;
    }

    /** Segments may be registered from the parser's background task, hence the lock. */
    public void registerSegment(DraribexDASHSegment segment) {
        segment.representation = this;
        synchronized (segmentsList) {
            segmentsList.add(segment);
        }
    }

    public boolean representationContainsSegment(String url) {
        synchronized (segmentsList) {
            for (DraribexSegment segment : segmentsList) {
                if (url.equals(segment.getUrl())) return true;
            }
        }
        return false;
    }

    ArrayList<DraribexSegment> segmentsCopy() {
        synchronized (segmentsList) {
            return new ArrayList<>(segmentsList);
        }
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
