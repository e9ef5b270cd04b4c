package com.draribex.plugin.manifest.HLS;

import com.draribex.plugin.manifest.DraribexSegment;

/**
 * An HLS segment: its variant's quality, media sequence number, duration in seconds and URL.
 */
public class DraribexHLSSegment extends DraribexSegment {

    public DraribexHLSSegment(int quality, int segmentNum, double duration, String url, String mediaType) {
        super(quality, segmentNum, duration, url, mediaType);
    }
}
