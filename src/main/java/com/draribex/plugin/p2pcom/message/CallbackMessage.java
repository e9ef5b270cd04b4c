package com.draribex.plugin.p2pcom.message;

/**
 * Describes a message waiting for a peer's response: peer, request ID and message type.
 */
public class CallbackMessage {
    public String peerId;
    public String requestId;
    public String type;

    public CallbackMessage(String peerId, String requestId, String type) {
        this.peerId = peerId;
        this.requestId = requestId;
        this.type = type;
    }
}
