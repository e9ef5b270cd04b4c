package com.draribex.plugin.manifest;

import android.net.Uri;

/**
 * One media segment listed by a manifest.
 */
public class DraribexSegment {
    protected int quality;
    protected long segmentNum;
    protected double duration;
    protected String url;
    protected String mediaType;

    public DraribexSegment(int quality, long segmentNum, double duration, String url, String mediaType) {
        this.quality = quality;
        this.segmentNum = segmentNum;
        this.duration = duration;
        this.url = url;
        this.mediaType = mediaType;
    }

    public int getQuality() {
        return quality;
    }

    public long getSegmentNum() {
        return segmentNum;
    }

    public double getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Whether a requested URL is this segment: the same URL, the URL ending with this segment's
     * relative one, or (last) the same file name.
     */
    boolean matches(String requestUrl, String lastPathSegment, int pass) {
        if (url == null || requestUrl == null) return false;
        switch (pass) {
            case 0:
                return url.equals(requestUrl);
            case 1:
                return requestUrl.endsWith("/" + url);
            default:
                return lastPathSegment != null && lastPathSegment.equals(Uri.parse(url).getLastPathSegment());
        }
    }
}
