package com.draribex.plugin.p2pcom.models;

/**
 * Outcome of sending a message to a peer: whether it went, why not, and the request it opened
 * (or the one already open for that peer).
 */
public class WebRTCSendReturnValue {
    public String peerID;
    public boolean success;
    public String reason;
    public WebRTCDraribexRequest existingRequest;
    public String requestID;

    public WebRTCSendReturnValue(String peerID, boolean success, String reason, String requestID) {
        this(peerID, success, reason, null, requestID);
    }

    public WebRTCSendReturnValue(String peerID, boolean success, String reason, WebRTCDraribexRequest existingRequest, String requestID) {
        this.peerID = peerID;
        this.success = success;
        this.reason = reason;
        this.existingRequest = existingRequest;
        this.requestID = requestID;
    }

    public String getPeerID() { return peerID; }
    public boolean isSuccess() { return success; }
    public String getReason() { return reason; }
    public String getRequestID() { return requestID; }
}
