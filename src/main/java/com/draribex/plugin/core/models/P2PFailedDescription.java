package com.draribex.plugin.core.models;

/**
 * The last P2P failure of a media type: the peer, the reason ("quality", "after", "before",
 * "loop"), the segment and quality concerned and, for "after", the segment the peer is at.
 */
public class P2PFailedDescription {
    public String peer;
    public String reason;
    public double index;
    public int quality;
    public double after;

    public P2PFailedDescription(String peer, String reason, double index, int quality, double after) {
        this.peer = peer;
        this.reason = reason;
        this.index = index;
        this.quality = quality;
        this.after = after;
    }

    public String getPeer() {
        return peer;
    }

    public String getReason() {
        return reason;
    }

    public double getIndex() {
        return index;
    }

    public int getQuality() {
        return quality;
    }

    public double getAfter() {
        return after;
    }
}
