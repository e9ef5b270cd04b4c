package com.draribex.plugin.p2pcom.message;

import org.json.JSONObject;

/**
 * Called once with a peer's response to a message (matched by request ID).
 */
public interface Callback {
    void callback(String requestId, String peerId, JSONObject messageBack);
}
