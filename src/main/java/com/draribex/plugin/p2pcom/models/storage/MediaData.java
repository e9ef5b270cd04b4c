package com.draribex.plugin.p2pcom.models.storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The segments stored for one media type of a video, by segment number.
 */
public class MediaData {

    public enum MediaType {
        VIDEO,
        AUDIO,
        OTHER
    }

    public ConcurrentHashMap<Double, SegmentData> segmentsData;

    public MediaData() {
        this.segmentsData = new ConcurrentHashMap<>();
    }

    /**
     * "video" and "audio" (in any case) give their type; anything else is OTHER.
     */
    public static MediaType parseMediaType(String mediaType) {
        if (mediaType != null) {
            if (mediaType.equalsIgnoreCase("video")) return MediaType.VIDEO;
            if (mediaType.equalsIgnoreCase("audio")) return MediaType.AUDIO;
        }
        return MediaType.OTHER;
    }
}
