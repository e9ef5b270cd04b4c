/*
 * Runs one WebRTC connection to the remote peer named by peerId and serves as its PeerConnection
 * observer. The offerer enters through connect, which calls createConnection with isOffer true;
 * the answerer calls createConnection with isOffer false and the remote offer SDP. Both register
 * this handler in the PeerRegistry and send the local SDP through the TrackerClient once it is
 * set; ICE candidates go out in onIceCandidate and come in through addRemoteIceCandidate. The
 * offerer creates the data channel, the answerer adopts it in onDataChannel, and each wraps it in
 * a BufferController. Failed or dropped ICE states remove the peer through a single-thread
 * executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class PeerConnectionHandler implements PeerConnection.Observer {
    /**
     * Set by createDataChannelObserver whenever a channel is registered on either side; close
     * closes and clears it before anything else.
     */
    PeerDataChannelObserver dataChannelObserver;
    /**
     * Built in createConnection from the manager's factory and RTC configuration; it is null
     * before that and after close disposes it, so calls that use it fail while it is null.
     */
    private PeerConnection peerConnection;
    /**
     * Created in createConnection on the offer side and taken from onDataChannel on the answer
     * side; close clears it only while peerConnection is still set.
     */
    private DataChannel dataChannel;
    /**
     * Null until initMessageQueue runs, which happens only once a data channel exists, so
     * getMessageQueue can return null early in setup.
     */
    private BufferController messageQueue;
    /**
     * joinDate and the four same-location values are stored only by connect; the answer path
     * passes its values to the registry without keeping them here.
     */
    Date joinDate;
    int sameIp;
    int sameCountry;
    int sameRegion;
    int sameCity;
    PeerManager peerContext;
    PeerRegistry peerRegistry;
    /**
     * Remote peer id, used as the registry key, as the data channel label and as remotePeerID in
     * every message sent to the tracker.
     */
    private final String peerId;
    /**
     * A single thread, so queued peer removals run one at a time in submission order and outside
     * the WebRTC callback that triggered them.
     */
    protected final ExecutorService executor;

    /**
     * Each handler construction calls initPeers and initRegistry on the shared PeerManager and
     * starts its own executor, which close shuts down.
     */
    public PeerConnectionHandler(PeerManager peerContext, String peerId) {
        this.peerContext = peerContext;
        this.peerRegistry = peerContext.getPeerRegistry();
        peerContext.initPeers();
        this.peerId = peerId;
        this.peerContext.initRegistry();

        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Create Data channel Observer
     */
    private PeerDataChannelObserver createDataChannelObserver() {
        // On any failure the error is logged and null is returned, and both callers hand that
        // result straight to registerObserver.
        try {
            this.dataChannelObserver = new PeerDataChannelObserver(this.peerId, this.peerContext, this);
            return this.dataChannelObserver;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error creating DataChannelObserver for peer ").append(peerId).append(": "), LogTags.TAG);
        }
        return null;
    }

    /**
     * Add remote Ice Candidate
     * @param data JSONObject with ice candidate
     */
    public void addRemoteIceCandidate(JSONObject data) {
        // Reads the same three keys that onIceCandidate writes on the other side; a missing key,
        // or a call made before createConnection has set peerConnection, is caught and logged
        // instead of thrown.
        try {
            String sdpMid = data.getString("sdpMid");
            int sdpMLineIndex = data.getInt("sdpMLineIndex");
            String candidate = data.getString("candidate");

            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
            this.peerConnection.addIceCandidate(iceCandidate);
            Logger4.i(LogTags.TAG,"Success in adding remote ice candidate " + candidate);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("WEBRTC Error adding remote ice candidate : "), LogTags.TAG);
        }
    }

    /**
     * Connect to remote peer
     * 
     * @param joinDate  Join date of remote peer
     * @param sameIp    Whether this remote peer has the same IP as local peer.
     * @param sameCountry   Whether this remote peer is from the same country.
     * @param sameRegion    Whether this remote peer is from the same region of the
     *                      country.
     * @param sameCity      Whether this remote peer is from the same city.
     */
    public void connect(Date joinDate, int sameIp, int sameCountry, int sameRegion, int sameCity) {
        try {
            Logger4.d(LogTags.TAG, "Initiating connection with peer : " + this.peerId);

            // A ready registry entry for this peer ends the call, so a repeated connect does not
            // replace a working connection; a missing or not-ready entry goes on to build a new
            // one.
            PeerConnectionWrapper currentPeerConnectionWrapper = this.peerRegistry.getPeer(this.peerId);
            if (currentPeerConnectionWrapper != null && currentPeerConnectionWrapper.isReady()) {
                return;
            }

            // Kept on the handler before the offer is built; createConnection receives the same
            // values as arguments and captures them for the offer message.
            this.joinDate = joinDate;
            this.sameIp = sameIp;
            this.sameCountry = sameCountry;
            this.sameRegion = sameRegion;
            this.sameCity = sameCity;
            createConnection(true, this.peerId, joinDate, sameIp, sameCountry, sameRegion, sameCity, null);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error connecting to peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    /**
     * Create connection
     * @param isOffer Whether if we start establishing the connection or the remote is doing it.
     * @param peerId    PeerId of remote peer
     * @param joinDate  Join date of remote peer
     * @param sameIp    Whether this remote peer has the same IP as local peer.
     * @param sameCountry     Whether this remote peer is from the same country.
     * @param sameRegion    Whether this remote peer is from the same region of the
     *                      country.
     * @param sameCity      Whether this remote peer is from the same city.
     * @param message   Only used for answer
     */
    public void createConnection(boolean isOffer, String peerId, Date joinDate, int sameIp, int sameCountry, int sameRegion, int sameCity, String message) {

        // Fetched before any branch because the SDP observers below send through it later, from
        // WebRTC callbacks.
        TrackerClient trackerClient = this.peerContext.getTrackerClient();

        // Unreliable peers are rejected before any WebRTC object or registry entry is created.
        // From here on the peerId parameter, which shadows the field, drives the check, the
        // registry add and the channel label, while register uses this.peerId.
        if (this.peerContext.getUnreliablePeers().isUnreliable(peerId)) {
            Logger4.i(LogTags.TAG, "Connection requested to an unreliable peer. Request ignored: " + peerId);
            return;
        }

        // The first phase builds the connection and registers it; a failure in either branch
        // reports and returns, so no SDP is produced for a half-built connection.
        if (isOffer) {
            try {
                // Create connection
                this.peerConnection = this.peerContext.peerConnectionFactory
                        .createPeerConnection(this.peerContext.getController().getRtcConfiguration(), this);

                // Ordered delivery makes messages on the channel arrive in the order they were
                // sent.
                DataChannel.Init init = new DataChannel.Init();
                init.ordered = true;
                // A null connection from the factory makes this branch end in the catch below.
                NullChecks.checkNotNull(this.peerConnection);
                // The remote peer id doubles as the channel label.
                this.dataChannel = this.peerConnection.createDataChannel(peerId, init);
                this.dataChannel.registerObserver(createDataChannelObserver());
                // The peer enters the registry only after its channel and observer are set up, so
                // any earlier failure in this branch leaves the registry untouched.
                this.peerRegistry.add(peerId, joinDate, sameIp, sameCountry, sameRegion, sameCity);
                this.peerRegistry.register(this.peerId, this);

                // The offerer's channel exists at this point, so its BufferController is built
                // here; the answerer builds one later in onDataChannel.
                initMessageQueue();
            } catch (Exception e) {
                ErrorReporter.report(e, new StringBuilder("Error creating PeerConnection/DataChannel for offer with peer ").append(peerId).append(": "), LogTags.TAG);
                return;
            }
        } else {
            try {
                // Create connection
                this.peerConnection = this.peerContext.peerConnectionFactory
                        .createPeerConnection(this.peerContext.getController().getRtcConfiguration(), this);
                // The answerer registers the peer before any channel exists; the channel arrives
                // later through onDataChannel.
                this.peerRegistry.add(peerId, joinDate, sameIp, sameCountry, sameRegion, sameCity);
                this.peerRegistry.register(this.peerId, this);
                PeerConnectionWrapper peer = this.peerRegistry.getPeer(peerId);
                // Marks the controller ready when the registry is empty, or when it holds exactly
                // one peer while getPeer for this peerId returns null, as in size 1 with that
                // single entry belonging to another peer.
                if (this.peerRegistry.getPeers().size() == 0
                        || (this.peerRegistry.getPeers().size() == 1 && peer == null)) {
                    this.peerContext.getController().setReady(true);
                }
            } catch (Exception e) {
                ErrorReporter.report(e, new StringBuilder("Error creating PeerConnection for answer with peer ").append(peerId).append(": "), LogTags.TAG);
                return;
            }
        }
        // The second phase exchanges SDP and is reached only when the first phase succeeded.
        if (isOffer) {
            try {
                // One observer serves both createOffer and setLocalDescription, passing itself
                // along, so onCreateSuccess and then onSetSuccess fire for the same offer.
                SdpObserver sdpObserver = new SdpObserver() {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        try {
                            Logger4.v(LogTags.TAG, "Local offer created : " + sessionDescription.description);
                            peerConnection.setLocalDescription(this, sessionDescription);
                        } catch (Exception e) {
                            ErrorReporter.report(e, new StringBuilder("Error during setLocalDescription from offer created : "), LogTags.TAG);
                        }
                    }

                    @Override
                    public void onSetSuccess() {
                        try {
                            Logger4.v(LogTags.TAG, "Local offer set successfully");
                            // Reads the description back from the connection once it is applied
                            // and sends it with the location values and joinDate in milliseconds;
                            // a null joinDate throws here, and the offer is reported instead of
                            // sent.
                            SessionDescription localDescription = peerConnection.getLocalDescription();

                            JSONObject descObj = new JSONObject();
                            descObj.put("type", "offer");
                            descObj.put("sdp", localDescription.description);

                            JSONObject finalObject = new JSONObject();
                            finalObject.put("remotePeerID", peerId);
                            finalObject.put("description", descObj);
                            finalObject.put("sameIP", sameIp);
                            finalObject.put("sameCountry", sameCountry);
                            finalObject.put("sameRegion", sameRegion);
                            finalObject.put("sameCity", sameCity);
                            finalObject.put("joinDate", joinDate.getTime());

                            trackerClient.sendTransfer(finalObject);
                        } catch (Exception e) {
                            ErrorReporter.report(e, new StringBuilder("Error in onSetSuccess for offer: "), LogTags.TAG);
                        }
                    }
                    @Override
                    public void onSetFailure(String s) {
                        Logger4.e(LogTags.TAG, "Failed to set local description error:" + s);
                    }

                    @Override
                    public void onCreateFailure(String s) {
                        Logger4.e(LogTags.TAG, "Failed to create local offer error:" + s);
                    }
                };
                MediaConstraints sdpMediaConstraints = new MediaConstraints();
                // The only constraint on the offer, placed in the optional list, so
                // VoiceActivityDetection is requested rather than required.
                sdpMediaConstraints.optional.add(new MediaConstraints.KeyValuePair("VoiceActivityDetection", "true"));
                peerConnection.createOffer(sdpObserver, sdpMediaConstraints);
            } catch (Exception e) {
                ErrorReporter.report(e, new StringBuilder("Error creating offer for peer ").append(peerId).append(": "), LogTags.TAG);
            }
        } else {
            try {
                // Answer-side counterpart of the offer observer: it applies the created answer as
                // the local description and then sends type answer with only remotePeerID and
                // description, without the location values.
                SdpObserver sdpObserverA = new SdpObserver() {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        try {
                            Logger4.v(LogTags.TAG, "Local answer created after offer");
                            peerConnection.setLocalDescription(this, sessionDescription);
                        } catch (Exception e) {
                            ErrorReporter.report(e, new StringBuilder("Error during setLocalDescription from answer created : "), LogTags.TAG);
                        }
                    }
                    @Override
                    public void onSetSuccess() {
                        try {
                            Logger4.v(LogTags.TAG, "Set local description after receiving offer was successful");
                            SessionDescription localDescription = peerConnection.getLocalDescription();

                            JSONObject descObj = new JSONObject();
                            descObj.put("type", "answer");
                            descObj.put("sdp", localDescription.description);

                            JSONObject finalObject = new JSONObject();
                            finalObject.put("remotePeerID", peerId);
                            finalObject.put("description", descObj);

                            trackerClient.sendTransfer(finalObject);
                        } catch (Exception e) {
                            ErrorReporter.report(e, new StringBuilder("Error in onSetSuccess for answer: "), LogTags.TAG);
                        }
                    }

                    @Override
                    public void onCreateFailure(String s) {
                        Logger4.e(LogTags.TAG, "Failed to create local answer error:" + s);
                    }

                    @Override
                    public void onSetFailure(String s) {
                        Logger4.e(LogTags.TAG, "Failed to set description error:" + s);
                    }
                };
                // Observer for setRemoteDescription only; a set call does not use the create
                // callbacks, so they are left empty.
                SdpObserver sdpObserver = new SdpObserver() {
                    @Override
                    public void onCreateFailure(String error) {
                    }
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                    }
                    @Override
                    public void onSetFailure(String s) {
                        Logger4.e(LogTags.TAG, "Failed to setting remote description error:" + s);
                    }
                    @Override
                    public void onSetSuccess() {
                        Logger4.v(LogTags.TAG, "Setting remote description was successful");
                    }
                };
                // message carries the raw SDP text of the remote offer, wrapped here as type
                // OFFER.
                SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.OFFER,
                        message);
                MediaConstraints sdpMediaConstraints = new MediaConstraints();
                // The remote offer is applied before createAnswer is called, since an answer can
                // only be generated against a remote offer; createAnswer is issued without waiting
                // for the set callback.
                peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
                peerConnection.createAnswer(sdpObserverA, sdpMediaConstraints);
            } catch (Exception e) {
                ErrorReporter.report(e, new StringBuilder("Error creating answer for peer ").append(peerId).append(": "), LogTags.TAG);
            }
        }
    }

    /**
     * Null before the channel is created or adopted, and again after close.
     */
    public DataChannel getDataChannel() {
        try {
            return this.dataChannel;
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error accessing DataChannel for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
        return null;
    }

    /**
     * Null before createConnection and after close has disposed the connection.
     */
    public PeerConnection getPeerConnection() {
        try {
            return this.peerConnection;
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error accessing PeerConnection for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
        return null;
    }
    /**
     * Null until initMessageQueue has run.
     */
    public BufferController getMessageQueue() {
        try {
            return this.messageQueue;
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error accessing MessageQueue for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
        return null;
    }

    /**
     * Wraps whatever dataChannel holds at call time, so it has to follow channel creation on the
     * offer side or adoption on the answer side; a later call replaces the previous
     * BufferController.
     */
    public void initMessageQueue() {
        try {
            this.messageQueue = new BufferController(this.peerContext, this.peerId, this.dataChannel);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error managing DataChannel for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    /**
     * Teardown runs observer first, then channel, then connection, then executor, and each step
     * has its own try, so a failure in one still lets the rest run.
     */
    public void close() {
        try {
            if (this.dataChannelObserver != null) {
                this.dataChannelObserver.close();
                this.dataChannelObserver = null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error releasing DataChannelObserver for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }

        try {
            // The channel is unregistered and closed only while the connection has not yet been
            // disposed.
            if (this.peerConnection != null && this.dataChannel != null) {
                this.dataChannel.unregisterObserver();
                this.dataChannel.close();
                this.dataChannel = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error closing DataChannel for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }

        try {
            if (this.peerConnection != null) {
                this.peerConnection.dispose();
                this.peerConnection = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error closing PeerConnection for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }


        try {
            // Gives queued peer removals up to two seconds to finish before the remaining tasks
            // are cut off; an interruption or any other error here is ignored.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown(); // Initiate an orderly shutdown
                if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                    Logger4.i("DataChannel", "Executor did not terminate in the specified time.");
                    executor.shutdownNow(); // Force shutdown
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Media stream callbacks do nothing, since this handler works through a data channel.
     */
    @Override
    public void onAddStream(MediaStream mediaStream) {
    }

    /**
     * On the answer side this delivers the channel the offerer created. It is adopted only when
     * the registry wrapper for this peer does not yet have a data channel; otherwise the peer is
     * removed.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel) {
        try {
            PeerConnectionWrapper peer = this.peerRegistry.getPeer(this.peerId);
            if (peer != null && peer.getDataChannel() == null) {
                this.dataChannel = dataChannel;
                dataChannel.registerObserver(createDataChannelObserver());
                // Announces the new connection as peerConnectedRefreshed with one entry:
                // modification add, with this peer's id as uuid.
                ArrayList<HashMap<String, String>> uuidsMap = new ArrayList<>();
                HashMap<String, String> args = new HashMap<>();
                args.put("modification", "add");
                args.put("uuid", this.peerId);
                uuidsMap.add(args);
                this.peerContext.getEvents().getSender().send("peerConnectedRefreshed", uuidsMap);
                // The answerer's BufferController is built only after the adopted channel has its
                // observer.
                initMessageQueue();
            } else {
                this.peerContext.getController().removePeer(this.peerId);
            }
            // Same ready rule as the answer path in createConnection, where peer is the lookup
            // made before the channel was adopted.
            if (this.peerRegistry.getPeers().isEmpty() || (this.peerRegistry.getPeers().size() == 1 && peer == null)) {
                this.peerContext.getController().setReady(true);
            }

        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onDataChannel for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    /**
     * Every locally gathered candidate is relayed through the tracker under remotePeerID, with the
     * candidate, sdpMLineIndex and sdpMid keys that addRemoteIceCandidate reads on the other side.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject candidateObj = new JSONObject();
            candidateObj.put("candidate", iceCandidate.sdp);
            candidateObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            candidateObj.put("sdpMid", iceCandidate.sdpMid);

            JSONObject finalObject = new JSONObject();
            finalObject.put("remotePeerID", this.peerId);
            finalObject.put("candidate", candidateObj);
            TrackerClient trackerClient = this.peerContext.getTrackerClient();
            trackerClient.sendTransfer(finalObject);
            Logger4.v("IceCandidate",
                    "onIceCandidate: " + iceCandidate.sdp + " for peer " + this.peerId);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Failed to handle onIceCandidate event: "), LogTags.TAG);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        try {
            Logger4.v(LogTags.TAG, "WEBRTC onIceCandidatesRemoved");
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onIceCandidatesRemoved for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        try {
            Logger4.v(LogTags.TAG,
                    "onIceConnectionChange : " + iceConnectionState + " Peer: " + this.peerId + " Thread: " + Thread.currentThread().getName());
            // Disconnected, closed and failed all lead to removePeer, queued on the executor
            // instead of running inside this WebRTC callback; once close has shut the executor
            // down, execute throws and the exception is reported.
            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED ||
                    iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        peerContext.getController().removePeer(peerId);
                    }
                });
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        peerContext.getController().removePeer(peerId);
                    }
                });
            }
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onIceConnectionChange for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    /**
     * This and the other gathering, signaling and renegotiation callbacks only log the new state.
     */
    @Override
    public void onIceConnectionReceivingChange(boolean bool) {
        try {
            Logger4.v(LogTags.TAG, "onIceConnectionReceivingChange : " + bool);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onIceConnectionReceivingChange for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        try {
            Logger4.v(LogTags.TAG, "onIceGatheringChange : " + iceGatheringState);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onIceGatheringChange for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
    }

    @Override
    public void onRenegotiationNeeded() {
        try {
            Logger4.v(LogTags.TAG, "WEBRTC onRenegotiationNeeded");
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error in onRenegotiationNeeded for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        try {
            // Runs the interface's default behavior first, then logs the new pair.
            PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
            Logger4.v(LogTags.TAG, "WEBRTC onSelectedCandidatePairChanged : " + event);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error in onSelectedCandidatePairChanged for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        try {
            Logger4.v(LogTags.TAG, "onSignalingChange : " + signalingState);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onSignalingChange for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        try {
            // Same pattern as above: the interface default runs first, then a log line.
            PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
            Logger4.v(LogTags.TAG, "WEBRTC onStandardizedIceConnectionChange : " + newState + " Peer: " + this.peerId);
        } catch (Exception e) {
            ErrorReporter.report(e, new StringBuilder("Error in onStandardizedIceConnectionChange for peer ").append(this.peerId).append(": "), LogTags.TAG);
        }
    }
}
