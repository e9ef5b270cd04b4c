package com.draribex.plugin.core.services;

/**
 * Byte totals of one direction (received or sent) of the session: by distance of the peers, from
 * the CDN, all peers together, and weighted by distance.
 */
public class ListOfDiffusionCacheQualifier {
    public long ipBytes;
    public long cityBytes;
    public long regionBytes;
    public long countryBytes;
    public long cdnBytes;
    public long peerBytes;
    public double weightedBytes;

    public void reset() {
        ipBytes = 0;
        cityBytes = 0;
        regionBytes = 0;
        countryBytes = 0;
        cdnBytes = 0;
        peerBytes = 0;
        weightedBytes = 0;
    }
}
