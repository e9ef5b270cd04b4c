/*
 * Tracks in-flight file requests in a three-level map: mode ("server" or "client"), then peer
 * uuid, then request id, down to one WebRTCDraribexRequest. initRequest builds a request from a
 * JSON message and files it. The getters look requests up by peer, id, media type or segment, and
 * removeRequest, reset and release take them out. Every method indexes requests.get(mode)
 * directly, so mode must be one of the two keys the constructor and reset create; any other string
 * leads to a NullPointerException.
 */
package com.draribex.plugin.p2pcom.storage;

import com.draribex.plugin.p2pcom.models.WebRTCDraribexRequest;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileRequestStorage {
    public MyLogger logger;

    // second HashMap uuid, then requestFileID
    HashMap<String, HashMap<String, HashMap<String, WebRTCDraribexRequest>>> requests;

    public FileRequestStorage(P2PFactory factory) {
        this.logger = factory.myLogger();

        requests = new HashMap<>();
        requests.put("server", new HashMap<>());
        requests.put("client", new HashMap<>());
    }

    public HashMap<String, HashMap<String, HashMap<String, WebRTCDraribexRequest>>> getAll() {
        return requests;
    }

    /**
     * Returns the first request of this peer whose media type matches, or null when the peer has
     * none. HashMap iteration order is unspecified, so if a peer has several requests with the
     * same media type, which one comes back is not fixed.
     */
    public WebRTCDraribexRequest getCurrentRequestForPeer(String mode, String uuid, String mediaType) {
        if (requests.get(mode).containsKey(uuid)) {
            HashMap<String, WebRTCDraribexRequest> requests1 = requests.get(mode).get(uuid);
            for (Map.Entry<String, WebRTCDraribexRequest> entry : requests1.entrySet()) {
                if (entry.getValue().getMediaType().equals(mediaType)) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list, empty for an unknown peer, so callers may change it without touching the
     * storage.
     */
    public ArrayList<WebRTCDraribexRequest> getCurrentRequestsForPeer(String mode, String uuid) {
        ArrayList<WebRTCDraribexRequest> currentRequests = new ArrayList<>();
        if (requests.get(mode).containsKey(uuid)) {
            HashMap<String, WebRTCDraribexRequest> requests1 = requests.get(mode).get(uuid);
            for (Map.Entry<String, WebRTCDraribexRequest> entry : requests1.entrySet()) {
                currentRequests.add(entry.getValue());
            }
        }

        return currentRequests;
    }

    public WebRTCDraribexRequest getRequest(String mode, String uuid, String requestId) {
        if (requests.get(mode).containsKey(uuid)) {
            if (requests.get(mode).get(uuid).containsKey(requestId)) {
                return requests.get(mode).get(uuid).get(requestId);
            }
        }

        return null;
    }

    /**
     * Scans every peer under the mode and keeps the requests that match all three keys. The
     * segment number is compared with == on doubles, so 12.0 matches 12 but a computed 11.999 does
     * not.
     */
    public ArrayList<WebRTCDraribexRequest> getRequestsForSegment(String mode, String videoId, double segmentNumber, String mediaType) {
        ArrayList<WebRTCDraribexRequest> currentSegmentRequests = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, WebRTCDraribexRequest>> requestsPerPeer : requests.get(mode).entrySet()) {
            for (Map.Entry<String, WebRTCDraribexRequest> currentRequest : requests.get(mode).get(requestsPerPeer.getKey()).entrySet()) {
                WebRTCDraribexRequest request = currentRequest.getValue();

                if (request.getVideoID().equals(videoId) && request.getSegmentNumber() == segmentNumber && request.getMediaType().equals(mediaType)) {
                    currentSegmentRequests.add(request);
                }
            }
        }
        return currentSegmentRequests;
    }

    /**
     * Creates the per-peer map on first use, and a request with an id already present replaces the
     * old one. If the constructor throws JSONException nothing is stored, and the final lookup
     * returns whatever was already filed under that id, or null.
     */
    public WebRTCDraribexRequest initRequest(String mode, String uuid, String requestId, JSONObject message) {
        if (!requests.get(mode).containsKey(uuid)) {
            requests.get(mode).put(uuid, new HashMap<>());
        }
        try {
            requests.get(mode).get(uuid).put(requestId,  new WebRTCDraribexRequest(requestId, uuid, message));
        }
        catch (JSONException e) {
            MyLogger.error(C.STORAGE, "Error parsing message to create WebRTCDraribexRequest");
            e.printStackTrace();
        }

        return requests.get(mode).get(uuid).get(requestId);
    }

    /**
     * Releases every stored request before clearing the maps, then sets requests to null, so any
     * later call on this object fails.
     */
    public void release() {
        try {
            MyLogger.trace( "FILE_REQUEST_STORAGE", "Releasing FileRequestStorage resources");

            if (requests != null) {
                // Parcourir tous les modes (server/client)
                for (Map.Entry<String, HashMap<String, HashMap<String, WebRTCDraribexRequest>>> modeEntry : requests.entrySet()) {
                    HashMap<String, HashMap<String, WebRTCDraribexRequest>> uuidMap = modeEntry.getValue();

                    if (uuidMap != null) {
                        // Parcourir tous les UUID
                        for (Map.Entry<String, HashMap<String, WebRTCDraribexRequest>> uuidEntry : uuidMap.entrySet()) {
                            HashMap<String, WebRTCDraribexRequest> requestMap = uuidEntry.getValue();

                            if (requestMap != null) {
                                // Libérer chaque request individuellement
                                for (WebRTCDraribexRequest request : requestMap.values()) {
                                    if (request != null) {
                                        request.release();
                                    }
                                }
                                requestMap.clear();
                            }
                        }
                        uuidMap.clear();
                    }
                }
                requests.clear();
                requests = null;
            }

            logger = null;

            MyLogger.trace( "FILE_REQUEST_STORAGE", "FileRequestStorage resources have been released");
        }
        catch (Exception e) {
            MyLogger.error( "FILE_REQUEST_STORAGE", "Error releasing FileRequestStorage resources: " + e.getMessage());
        }
    }

    /**
     * Ignores an unknown peer, and leaves the peer's map in place even when it becomes empty.
     */
    public void removeRequest(String mode, String uuid, String requestId) {
        if (requests.get(mode).containsKey(uuid)) {
            requests.get(mode).get(uuid).remove(requestId);
        }
    }

    /**
     * Rebuilds the two mode maps without calling release on the requests that were stored.
     */
    public void reset() {
        requests.clear();
        requests.put("server", new HashMap<>());
        requests.put("client", new HashMap<>());
    }
}
