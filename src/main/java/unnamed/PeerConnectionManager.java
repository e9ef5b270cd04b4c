/*
 * Keeps the ICE server list used for peer connections and tears down or updates connections to
 * remote peers. It works through the PeerManager it was given, which supplies the connection
 * registry, request store, event bus, tracker client and other helpers. The ICE list starts with
 * two STUN entries and is replaced as a whole by parseIceServers. handleTransferMessage routes
 * signaling messages: a description other than an answer for an unknown peer creates a connection,
 * while answers, ICE candidates and disconnect statuses go to an existing one. disconnectPeer runs
 * a fixed series of cleanup steps, each in its own try so that one failure does not stop the rest;
 * release calls it for every registered peer and then drops its references.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection.IceServer;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Manage the peerConnections the peer is connected to
 *
 */
public class PeerConnectionManager {
    /**
     * list of ICE candidates server, can be the default ones or the ones received from the tracker
     */
    private ArrayList<IceServer> iceServers = new ArrayList<>();
    /**
     * Reference to the PeerSession
     */
    private PeerManager peerSession;
    /**
     * true if PeersConnectionManager is correctly created
     */
    private boolean active;

    /**
     * Creates the PeerConnectionManager instance, allows to connect the PeerConnection instances with RemotePeers
     * Adds default STUN servers.
     *
     * @param session                session
     */
    public PeerConnectionManager(PeerManager session) {
        this.peerSession = session;
        this.active = false;

        // A builder failure is caught, so the list keeps whatever entries were added before it and
        // construction still completes.
        try {
            // Default STUN Server (Google)
            this.iceServers.add(IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
            this.iceServers.add(IceServer.builder("stun:stun.peer-relay.example").createIceServer());
        } catch (Exception e) {
            String tag = LogTags.PEERS;
            ErrorLogWriter.log(e, new StringBuilder("Error creating default STUN server: "), tag);
        }
    }

    /**
     * disconnect a peer with peerID, if it exists
     * sends a notification, resets the variables, close the connectionPeer/dataPeer
     *
     * @param peerID      peerID of the peer to be disconnected
     */
    public void disconnectPeer(String peerID) {
        String tag = LogTags.PEERS;
        try {
            Logger4.info(tag, "Disconnect from peer: " + peerID);
            // The helpers are fetched before the connection check. If peerSession is null, this
            // throws into the outer handler, which logs and returns.
            TrackerClient tracker = peerSession.getTrackerClient();
            FileRequestStore requestStore = peerSession.getFileRequestStore();
            EventBus2 eventBus = peerSession.getEventBus();
            // Both lists are filled only after the lock below is released, so the request store is
            // queried outside the manager's lock.
            ArrayList<MediaSegment> mediaRequestedByPeer = null;
            ArrayList<MediaSegment> mediaRequestedOnPeer = null;

            peerSession.getActiveConnection();
            PeerConnectionWrapper oldConnection;

            // The check and the flag changes run under the manager's lock, so two concurrent
            // disconnects of the same peer cannot both go ahead: the second sees isDisconnecting
            // and returns. A missing connection, or one with no client, also returns at once, and
            // nothing is cleaned up.
            synchronized (this) {
                oldConnection = peerSession.getConnectionRegistry().getConnection(peerID);
                if (oldConnection != null && oldConnection.getClient() != null && !oldConnection.isDisconnecting()) {
                    oldConnection.setDisconnecting(true);
                    oldConnection.setConnected(false);
                } else
                    return;
            }

            // The role strings "server" and "client" select the two request lists and are reused
            // by the matching emits and removals below.
            mediaRequestedByPeer = requestStore.getRequests("server", peerID);
            mediaRequestedOnPeer = requestStore.getRequests("client", peerID);

            // Requests from peer
            try {
                // Each request emits a stopped/cancelled status carrying its creation date, the
                // current time and its start time, and is then removed from the store. An
                // exception mid-loop skips the rest of this list but not the client list that
                // follows.
                if (mediaRequestedByPeer != null && !mediaRequestedByPeer.isEmpty()) {
                    for (MediaSegment request : mediaRequestedByPeer) {
                        eventBus.getEmitter().dispatchFileRequestStatusByDate("fileRequestStatus", "stopped", "cancelled", "server", peerID, request.getStreamId(), request.getCreatedAt(), new Date(), request.getStartedAt());
                        requestStore.removeRequest("server", peerID, request.getStreamId());
                    }
                }
            } catch (Exception e) {
                Logger4.error(tag, "Error while emitting stopped/cancelled for requests server with peer " + peerID + ": "
                        + e.getMessage());
            }
            // Requests on peer
            try {
                if (mediaRequestedOnPeer != null && !mediaRequestedOnPeer.isEmpty()) {
                    for (MediaSegment request : mediaRequestedOnPeer) {
                        // Same as the server loop, except the last argument is the bytes loaded
                        // rather than a start time.
                        eventBus.getEmitter().dispatchFileRequestStatusByDate("fileRequestStatus", "stopped", "cancelled", "client", peerID, request.getStreamId(), request.getCreatedAt(), new Date(), request.getBytesLoaded());
                        requestStore.removeRequest("client", peerID, request.getStreamId());
                    }
                }
            } catch (Exception e) {
                Logger4.error(tag, "Error while emitting stopped/cancelled for requests client with peer " + peerID + ": "
                        + e.getMessage());
            }

            // Close peer connection / data channel
            try {
                // oldConnection is non-null here, because the synchronized block returned
                // otherwise.
                oldConnection.close();
            } catch (Exception e) {
                Logger4.error(tag, "Error while closing DataChannel/PeerConnection for peer " + peerID + ": "
                        + e.getMessage());
            }

            // Remove from requests / abonnements
            try {
                // Both removals share one try, so an exception from the request manager skips the
                // subscription manager's removal.
                if (this.peerSession != null && this.peerSession.getRequestManager() != null)
                    this.peerSession.getRequestManager().removePeer(peerID);
                if (this.peerSession != null && this.peerSession.getSubscriptionManager() != null)
                    this.peerSession.getSubscriptionManager().removePeer(peerID);
            } catch (Exception e) {
                Logger4.error(tag, "Error while removing peer from requests/abonnements for peer " + peerID + ": "
                        + e.getMessage());
            }

            // Remove from callback list
            try {
                if (this.peerSession != null) {
                    WebRtcMessageHandler callBackHandler = this.peerSession.getMessageHandler();
                    if (callBackHandler != null)
                        callBackHandler.removePeer(peerID);
                }
            } catch (Exception e) {
                Logger4.error(tag, "Error while removing peer from callback list " + peerID + ": " + e.getMessage());
            }

            // Remove video subscription
            try {
                if (this.peerSession != null) {
                    SendVideoData sendDataWorker = peerSession.getVideoSender();
                    if (sendDataWorker != null)
                        sendDataWorker.removeSubscription(peerID);
                }
            } catch (Exception e) {
                Logger4.error(tag, "Error while removing video subscription for peer " + peerID + ": " + e.getMessage());
            }

            // Only JSONException is caught here. Any other exception from tracker.send falls to
            // the outer handler, which returns before the registry removal.
            JSONObject peerDisconnectedNotification = new JSONObject();
            try {
                peerDisconnectedNotification.put("remotePeerID", peerID);
                peerDisconnectedNotification.put("status", "disconnected");
                tracker.send(peerDisconnectedNotification);
            } catch (JSONException e) {
                Logger4.error(tag, "Error while sending disconnect message : " + e.getMessage());
            }
        } catch (Exception e) {
            // Any exception that reaches this handler ends the method, so the connection stays in
            // the registry.
            Logger4.error(tag, "Error while disconnecting to other peer " + e.getMessage() + " Trace:"
                    + Log.getStackTraceString(e));
            return;
        }

        // Remove the connection from the registry
        try {
            // Removal comes last, after the early-return paths, so a peer that was absent or
            // already disconnecting is never removed by this call. Failures are ignored.
            this.peerSession.getConnectionRegistry().removeConnection(peerID);
        } catch (Exception e) {
        }
    }

    /**
     * get the iceServers known from the PeersConnectionManager
     *
     * @return array of the ice servers
     */
    public ArrayList<IceServer> getIceServers() {
        // Returns the field itself, not a copy. A caller holding it keeps the old list after
        // parseIceServers replaces the field, and after release this returns null.
        try {
            return this.iceServers;
        } catch (Exception e) {
            Logger4.error(LogTags.PEERS, "Error accessing ice servers: " + e.getMessage());
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Release peersConnectionManager
     */
    public void release() {
        try {
            if (this.peerSession != null && this.peerSession.getConnectionRegistry() != null) {
                // The keys are copied first because disconnectPeer removes entries from the
                // registry map while the loop runs.
                ArrayList<String> keys = new ArrayList<>(this.peerSession.getConnectionRegistry().getConnections().keySet());
                for (String peerID : keys) {
                    this.disconnectPeer(peerID);
                }
            }
            // Once the field is null, getIceServers returns null until parseIceServers installs a
            // new list.
            if (iceServers != null) {
                iceServers.clear();
                iceServers = null;
            }
            this.active = false;
            this.peerSession = null;
        } catch (Exception e) {
            String tag = LogTags.PEERS;
            ReleaseErrorLogWriter.log(e, new StringBuilder("Error during PeersConnectionManager release: "), tag);
        }
    }

    /**
     * Set if the PeersConnectionManager is active or not. Allows to know if it's usable or not
     *
     * @param active wanted active flag
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Handling of a transfer message received from another peer
     *
     * @param transferData data received
     */
    public void handleTransferMessage(JSONObject transferData) {
        String askingPeerID = "";
        try {
            // If askingPeerID is missing, the error is logged and processing continues with the
            // empty default.
            askingPeerID = transferData.getString("askingPeerID");
            Logger4.debug(LogTags.PEERS, "Transfer message received from  " + askingPeerID);
        } catch (JSONException e) {
            Logger4.error(LogTags.PEERS, "Error while parsing asking peerID in transfer : " + e.getMessage());
            e.printStackTrace();
        }
        // A missing wrapper, or one without a client, is treated as having no live connection and
        // may start a new one. Otherwise the message updates the existing connection.
        PeerConnectionWrapper peerConnectionWrapper = this.peerSession.getConnectionRegistry().getConnection(askingPeerID);
        if (peerConnectionWrapper == null || peerConnectionWrapper.getClient() == null) {
            if (transferData.has("description")) {
                JSONObject descriptionObject;
                try {
                    descriptionObject = transferData.getJSONObject("description");
                    // An answer for a peer with no connection is dropped, as there is no local
                    // connection for it to complete. Any other type goes on to create a
                    // connection, and so does a missing type, which is logged first.
                    if (descriptionObject.getString("type").equals("answer"))
                        return;
                } catch (JSONException e) {
                    Logger4.error(LogTags.PEERS, "Error while checking for answer : " + e.getMessage());
                    e.printStackTrace();
                }

                try {
                    PeerConnectionHandler handler = new PeerConnectionHandler(peerSession, askingPeerID);
                    // joinDate is read as milliseconds since the epoch. A missing value gives the
                    // epoch itself.
                    Date date = new Date(transferData.optLong("joinDate", 0L));
                    Logger4.trace(LogTags.PEERS, "Join date parse in transfer received : " + date);
                    // The absent-value defaults are sameIP 0, sameCountry 1, sameRegion 0 and
                    // sameCity 0. A missing sdp throws while the arguments are evaluated, so
                    // createConnection is not called.
                    handler.createConnection(false, askingPeerID, date, transferData.optInt("sameIP", 0), transferData.optInt("sameCountry", 1), transferData.optInt("sameRegion", 0), transferData.optInt("sameCity", 0), transferData.getJSONObject("description").getString("sdp"));
                } catch (JSONException e) {
                    Logger4.error(LogTags.PEERS, "Error parsing JSON in transfer received : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } else {
            if (peerConnectionWrapper.getClient() != null) {
                if (transferData.has("description")) {
                    Logger4.trace(LogTags.PEERS, "Treating description received from other peer");
                    // These defaults let a malformed description fall through: type stays empty
                    // and the answer branch below is skipped.
                    JSONObject description = new JSONObject();
                    String type = "";
                    // get JSON description
                    try {
                        description = transferData.getJSONObject("description");
                        type = description.getString("type");
                    } catch (JSONException e) {
                        Logger4.error(LogTags.PEERS, "Error while parsing received description : " + e.getMessage());
                    }

                    // Only answers are applied to an existing connection; any other description
                    // type is ignored here. The SDP becomes the remote description, and the
                    // observer only logs the result.
                    if (peerConnectionWrapper.getClient().getPeerConnection() != null && type.equals("answer")) {
                        try {
                            String sdp = description.getString("sdp");
                            SessionDescription remoteSDP = new SessionDescription(SessionDescription.Type.ANSWER, sdp);

                            // The create callbacks are empty because this observer is passed only
                            // to setRemoteDescription.
                            SdpObserver sdpObserver = new SdpObserver() {
                                @Override
                                public void onCreateSuccess(SessionDescription sessionDescription) {
                                }

                                @Override
                                public void onSetSuccess() {
                                    Logger4.trace(LogTags.PEERS, "Set Answer description was successful");
                                }

                                @Override
                                public void onCreateFailure(String s) {
                                }

                                @Override
                                public void onSetFailure(String s) {
                                    Logger4.error(LogTags.PEERS, "Failed to set Answer description error:" + s);
                                }
                            };

                            try{
                                // A runtime error from setRemoteDescription is caught here,
                                // separately from the JSON catch around it, so each failure logs
                                // its own message.
                                peerConnectionWrapper.getClient().getPeerConnection().setRemoteDescription(sdpObserver, remoteSDP);
                            }catch (Exception e) {
                                Logger4.error(LogTags.PEERS, "Error during setRemoteDescription from answer received : " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            Logger4.error(LogTags.PEERS, "Error during Sdp creation from answer received : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

                // The description, candidate and status keys are checked independently, so one
                // message can carry several of them, and they are applied in that order.
                if (transferData.has("candidate")) {
                    Logger4.trace(LogTags.PEERS, "Treating candidate data received from transfer");
                    try {
                        JSONObject candidate = transferData.getJSONObject("candidate");
                        peerConnectionWrapper.getClient().addRemoteIceCandidate(candidate);
                    } catch (JSONException e) {
                        Logger4.error(LogTags.PEERS, "Error while adding ICE candidate");
                        e.printStackTrace();
                    }
                }

                if (transferData.has("status")) {
                    Logger4.trace(LogTags.PEERS, "Treating status data from transfer");
                    //if peer is disconnected, disconnect on my side too
                    try {
                        if (transferData.getString("status").equals("disconnected")) {
                            // The peer id is read again from the message and is the same peer
                            // whose connection was found above.
                            disconnectPeer(transferData.getString("askingPeerID"));
                        }
                    } catch (JSONException e) {
                        Logger4.error(LogTags.PEERS, "Error while treating status data");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Parse the tracker ICE servers answer
     *
     * @param iceReceived JSON ICE servers received
     */
    public void parseIceServers(JSONObject iceReceived) {
        // Entries are built into a local list, and this.iceServers is assigned only after the
        // whole array is read. A JSON error anywhere, such as an entry without urls, leaves the
        // previous list in place, while a failure building one URL only drops that URL.
        ArrayList<IceServer> iceServers = new ArrayList<IceServer>();
        try {
            JSONArray data = iceReceived.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject iceServer = data.getJSONObject(i);

                JSONArray urls = iceServer.getJSONArray("urls");

                String user = "";
                String pwd = "";
                // if the iceServers array contains user and credentials
                if (iceServer.has("username") && iceServer.has("password")) {
                    user = iceServer.getString("username");
                    pwd = iceServer.getString("password");

                    int nbUrls = urls.length();
                    for (int j = 0; j < nbUrls; j++) {
                        String currentUrl = urls.getString(j);
                        try {
                            iceServers.add(IceServer.builder(currentUrl).setUsername(user).setPassword(pwd).createIceServer());
                        } catch (Exception e) {
                            Logger4.error(LogTags.PEERS, "Error creating ICE server with credentials for URL " + currentUrl + ": " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } else {
                    // no username and password for these servers
                    int nbUrls = urls.length();
                    for (int j = 0; j < nbUrls; j++) {
                        String currentUrl = urls.getString(j);
                        try {
                            iceServers.add(IceServer.builder(currentUrl).createIceServer());
                        } catch (Exception e) {
                            Logger4.error(LogTags.PEERS, "Error creating ICE server for URL " + currentUrl + ": " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
            // An empty data array installs an empty list, which removes the default STUN servers.
            this.iceServers = iceServers;
        } catch (Exception e) {
            String tag = LogTags.PEERS;
            ErrorLogWriter.log(e, new StringBuilder("Error parsing iceServers from tracker : "), tag);
        }
    }

}
