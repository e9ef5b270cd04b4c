/*
 * Keeps the variants of an HLS master playlist in creation order and answers lookups on them: by
 * playlist URL, by quality and media type, and over all segments for the base class's URL
 * matching. The variant list is guarded by this manifest's monitor. Each variant's segments are
 * read through that variant's synchronized copy, so callers get new lists they can change without
 * touching shared state. Each lookup returns the first match in list order.
 */
package com.draribex.plugin.manifest.HLS;

import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.manifest.DraribexSegment;
import com.draribex.plugin.utils.CoreFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * An HLS manifest: the variants of the master playlist, each filled with the segments of its
 * media playlist as it is loaded.
 */
public class DraribexHLSManifest extends DraribexManifest {
    public final ArrayList<DraribexHLSVariant> variants = new ArrayList<>();

    public DraribexHLSManifest(CoreFactory coreFactory) {
        super(coreFactory, "m3u8");
    }

    public synchronized DraribexHLSVariant createVariant(String mediaType, int quality, String url, int bitrate, int height, int width) {
        DraribexHLSVariant variant = new DraribexHLSVariant(mediaType, quality, url, bitrate, height, width);
        variants.add(variant);
        return variant;
    }

    public synchronized DraribexHLSVariant getVariantFromUrl(String url) {
        for (DraribexHLSVariant variant : variants) {
            // Exact, case-sensitive comparison; variants without a URL are skipped, and a null url
            // finds nothing.
            if (variant.getUrl() != null && variant.getUrl().equals(url)) return variant;
        }
        return null;
    }

    private synchronized DraribexHLSVariant findVariant(int quality, String mediaType) {
        for (DraribexHLSVariant variant : variants) {
            // The quality must match exactly and the media type ignoring case, so "VIDEO" finds a
            // "video" variant; a variant whose media type is null throws here.
            if (variant.getQuality() == quality && variant.getMediaType().equalsIgnoreCase(mediaType)) return variant;
        }
        return null;
    }

    public ArrayList<DraribexSegment> getSegments(int quality, String mediaType) {
        DraribexHLSVariant variant = findVariant(quality, mediaType);
        // An unknown quality or media type gives an empty list, never null.
        return variant != null ? new ArrayList<>(variant.segmentsCopy()) : new ArrayList<>();
    }

    /** All variants, audio ones included. */
    public synchronized ArrayList<DraribexHLSVariant> getVideoPlaylist() {
        return new ArrayList<>(variants);
    }

    @Override
    public int getBitrate(long period, int adaptation, int quality, String mediaType) {
        DraribexHLSVariant variant = findVariant(quality, mediaType);
        // 0 stands for "no such quality", as the base class promises; period and adaptation play
        // no part for HLS.
        return variant != null ? variant.getBitrate() : 0;
    }

    @Override
    protected synchronized List<DraribexSegment> allSegments() {
        ArrayList<DraribexSegment> all = new ArrayList<>();
        for (DraribexHLSVariant variant : variants) {
            // Segments of every variant, audio included, in variant order; the base class runs
            // each of its match passes over this whole list.
            all.addAll(variant.segmentsCopy());
        }
        return all;
    }
}
