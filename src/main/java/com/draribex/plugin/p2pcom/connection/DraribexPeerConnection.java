/*
 * Sets up and drives one WebRTC peer connection to a single remote peer, whose id is fixed at
 * construction. Negotiation messages go out through the tracker, and incoming ones come back
 * through createConnection and addRemoteIceCandidate. On the offering side, connect calls
 * createConnection(true), which creates an ordered data channel and sends the local offer with
 * proximity fields. On the answering side, createConnection(false) applies the received offer and
 * sends an answer; the data channel then arrives through onDataChannel. Whenever a data channel is
 * set, manageDataChannel wraps it in a MessageQueue, and release tears down the observer and the
 * factory.
 */
package com.draribex.plugin.p2pcom.connection;

import android.content.Context;

import com.draribex.plugin.p2pcom.message.MessageQueue;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.p2pcom.tracker.Tracker;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;

/**
 * This class is responsible for managing the local WebRTC peer connection to the peers.
 * It implements the PeerConnection.Observer interface.
 * The data channel is used for the communication between the peers.
 * <p>
 * It handles the offer/answer process, forwards the ICE candidates and the local description
 * to the tracker, and manages the data channel.
 */
public class DraribexPeerConnection implements org.webrtc.PeerConnection.Observer {
    /**
     * Proximity values and join time are stored only by connect; createConnection receives its own
     * copies as parameters and does not read these fields.
     */
    Date joinDate;
    int sameIP;
    int sameCountry;
    int sameRegion;
    int sameCity;
    PeerListStorage peerListStorage;
    /**
     * Holds the observer most recently made by createDataChannelObserver, replaced on each call,
     * and stays null if creation threw. Both release and onIceConnectionChange release it when
     * set.
     */
    DraribexDataChannelObserver dataChannelObserver;
    MyLogger logger;
    P2PFactory p2pFactory;
    /**
     * The WebRTC PeerConnection object used to establish a connection between the local peer and the remote peer.
     */
    private PeerConnection peerConnection;
    /**
     * The DataChannel object associated with the local peer connection.
     */
    private DataChannel dataChannel;
    /**
     * The MessageQueue object responsible for handling messages transmitted over the data channel.
     */
    private MessageQueue messageQueue;

    /** The PeerConnectionFactory instance used for the PeerConnection creation. */
    private PeerConnectionFactory peerConnectionFactory = null;

    /**
     * Remote peer id used for logging, peer list lookups, the MessageQueue and the tracker
     * payloads of ICE candidates.
     */
    private final String peerId;

