package com.draribex.plugin.core.models;

/**
 * Outcome of the search for a peer: whether it succeeded, the peer chosen, how it was found
 * ("abo", "broadcast") and why.
 */
public class ResultP2P {
    public boolean success;
    public String peer;
    public String type;
    public String reason;

    public ResultP2P(boolean success, String peer, String type, String reason) {
        this.success = success;
        this.peer = peer;
        this.type = type;
        this.reason = reason;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPeer() {
        return peer;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }
}
