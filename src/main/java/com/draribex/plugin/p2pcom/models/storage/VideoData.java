package com.draribex.plugin.p2pcom.models.storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The media stored for one video, by media type.
 */
public class VideoData {
    public String videoId;
    public ConcurrentHashMap<MediaData.MediaType, MediaData> mediasData;

    public VideoData(String videoId) {
        this.videoId = videoId;
        this.mediasData = new ConcurrentHashMap<>();
    }
}
