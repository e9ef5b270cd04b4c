package com.draribex.plugin.core.services;

/**
 * kB loaded for one segment of a media type: from the server, from peers, and from peers by
 * distance (same IP, city, region, country).
 */
public class DeepPageCacheQualifier {
    public final String mediaType;
    public int serverKb;
    public int peerKb;
    public int ipKb;
    public int cityKb;
    public int regionKb;
    public int countryKb;

    public DeepPageCacheQualifier(String mediaType) {
        this.mediaType = mediaType;
    }
}
