package com.draribex.plugin.manifest;

import com.draribex.plugin.utils.CoreFactory;

import java.util.List;

/**
 * The plugin's view of a manifest (DASH "mpd" or HLS "m3u8"): its segments by quality and media
 * type, so that a requested URL can be recognised as a segment.
 */
public abstract class DraribexManifest {
    public CoreFactory coreFactory;
    public String manifestType;

    public DraribexManifest(CoreFactory coreFactory, String manifestType) {
        this.coreFactory = coreFactory;
        this.manifestType = manifestType;
    }

    public String getManifestType() {
        return manifestType;
    }

    /** All segments of the manifest, every quality and media type. */
    protected abstract List<? extends DraribexSegment> allSegments();

    /**
     * The segment that the URL requests, or null when the URL is none of the manifest's segments.
     */
    public DraribexSegment getSegment(String url, String lastPathSegment) {
        List<? extends DraribexSegment> segments = allSegments();
        for (int pass = 0; pass < 3; pass++) {
            for (DraribexSegment segment : segments) {
                if (segment.matches(url, lastPathSegment, pass)) {
                    return segment;
                }
            }
        }
        return null;
    }

    /**
     * Bitrate in bit/s of a quality (period and adaptation set are DASH's; HLS ignores them), 0 when
     * the manifest has no such quality.
     */
    public abstract int getBitrate(long period, int adaptation, int quality, String mediaType);
}
