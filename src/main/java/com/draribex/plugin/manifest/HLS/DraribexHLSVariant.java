/*
 * Holds one HLS variant or audio rendition, with its attributes and the segments gathered from its
 * media playlist across reloads. addSegment and segmentsCopy share this object's monitor, so a
 * reader always gets a consistent snapshot while segments are being added.
 */
package com.draribex.plugin.manifest.HLS;

import java.util.ArrayList;

/**
 * A variant (or audio rendition) of an HLS master playlist, with the segments of its media
 * playlist. Segments already known (same sequence number) are not added twice.
 */
public class DraribexHLSVariant {
    public String mediaType;
    public int quality;
    public String url;
    public int bitrate;
    public int height;
    public int width;
    /**
     * Starts at 0 and changes only through setMediaSequence; nothing here ties it to the segments'
     * numbers.
     */
    public long mediaSequence;
    public final ArrayList<DraribexHLSSegment> segments = new ArrayList<>();

    public DraribexHLSVariant(String mediaType, int quality, String url, int bitrate, int height, int width) {
        this.mediaType = mediaType;
        this.quality = quality;
        this.url = url;
        this.bitrate = bitrate;
        this.height = height;
        this.width = width;
    }

    public synchronized void addSegment(DraribexHLSSegment segment) {
        // Linear scan by sequence number. If a reload repeats sequence 41, the 41 already stored
        // stays and the new one is dropped, so a changed URL or duration for a known number is
        // never taken.
        for (DraribexHLSSegment known : segments) {
            if (known.getSegmentNum() == segment.getSegmentNum()) return;
        }
        segments.add(segment);
    }

    /**
     * Package-private; the manifest reads segments only through this copy, never the live list.
     */
    synchronized ArrayList<DraribexHLSSegment> segmentsCopy() {
        return new ArrayList<>(segments);
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public long getMediaSequence() {
        return mediaSequence;
    }

    public void setMediaSequence(long mediaSequence) {
        this.mediaSequence = mediaSequence;
    }
}