    /**
     * Builds a WebRTC factory owned by this instance; because the field starts as null, the guard
     * below always passes here. The WebRTC logging switches called below are static, so the last
     * constructed instance decides the native log level for the process.
     */
    public DraribexPeerConnection(P2PFactory p2pFactory, Context context, String peerId) {
        this.p2pFactory = p2pFactory;
        peerListStorage = this.p2pFactory.getPeerListStorage();
        logger = this.p2pFactory.myLogger();
        this.peerId = peerId;

        if (peerConnectionFactory == null) {
            try {
                // Native WebRTC must be initialized with an Android context before a
                // PeerConnectionFactory can be built. A failure here is logged and leaves the
                // factory null, so later createConnection calls throw inside their try blocks and
                // return without a connection.
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());

                peerConnectionFactory = PeerConnectionFactory.builder().createPeerConnectionFactory();

                // A plugin log level of 3 or more turns on verbose native output with threads and
                // timestamps; any lower level, or no logger, silences native logging with LS_NONE.
                if (p2pFactory.factoryDraribex().getMyLogger() != null && p2pFactory.factoryDraribex().getMyLogger().getLevel() >= 3) {
                    Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
                    Logging.enableLogThreads();
                    Logging.enableLogTimeStamps();
                } else {
                    Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
                }
            } catch (Exception e) {
                MyLogger.error(C.WEBRTC, "Error initializing PeerConnectionFactory for peer " + peerId + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the new observer and also stores it in dataChannelObserver, so it can be released
     * later. It returns null on failure, and that null is then passed to registerObserver by the
     * callers.
     */
    private DraribexDataChannelObserver createDataChannelObserver() {
        try {
            return dataChannelObserver = new DraribexDataChannelObserver(peerId, p2pFactory, this);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error creating DataChannelObserver for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies a candidate sent by the remote peer, reading the same three keys that onIceCandidate
     * writes for local candidates. The peer connection must already exist; otherwise the call
     * throws, and the error is only logged.
     */
    public void addRemoteIceCandidate(JSONObject payload) {
        try {
            String sdpMid = payload.getString("sdpMid");
            int sdpMLineIndex = payload.getInt("sdpMLineIndex");
            String sdp = payload.getString("candidate");

            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
            peerConnection.addIceCandidate(iceCandidate);
            MyLogger.debug(C.WEBRTC, "Success in adding remote ice candidate");
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "WEBRTC Error adding remote ice candidate : " + e.getMessage());
        }
    }

    /**
     * Entry point for the offering side. It does nothing when the peer list already marks this
     * peer as connected, so repeated calls do not open a second connection. It passes a null offer
     * because the offerer creates the SDP itself.
     */
    public void connect(Date joinDate, int sameIP, int sameCountry, int sameRegion, int sameCity) {
        try {
            MyLogger.infos(C.WEBRTC, "Initiating connection with peer : " + peerId);

            OtherPeerInfosStorage peerInList = peerListStorage.getPeerFromList(peerId);
            if (peerInList != null && peerInList.isConnected()) {
                return;
            }

            this.joinDate = joinDate;
            this.sameIP = sameIP;
            this.sameCountry = sameCountry;
            this.sameRegion = sameRegion;
            this.sameCity = sameCity;

            createConnection(true, peerId, joinDate, sameIP, sameCountry, sameRegion, sameCity, null);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error connecting to peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * With isOffer true, this builds the connection and data channel and sends a local offer;
     * offer is ignored. With isOffer false, offer must hold the remote SDP text, and an answer is
     * produced and sent. Proximity values and joinDate travel only in the offer payload, and
     * joinDate must be non-null there, since its getTime is called when the offer is sent.
     */
    public void createConnection(boolean isOffer, String remoteUUID, Date joinDate, int sameIP, int sameCountry, int sameRegion, int sameCity, String offer) {
        Tracker tracker = p2pFactory.tracker();

        // Blacklisted peers are rejected before any native object is created, so no connection or
        // peer list entry is made for them.
        if(p2pFactory.getBlackListStorage().hasInBlacklist(remoteUUID)){
            MyLogger.debug(C.WEBRTC, "Connection requested to an unreliable peer. Request ignored: " + remoteUUID);
            return;
        }

        if (isOffer) {
            try {
                peerConnection = peerConnectionFactory.createPeerConnection(p2pFactory.getPeersConnectionManager().getIceServers(), this);

                DataChannel.Init dcInit = new DataChannel.Init();
                // Ordered delivery makes messages arrive in the order they were sent on this
                // channel.
                dcInit.ordered = true;
                Assertions.checkNotNull(peerConnection);
                // The channel label is the remote peer's id. Only the offerer creates a channel;
                // the answerer receives it through onDataChannel.
                dataChannel = peerConnection.createDataChannel(remoteUUID, dcInit);
                dataChannel.registerObserver(createDataChannelObserver());

                peerListStorage.addOrUpdateInList(remoteUUID, joinDate, sameIP, sameCountry, sameRegion, sameCity);
                // The peer list entry is keyed by remoteUUID, while the connection object is
                // recorded under peerId.
                peerListStorage.updatePeerConnectionInfos(peerId, this);

                // Must run after dataChannel is assigned above, because the MessageQueue is built
                // around the current channel.
                manageDataChannel();
            } catch (Exception e) {
                MyLogger.error(C.WEBRTC, "Error creating PeerConnection/DataChannel for offer with peer " + remoteUUID + ": " + e.getMessage());
                e.printStackTrace();
                return;
            }
        } else {
            try {
                peerConnection = peerConnectionFactory.createPeerConnection(p2pFactory.getPeersConnectionManager().getIceServers(), this);

                peerListStorage.addOrUpdateInList(remoteUUID, joinDate, sameIP, sameCountry, sameRegion, sameCity);
                peerListStorage.updatePeerConnectionInfos(peerId, this);

                // Looked up after addOrUpdateInList so that the check below can tell whether
                // remoteUUID is the only entry.
                OtherPeerInfosStorage peerInList = peerListStorage.getPeerFromList(remoteUUID);
                //If there is nobody else in the room we are alone
                if (peerListStorage.getPeerList().size() == 0 || (peerListStorage.getPeerList().size() == 1 && peerInList == null)) {
                    // Marks this device as first in the group when the list is empty, or when it
                    // holds one entry that is not remoteUUID. For example, a size of 1 with
                    // peerInList non-null does not set the flag.
                    p2pFactory.getPeersConnectionManager().setFirstInGroup(true);
                }
            } catch (Exception e) {
                MyLogger.error(C.WEBRTC, "Error creating PeerConnection for answer with peer " + remoteUUID + ": " + e.getMessage());
                e.printStackTrace();
                return;
            }
        }

        if (isOffer) {
            try {
                MediaConstraints sdpMediaConstraints = new MediaConstraints();
                // Voice activity detection is requested as an optional constraint on the offer.
                sdpMediaConstraints.optional.add(
                        new MediaConstraints.KeyValuePair("VoiceActivityDetection", "true"));

                // The same observer handles both steps. onCreateSuccess calls setLocalDescription
                // with this observer, so the following onSetSuccess sends the offer only after it
                // has been applied locally.
                peerConnection.createOffer(new SdpObserver() {
                    @Override
                    public void onCreateSuccess(org.webrtc.SessionDescription localDesc) {
                        try {
                            MyLogger.trace(C.WEBRTC, "Local offer created : " + localDesc.description);
                            peerConnection.setLocalDescription(this, localDesc);
                        } catch (Exception e) {
                            MyLogger.error(C.WEBRTC, "Error during setLocalDescription from offer created : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSetSuccess() {
                        try {
                            MyLogger.trace(C.WEBRTC, "Local offer set successfully");
                            // Reads the description back from the connection instead of keeping
                            // localDesc, then wraps it as type offer in the tracker payload.
                            org.webrtc.SessionDescription sessionDescription = peerConnection.getLocalDescription();

                            JSONObject sdp = new JSONObject();
                            sdp.put("type", "offer");
                            sdp.put("sdp", sessionDescription.description);
                            JSONObject payload = new JSONObject();
                            payload.put("remotePeerID", remoteUUID);
                            payload.put("description", sdp);
                            payload.put("sameIP", sameIP);
                            payload.put("sameCountry", sameCountry);
                            payload.put("sameRegion", sameRegion);
                            payload.put("sameCity", sameCity);
                            // Sent as milliseconds since the epoch, via Date.getTime.
                            payload.put("joinDate", joinDate.getTime());

                            tracker.transfer(payload);
                        } catch (Exception e) {
                            MyLogger.error(C.WEBRTC, "Error in onSetSuccess for offer: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCreateFailure(String error) {
                        MyLogger.error(C.WEBRTC, "Failed to create local offer error:" + error);
                    }

                    @Override
                    public void onSetFailure(String error) {
                        MyLogger.error(C.WEBRTC, "Failed to set local description error:" + error);
                    }
                }, sdpMediaConstraints);
            } catch (Exception e) {
                MyLogger.error(C.WEBRTC, "Error creating offer for peer " + remoteUUID + ": " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                // Chains answer creation to setting the local description, and only after that set
                // succeeds is an answer payload sent to the tracker. That payload holds just the
                // remote id and the SDP.
                SdpObserver sdpObserverAnswer = new SdpObserver() {
                    @Override
                    public void onCreateSuccess(org.webrtc.SessionDescription localDesc) {
                        try {
                            MyLogger.trace(C.WEBRTC, "Local answer created after offer");
                            peerConnection.setLocalDescription(this, localDesc);
                        } catch (Exception e) {
                            MyLogger.error(C.WEBRTC, "Error during setLocalDescription from answer created : " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSetSuccess() {
                        try {
                            MyLogger.trace(C.WEBRTC, "Set local description after receiving offer was successful");
                            org.webrtc.SessionDescription sessionDescription = peerConnection.getLocalDescription();

                            JSONObject sdp = new JSONObject();
                            sdp.put("type", "answer");
                            sdp.put("sdp", sessionDescription.description);
                            JSONObject payload = new JSONObject();
                            payload.put("remotePeerID", remoteUUID);
                            payload.put("description", sdp);

                            tracker.transfer(payload);
                        } catch (Exception e) {
                            MyLogger.error(C.WEBRTC, "Error in onSetSuccess for answer: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCreateFailure(String error) {
                        MyLogger.error(C.WEBRTC, "Failed to create local answer error:" + error);
                    }

                    @Override
                    public void onSetFailure(String error) {
                        MyLogger.error(C.WEBRTC, "Failed to set description error:" + error);
                    }
                };
                // Observer for applying the remote offer; it only logs, so a failure here shows up
                // solely in the error log.
                SdpObserver sdpObserverRemote = new SdpObserver() {

                    @Override
                    public void onCreateSuccess(org.webrtc.SessionDescription localDesc) {

                    }

                    @Override
                    public void onSetSuccess() {
                        MyLogger.trace(C.WEBRTC, "Setting remote description was successful");
                    }

                    @Override
                    public void onCreateFailure(String error) {

                    }

                    @Override
                    public void onSetFailure(String error) {
                        MyLogger.error(C.WEBRTC, "Failed to setting remote description error:" + error);
                    }
                };

                // The received SDP string is always treated as an OFFER on this path.
                org.webrtc.SessionDescription sessionDescription = new org.webrtc.SessionDescription(
                        org.webrtc.SessionDescription.Type.OFFER, offer);

                MediaConstraints sdpMediaConstraints = new MediaConstraints();
                // The remote offer is applied first, because an answer can only be created against
                // a remote offer.
                peerConnection.setRemoteDescription(sdpObserverRemote, sessionDescription);
                peerConnection.createAnswer(sdpObserverAnswer, sdpMediaConstraints);
            } catch (Exception e) {
                MyLogger.error(C.WEBRTC, "Error creating answer for peer " + remoteUUID + ": " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null until a channel has been created by the offer path, received in onDataChannel,
     * or set through setDataChannel.
     */
    public DataChannel getDataChannel() {
        try {
            return dataChannel;
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error accessing DataChannel for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null after release has disposed the factory.
     */
    public PeerConnectionFactory getFactory() {
        return peerConnectionFactory;
    }

    /**
     * Returns null until createConnection has created the connection or setLocalConnection has set
     * it.
     */
    public PeerConnection getLocalConnection() {
        try {
            return peerConnection;
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error accessing PeerConnection for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null until manageDataChannel has run successfully.
     */
    public MessageQueue getMessageQueue() {
        try {
            return messageQueue;
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error accessing MessageQueue for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any previous queue each time it is called, and binds the new one to whatever
     * dataChannel holds at that moment.
     */
    public void manageDataChannel() {
        try {
            messageQueue = new MessageQueue(p2pFactory, peerId, dataChannel);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error managing DataChannel for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onAddStream(org.webrtc.MediaStream mediaStream) {
    }

    /**
     * On the answering side, the remote peer's channel arrives here. It is adopted only if the
     * peer list has an entry for peerId with a connection recorded; otherwise the peer is
     * disconnected.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel) {
        try {
            OtherPeerInfosStorage peerInList = peerListStorage.getPeerFromList(peerId);
            if (peerInList != null && peerInList.getConnection() != null) {
                this.dataChannel = dataChannel;
                this.dataChannel.registerObserver(createDataChannelObserver());

                ArrayList<HashMap<String, String>> eventInfos = new ArrayList<>();
                HashMap<String, String> mapInfos = new HashMap<>();
                mapInfos.put("modification", "add");
                mapInfos.put("uuid", peerId);
                eventInfos.add(mapInfos);
                // Notifies listeners with a single map saying modification add for this uuid,
                // before the MessageQueue is created.
                p2pFactory.getEvents().getEventsP2PLoader().emit("peerConnectedRefreshed", eventInfos);

                manageDataChannel();
            } else {
                // Without a recorded entry the channel is not kept and no queue is built.
                p2pFactory.getPeersConnectionManager().disconnect(peerId);
            }
            // If there is nobody else in the room, we set this peer as the first in the group
            if (peerListStorage.getPeerList().size() == 0 || (peerListStorage.getPeerList().size() == 1 && peerInList == null))
                p2pFactory.getPeersConnectionManager().setFirstInGroup(true);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onDataChannel for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each local candidate is forwarded to the tracker as soon as it is gathered, keyed by the
     * remote peer id.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject sdp = new JSONObject();
            sdp.put("candidate", iceCandidate.sdp);
            sdp.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            sdp.put("sdpMid", iceCandidate.sdpMid);
            JSONObject payload = new JSONObject();
            payload.put("remotePeerID", peerId);
            payload.put("candidate", sdp);

            p2pFactory.tracker().transfer(payload);
            MyLogger.trace("IceCandidate", "onIceCandidate: " + iceCandidate.sdp + " for peer " + peerId);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Failed to handle onIceCandidate event: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        try {
            MyLogger.trace(C.WEBRTC, "WEBRTC onIceCandidatesRemoved");
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onIceCandidatesRemoved for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onIceConnectionChange(org.webrtc.PeerConnection.IceConnectionState iceConnectionState) {
        try {
            MyLogger.trace(C.WEBRTC, "onIceConnectionChange : " + iceConnectionState);
            // Only the DISCONNECTED and CLOSED states release the data channel observer; every
            // other state is just logged. The connection itself is left open.
            if (iceConnectionState == org.webrtc.PeerConnection.IceConnectionState.DISCONNECTED || iceConnectionState == org.webrtc.PeerConnection.IceConnectionState.CLOSED) {
                if(dataChannelObserver != null)
                    dataChannelObserver.release();
            }
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onIceConnectionChange for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        try {
            MyLogger.trace(C.WEBRTC, "onIceConnectionReceivingChange : " + receiving);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onIceConnectionReceivingChange for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onIceGatheringChange(org.webrtc.PeerConnection.IceGatheringState iceGatheringState) {
        try {
            MyLogger.trace(C.WEBRTC, "onIceGatheringChange : " + iceGatheringState);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onIceGatheringChange for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoveStream(org.webrtc.MediaStream mediaStream) {

    }

    @Override
    public void onRenegotiationNeeded() {
        try {
            MyLogger.trace(C.WEBRTC, "WEBRTC onRenegotiationNeeded");
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onRenegotiationNeeded for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs the interface's default handling before logging the event.
     */
    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        try {
            PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
            MyLogger.trace(C.WEBRTC, "WEBRTC onSelectedCandidatePairChanged : " + event);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onSelectedCandidatePairChanged for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSignalingChange(org.webrtc.PeerConnection.SignalingState signalingState) {
        try {
            MyLogger.trace(C.WEBRTC, "onSignalingChange : " + signalingState);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onSignalingChange for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs the interface's default handling before logging the new state.
     */
    @Override
    public void onStandardizedIceConnectionChange(org.webrtc.PeerConnection.IceConnectionState iceConnectionState) {
        try {
            PeerConnection.Observer.super.onStandardizedIceConnectionChange(iceConnectionState);
            MyLogger.trace(C.WEBRTC, "WEBRTC onStandardizedIceConnectionChange : " + iceConnectionState);
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error in onStandardizedIceConnectionChange for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Releases the observer before disposing the factory, and each step has its own try block so
     * that a failure in the first does not skip the second. Nulling the factory makes a second
     * call skip disposal. After release, createConnection fails inside its try block and creates
     * nothing.
     */
    public void release() {
        try {
            if (dataChannelObserver != null) {
                dataChannelObserver.release();
            }
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error releasing DataChannelObserver for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }

        try {
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error disposing PeerConnectionFactory for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Replaces the channel reference only. No observer is registered and no MessageQueue is
     * rebuilt here; call manageDataChannel for that.
     */
    public void setDataChannel(DataChannel dataChannel) {
        try {
            this.dataChannel = dataChannel;
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error setting DataChannel for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Replaces the connection that addRemoteIceCandidate and the SDP callbacks use from then on.
     */
    public void setLocalConnection(PeerConnection connection) {
        try {
            peerConnection = connection;
        } catch (Exception e) {
            MyLogger.error(C.WEBRTC, "Error setting PeerConnection for peer " + peerId + ": " + e.getMessage());
            e.printStackTrace();
        }
    }
}
