/*
 * Keeps one WebSocket session to a tracker picked from a rotating list, reacts to the tracker's
 * JSON messages and sends requests back over the same socket. connect reads trackers at
 * trackerIndex (clamped to 0), may append the session tag, and opens the socket with this instance
 * passed along with the request. The open callback sets connected and resets the backoff, while
 * the close and failure callbacks set readyToConnect and advance trackerIndex with wraparound. The
 * text callback dispatches on the "type" field: uuid names this peer and sends init, groupResponse
 * rebuilds peer connections, params updates shared settings and trackerList replaces the rotation.
 * Every send method first checks that webSocket is non-null, and each adds its own checks on
 * connected, initSent or activation.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerClient extends lje {

    PeerManager controller;
    /**
     * Tracker URLs tried in turn; it starts with the default tracker, and a trackerList message
     * replaces it wholesale but refills it with the default if the new list comes out empty.
     */
    List<String> trackers;
    String videoId;
    String clientId;
    String defaultTracker;
    /**
     * Position in trackers for the next connect; a trackerList message sets it to -1, which the
     * next close or failure moves to 0, and connect clamps it with Math.max.
     */
    int trackerIndex = 0;
    /**
     * Set only by the open callback and cleared on close, failure and disconnect; analytics, logs,
     * transfers and group requests are sent only while it is true.
     */
    boolean connected = false;
    int lastStatus;
    /**
     * True only after the init reply to a uuid message was sent without an exception; it is reset
     * on every open, and group requests and leaveGroup wait for it.
     */
    boolean initSent;
    /**
     * Null until connect assigns it, and null again after disconnect; each send method checks it
     * before writing.
     */
    ije webSocket;
    /**
     * True when a new connect attempt may start; close, failure, disconnect and the early returns
     * in connect set it, and connect clears it just before building the socket.
     */
    boolean readyToConnect;
    /**
     * Starts at 0.5, doubles on each close up to maxBackoff and returns to 0.5 on open; successive
     * closes give 0.5, 1, 2, 4, 8, then 10 (16 capped).
     */
    double backoffDelay;
    int maxBackoff;
    /**
     * Two minutes in milliseconds (120000); once this long has passed since a playbackManagement
     * message, connect clears playbackManaged.
     */
    private final int playbackTimeout = 2 * 60 * 1000;
    /**
     * Time the last playbackManagement message arrived; it stays null until the first one.
     */
    private Date playbackDate;
    /**
     * While true, connect returns early without opening a socket; it is only cleared in connect
     * after playbackTimeout has passed.
     */
    private boolean playbackManaged;


    // The tracker connection is closing: move to the next tracker and increase the backoff
    @Override
    public void b(ije webSocket, int code, String reason) {
        try {
            connected = false;
            readyToConnect = true;
            // Round-robin with wraparound: with three trackers, index 2 becomes 3 and wraps to 0,
            // and the -1 left by a trackerList becomes 0.
            trackerIndex++;
            if (trackerIndex >= trackers.size()) {
                trackerIndex = 0;
            }
            // Capped doubling: from 8 the next value is min(16, 10) = 10, and it stays at 10 on
            // later closes until an open resets it.
            backoffDelay = Math.min(2 * backoffDelay, maxBackoff);
            webSocket.c(1000, null);
            Logger4.debug(LogTags.TAG, "Closing websocket : " + code + " " + reason);
        } catch(Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error in onClosing: "), LogTags.TAG);
        }
    }

    // The tracker connection failed: move to the next tracker
    @Override
    public void c(ije webSocket, Throwable t, Response response) {
        try {
            connected = false;
            readyToConnect = true;
            // Same wraparound as the close path, but backoffDelay is left unchanged on a failure.
            trackerIndex++;
            if (trackerIndex >= trackers.size()) {
                trackerIndex = 0;
            }
            // Only the logged text depends on whether the throwable carries a message; the state
            // changes above happen either way.
            if (t.getMessage() != null) {
                Logger4.error(LogTags.TAG, "FAILED TO CONNECT TO TRACKER : " + t.getMessage() + " " + response);
            } else {
                Logger4.error(LogTags.TAG, "Connection closed, reconnecting to the appropriate controller.");
            }
        } catch(Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error in onFailure: "), LogTags.TAG);
        }
    }

    // Text message received from the tracker
    @Override
    public void e(ije webSocket, String text) {
        try {
            // Text that is not JSON, or a message without a string type, raises JSONException; the
            // outer catch logs it and the message is dropped.
            JSONObject message = new JSONObject(text);
            GeneralSettings generalSettings = controller.getSession().getSettings();
            SessionHolder sharedData = controller.getSession().getSessionHolder();
            PeerConnectionManager connectionManager = controller.getConnectionManager();
            Logger4.debug(LogTags.TAG, "Message received from tracker : " + message.getString("type"));
            switch (message.getString("type")) {
                case "uuid":
                    Logger4.debug(LogTags.TAG, "My uuid : " + message.getString("uuid"));
                    // The uuid becomes this peer's name, which later handlers compare against to
                    // skip entries describing this peer itself.
                    controller.getPeerInfos().setName(message.getString("uuid"));
                    JSONObject o = new JSONObject();
                    o.put("type", "init");
                    o.put("videoID", videoId);
                    o.put("pubKey", "");
                    o.put("clientID", clientId);
                    o.put("sdk", "android");

                    // analyticsVideoID is added only when the setting is non-empty.
                    if(!generalSettings.getAnalyticsVideoId().isEmpty()){
                        o.put("analyticsVideoID", generalSettings.getAnalyticsVideoId());
                    }

                    Logger4.debug(LogTags.TAG, o.toString(4));
                    // initSent becomes true only when the send does not throw; after a failed send
                    // it stays false, which blocks sendGroupRequest and leaveGroup until the next
                    // uuid.
                    try {
                        webSocket.e(o.toString());
                        initSent = true;
                        break;
                    } catch (Exception e) {
                        Logger4.warn(LogTags.TAG, "Error sending init message to tracker: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // Only delete entries naming another peer cause a disconnect; add entries and
                // entries for this peer are ignored.
                case "peerConnectedModif":
                    JSONArray ids1 = message.getJSONArray("list");
                    for (int i = 0; i < ids1.length(); i++) {
                        JSONObject peer = ids1.getJSONObject(i);
                        if (peer.getString("modification").equals("delete")) {
                            if (!peer.getString("uuid").equals(controller.getPeerInfos().getName())) {
                                connectionManager.disconnectPeer(peer.getString("uuid"));
                                Logger4.debug(LogTags.TAG, "Disconnect Peer : " + peer.getString("uuid"));
                            }
                        }
                    }
                    break;
                case "peerDisconnected":
                    controller.getConnectionManager().disconnectPeer(message.getString("uuid"));
                    break;
                // peerList messages are accepted and ignored.
                case "peerList":
                    break;
                case "peerListModif":
                    if (generalSettings.getActivated()) {
                        JSONArray ids2 = message.getJSONArray("list");
                        for (int i = 0; i < ids2.length(); i++) {
                            JSONObject peer = ids2.getJSONObject(i);
                            if (!peer.getString("uuid").equals(controller.getPeerInfos().getName())) {
                                if (peer.getString("modification").equals("add")) {
                                    Date join = new Date(peer.getInt("joinDate"));
                                    boolean sameIP = false;
                                    if (peer.has("sameIP")) {
                                        sameIP = peer.getBoolean("sameIP");
                                    }
                                    boolean sameCountry = false;
                                    if (peer.has("sameCountry")) {
                                        sameCountry = peer.getBoolean("sameCountry");
                                    }
                                    boolean sameRegion = false;
                                    if (peer.has("sameRegion")) {
                                        sameRegion = peer.getBoolean("sameRegion");
                                    }
                                    boolean sameCity = false;
                                    if (peer.has("sameCity")) {
                                        sameCity = peer.getBoolean("sameCity");
                                    }
                                } else {
                                    if (peer.getString("modification").equals("delete")) {

                                    }
                                }
                            }
                        }
                    }
                    break;
                case "transfer":
                    // Transfer messages reach the connection manager only while the session is
                    // activated and are otherwise dropped.
                    if (generalSettings.getActivated()) {
                        controller.getConnectionManager().handleTransferMessage(message);
                    }
                    break;
                case "iceList":
                    Logger4.debug(LogTags.TAG, "Receive ice list from tracker: " + message);
                    JSONObject data = message.getJSONObject("data");
                    // The ICE server data is handed to the connection manager as the nested data
                    // object.
                    controller.getConnectionManager().parseIceServers(data);
                    break;
                case "trackerList":
                    Logger4.debug(LogTags.TAG, "Receive tracker list from tracker: " + message);
                    JSONArray array = message.getJSONArray("data");
                    // The old list is dropped before parsing; an entry that fails to read is
                    // logged and skipped while the others are kept.
                    trackers.clear();
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            this.trackers.add(array.getString(i));
                        } catch (JSONException e) {
                            Logger4.debug(LogTags.TAG,"Error parsing tracker list");
                        }
                    }
                    // The default fallback keeps at least one entry in the list, so connect can
                    // always read index 0.
                    if (trackers.isEmpty()) {
                        Logger4.warn(LogTags.TAG,"Tracker list is empty, going back to default");
                        trackers.add(defaultTracker);
                    }
                    // When we receive a trackerList we need to go back to trackers index 0 when we will reconnect
                    this.trackerIndex = -1;
                    break;
                case "groupResponse":
                    // Group responses are ignored while the session is not activated, so the
                    // peers, tag and request date stay as they were.
                    if (generalSettings.getActivated()) {
                        Logger4.info(LogTags.TAG, "Group response received : " + message.getString("group"));
                        // Update last group request date
                        controller.getSession().getSessionStorage().put("lastGroupRequest", new Date());

                        // Disconnect everything before applying new list
                        for (Map.Entry<String, PeerConnectionWrapper> peer : controller.getPeerRegistry().getPeers().entrySet()) {
                            // Null wrappers in the registry are skipped; every other peer is
                            // disconnected by its own id.
                            PeerConnectionWrapper peerConnection = peer.getValue();
                            if (peerConnection != null) {
                                controller.getConnectionManager().disconnectPeer(peerConnection.getPeerId());
                            }
                        }
                        // Order matters: current peers are disconnected first, then the manager is
                        // set inactive, then the new list is registered and connected.
                        connectionManager.setActive(false);

                        JSONArray ids3 = message.getJSONArray("list");
                        for (int i = 0; i < ids3.length(); i++) {
                            JSONObject peer = ids3.getJSONObject(i);
                            // Entries for this peer and entries whose modification is not add are
                            // skipped; each added peer is registered and then a new handler
                            // connects to it.
                            if (!peer.getString("uuid").equals(controller.getPeerInfos().getName())) {
                                if (peer.getString("modification").equals("add")) {
                                    // joinDate is read as a long and used as epoch milliseconds
                                    // for the Date.
                                    Date join = new Date(peer.getLong("joinDate"));
                                    // Each proximity flag is passed as 1 for true and 0 for false
                                    // or when the key is absent; sameIP true with sameCity missing
                                    // gives 1 and 0.
                                    int sameIP = 0;
                                    if (peer.has("sameIP")) {
                                        sameIP = peer.getBoolean("sameIP") ? 1 : 0;
                                    }
                                    int sameCountry = 0;
                                    if (peer.has("sameCountry")) {
                                        sameCountry = peer.getBoolean("sameCountry") ? 1 : 0;
                                    }
                                    int sameRegion = 0;
                                    if (peer.has("sameRegion")) {
                                        sameRegion = peer.getBoolean("sameRegion") ? 1 : 0;
                                    }
                                    int sameCity = 0;
                                    if (peer.has("sameCity")) {
                                        sameCity = peer.getBoolean("sameCity") ? 1 : 0;
                                    }

                                    controller.getPeerRegistry().register(peer.getString("uuid"), join, sameIP, sameCountry, sameRegion, sameCity);
                                    new PeerConnectionHandler(controller, peer.getString("uuid")).connect(join, sameIP, sameCountry, sameRegion, sameCity);
                                }
                            }
                        }

                        // Apply the received group
                        PeerInfosStorage p = controller.getPeerInfos();
                        // The group tag and the finished flag are set only after every entry in
                        // the list has been processed.
                        p.setTag(message.getString("group"));
                        p.setFinished(true);
                        // If joinDate is missing or not a number, the previous start date is kept
                        // and the rest of the response still applies.
                        try {
                            p.setStartDate(new Date(message.getLong("joinDate")));
                        } catch (Throwable e) {
                            SimpleDateFormat pt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.FRANCE);
                        }
                    }
                    break;
                case "playbackManagement":
                    Logger4.warn(LogTags.TAG, "Playback management received from tracker");
                    playbackManaged = true;
                    // The timestamp starts the two-minute window during which connect refuses to
                    // open a socket.
                    playbackDate = new Date();
                    // The socket is dropped right away; disconnect also sets readyToConnect, but
                    // connect will return early while playbackManaged holds.
                    disconnect();
                    break;
                case "params":
                    Logger4.debug(LogTags.TAG, "Params received" + message.toString());
                    // Each key below is applied only when present, and most also need the expected
                    // JSON type, so a wrong type leaves the current value unchanged.
                    if (message.has("cellularActivated")) {
                        generalSettings.setCellularActivated(message.optBoolean("cellularActivated", generalSettings.getCellularActivated()));
                    }
                    if (message.has("maxUploadPercent")) {
                        // The tracker sends a percentage that is stored as a fraction: 40 becomes
                        // 0.4, and a value that cannot be read as a number falls back to the
                        // current fraction times 100, divided back to the same value.
                        generalSettings.setMaxUploadPercent(message.optDouble("maxUploadPercent", generalSettings.getMaxUploadPercent()*100)/100);
                    }
                    // Any exception from parsing the rules is caught and ignored, so the remaining
                    // params are still applied.
                    if(message.has("prevents") && message.optJSONArray("prevents") != null) {
                        try {
                            generalSettings.parseRules(message.optJSONArray("prevents"));
                        } catch(Exception ex) {

                        }
                    }
                    if(message.has("collection")) {
                        Logger4.info(LogTags.TAG, "Collection used for P2P configuration: " + message.optString("collection"));
                    } else {
                        Logger4.info(LogTags.TAG, "No collection used for P2P configuration");
                    }
                    if(message.has("lowLatency") && message.get("lowLatency") instanceof Boolean) {
                        // lowLatency and the other sharedData keys below are written straight into
                        // the session holder's fields.
                        sharedData.lowLatency = message.getBoolean("lowLatency");
                    }
                    if(message.has("lowLatencyBufferLimit") && message.get("lowLatencyBufferLimit") instanceof Number) {
                        generalSettings.setBufferThresholdMs(message.getDouble("lowLatencyBufferLimit"));
                    }
                    if(message.has("useDirect") && message.get("useDirect") instanceof Boolean) {
                        sharedData.useDirect = message.getBoolean("useDirect");
                    }
                    if(message.has("useReconnectPeers") && message.get("useReconnectPeers") instanceof Boolean) {
                        sharedData.useReconnectPeers = message.getBoolean("useReconnectPeers");
                    }
                    if(message.has("activateAudio") && message.get("activateAudio") instanceof Boolean) {
                        sharedData.activateAudio = message.getBoolean("activateAudio");
                    }
                    if(message.has("checkUrls") && message.get("checkUrls") instanceof Boolean) {
                        generalSettings.setCheckUrls(message.getBoolean("checkUrls"));
                    }
                    if(message.has("ignoreTokenInUrls") && message.get("ignoreTokenInUrls") instanceof String) {
                        generalSettings.setIgnoreTokenInUrls(message.optString("ignoreTokenInUrls", ""));
                    }
                    if(message.has("latencyMalus") && message.get("latencyMalus") instanceof Number) {
                        sharedData.latencyMalus = message.optLong("latencyMalus", 0);
                    }
                    if(message.has("latencyMalusValue") && message.get("latencyMalusValue") instanceof Number) {
                        sharedData.latencyMalusValue = message.optLong("latencyMalusValue", 0);
                    }
                    if(message.has("useLatencyMetric") && message.get("useLatencyMetric") instanceof Boolean) {
                        sharedData.useLatencyMetric = message.getBoolean("useLatencyMetric");
                    }
                    if(message.has("automaticLatencyMalus") && message.get("automaticLatencyMalus") instanceof Boolean) {
                        sharedData.automaticLatencyMalus = message.getBoolean("automaticLatencyMalus");
                    }
                    // Unlike most keys, an absent or non-boolean useSendLogs turns log sending
                    // off; when it is on, the log prefix becomes the client id.
                    if(message.has("useSendLogs") && message.get("useSendLogs") instanceof Boolean) {
                        Logger4.sendLogs = message.getBoolean("useSendLogs");
                        if (Logger4.sendLogs) {
                            Logger4.logPrefix = controller.getSession().getClientId();
                        }
                    } else {
                        Logger4.sendLogs = false;
                    }
                    // Without a numeric forceLogLevel the level returns to the configured one, so
                    // a forced level lasts only until the next params message.
                    if(message.has("forceLogLevel") && message.get("forceLogLevel") instanceof Number) {
                        Logger4.logLevel = message.optInt("forceLogLevel", generalSettings.getLogLevel());
                    } else {
                        Logger4.logLevel = generalSettings.getLogLevel();
                    }
                    if(message.has("maxSendableSegments") && message.get("maxSendableSegments") instanceof Number) {
                        sharedData.maxSendableSegments = message.optLong("maxSendableSegments", 5);
                    }
                    if(message.has("maxNumberOfSegmentsToKeepInManifest") && message.get("maxNumberOfSegmentsToKeepInManifest") instanceof Number) {
                        sharedData.maxNumberOfSegmentsToKeepInManifest = message.optInt("maxNumberOfSegmentsToKeepInManifest", 5);
                    }
                    if(message.has("latencyMetricValue") && message.get("latencyMetricValue") instanceof Number) {
                        sharedData.latencyMetricValue = message.optLong("latencyMetricValue", 0);
                    }
                    if(message.has("validateData") && message.get("validateData") instanceof Boolean) {
                        // The validateData flag is stored through setSendPaused.
                        generalSettings.setSendPaused(message.getBoolean("validateData"));
                    }
                    if(message.has("logAdvancedMemoryStats") && message.get("logAdvancedMemoryStats") instanceof Boolean) {
                        sharedData.logAdvancedMemoryStats = message.getBoolean("logAdvancedMemoryStats");
                    }
                    if(message.has("useS2N") && message.get("useS2N") instanceof Boolean) {
                        sharedData.useS2N = message.getBoolean("useS2N");
                    }
                    // The factor keys from here on follow one pattern: each is copied as a double
                    // into the session holder only when its value is numeric.
                    if(message.has("factorP2P") && message.get("factorP2P") instanceof Number) {
                        sharedData.factorP2P = message.getDouble("factorP2P");
                    }
                    if(message.has("factorP2PMin") && message.get("factorP2PMin") instanceof Number) {
                        sharedData.factorP2PMin = message.getDouble("factorP2PMin");
                    }
                    if(message.has("factorP2PMax") && message.get("factorP2PMax") instanceof Number) {
                        sharedData.factorP2PMax = message.getDouble("factorP2PMax");
                    }
                    if(message.has("factorHighSeeder") && message.get("factorHighSeeder") instanceof Number) {
                        sharedData.factorHighSeeder = message.getDouble("factorHighSeeder");
                    }
                    if(message.has("factorLowSeeder") && message.get("factorLowSeeder") instanceof Number) {
                        sharedData.factorLowSeeder = message.getDouble("factorLowSeeder");
                    }
                    if(message.has("guardFactor") && message.get("guardFactor") instanceof Number) {
                        sharedData.guardFactor = message.getDouble("guardFactor");
                    }
                    if(message.has("guardDLFactor") && message.get("guardDLFactor") instanceof Number) {
                        sharedData.guardDLFactor = message.getDouble("guardDLFactor");
                    }
                    if(message.has("longDLFactor") && message.get("longDLFactor") instanceof Number) {
                        sharedData.longDLFactor = message.getDouble("longDLFactor");
                    }
                    if(message.has("longFactor") && message.get("longFactor") instanceof Number) {
                        sharedData.longFactor = message.getDouble("longFactor");
                    }
                    if(message.has("longDLFactorLast") && message.get("longDLFactorLast") instanceof Number) {
                        sharedData.longDLFactorLast = message.getDouble("longDLFactorLast");
                    }
                    if(message.has("longFactorLast") && message.get("longFactorLast") instanceof Number) {
                        sharedData.longFactorLast = message.getDouble("longFactorLast");
                    }
                    if(message.has("longForcedFactor") && message.get("longForcedFactor") instanceof Number) {
                        sharedData.longForcedFactor = message.getDouble("longForcedFactor");
                    }
                    if(message.has("longFactorLL") && message.get("longFactorLL") instanceof Number) {
                        sharedData.longFactorLL = message.getDouble("longFactorLL");
                    }
                    if(message.has("removeMessageOfOneByte")) {
                        message.get("removeMessageOfOneByte");
                    }
                    // The ad keys are taken only when they are strings, and adNumber only when it
                    // is numeric.
                    if(message.has("adRegex1") && message.get("adRegex1") instanceof String) {
                        sharedData.adRegex1 = message.getString("adRegex1");
                    }
                    if(message.has("adRegex2") && message.get("adRegex2") instanceof String) {
                        sharedData.adRegex2 = message.getString("adRegex2");
                    }
                    if(message.has("adExtension1") && message.get("adExtension1") instanceof String) {
                        sharedData.adExtension1 = message.getString("adExtension1");
                    }
                    if(message.has("adExtension2") && message.get("adExtension2") instanceof String) {
                        sharedData.adExtension2 = message.getString("adExtension2");
                    }
                    if(message.has("adNumber") && message.get("adNumber") instanceof Number) {
                        sharedData.adNumber = message.getInt("adNumber");
                    }
                    break;
                case "groupReaffection":
                    // Reassignment enables this peer only while the session is activated.
                    if (generalSettings.getActivated()) {
                        controller.getPeerInfos().setEnabled(true);
                    }
                    break;
                // storageWindow messages are accepted and ignored.
                case "storageWindow":
                    break;
                default:
                    // Unknown types are logged at verbose level and otherwise ignored.
                    Logger4.verbose(LogTags.TAG, "Unknown message type " + message.get("type"));
                    break;
            }
        } catch (JSONException e) {
            Logger4.warn(LogTags.TAG, "Error during message reception from tracker : " + e);
            e.printStackTrace();
        }
    }

    // Binary messages from the tracker are ignored
    @Override
    public void d(ije webSocket, ex0 bytes) {}

    // The tracker connection is open
    @Override
    public void f(ije webSocket, Response response) {
        try {
            // An open resets the backoff to 0.5 and clears initSent, so group requests wait for a
            // fresh uuid and init exchange on this socket.
            backoffDelay = 0.5;
            initSent = false;
            connected = true;
            Logger4.error(LogTags.TAG, "Connection with tracker established");
        } catch(Exception e) {
            ErrorLogger.log(e, new StringBuilder("Error in onOpen: "), LogTags.TAG);
        }
    }

    public TrackerClient(PeerManager controller, GeneralSettings settings) {
        this.controller = controller;
        // The controller is started here, before any tracker field is set.
        this.controller.start();

        videoId = settings.getVideoId();
        clientId = settings.getClientKey();
        defaultTracker = settings.getTracker();
        trackers = new ArrayList<>();
        // The default tracker is the only entry until a trackerList message arrives.
        trackers.add(defaultTracker);

        // A new client is ready for its first connect, and the backoff starts at 0.5 with a
        // ceiling of 10.
        readyToConnect = true;
        lastStatus = -1;
        this.backoffDelay = 0.5;
        this.maxBackoff = 10;
        this.initSent = false;
    }

    public void disconnect() {
        try {
            // The flags are set before the socket call, so they change even when webSocket is
            // already null and the call throws into the ignored catch.
            readyToConnect = true;
            connected = false;
            webSocket.c(1000, "");
            // Clearing the reference makes each send method skip until the next connect.
            webSocket = null;
        } catch (Exception ignored) {}
    }

    public void connect() {
        // When the session is not activated nothing happens, and readyToConnect keeps its previous
        // value.
        if (controller.getSession().getSettings().getActivated()) {
            GeneralSettings generalSettings = controller.getSession().getSettings();
            Logger4.debug(LogTags.TAG, "Checking connection to Controller");

            // playbackManaged is cleared once more than 120000 ms have passed since
            // playbackManagement; after 90 s it is still set, so the early return below blocks the
            // attempt.
            if (playbackDate != null) {
                if (new Date().getTime() - playbackDate.getTime() > playbackTimeout) {
                    playbackManaged = false;
                }
            }

            // An empty video id aborts before any socket is built and keeps readyToConnect true,
            // so a later attempt can follow once setVideoId supplies one.
            if (videoId.equals("")) {
                Logger4.warn(LogTags.TAG, "ERROR TRACKER : VideoId Empty");
                readyToConnect = true;
                return;
            }

            if (playbackManaged) {
                Logger4.error(LogTags.TAG, "Playback Management received, do not connect");
                readyToConnect = true;
                return;
            }

            // Cleared before the socket is built; only close, failure, disconnect or an early
            // return in a later connect sets it again.
            readyToConnect = false;
            // Math.max maps the -1 left by a trackerList message to the first tracker.
            String url = trackers.get(Math.max(trackerIndex, 0));
            // A non-empty session tag is appended to the tracker URL as the config query value.
            if (!generalSettings.getSessionTag().isEmpty()) {
                url = UrlUtils.appendQuery(url, "?config=").append(generalSettings.getSessionTag()).toString();
            }
            Logger4.error(LogTags.TAG, "Connecting to Controller : " + url);

            av8 client = new av8.a()
                    .a0(0L, TimeUnit.MILLISECONDS)
                    .d();

            ApplicationInfo applicationInfo = controller.getSession().getContext().getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // When the app has no label resource id, the non-localized label is used; otherwise
            // the label string resource is resolved through the session's context.
            String appName =  stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : controller.getSession().getContext().getString(stringId);

            Request request = new Request.Builder()
                    .u(url)
                    .a("origin", appName)
                    .b();
            webSocket = client.a(request, this);

            client.o().d().shutdown();
        }
    }

    public void sendGroupRequest(long lastBandwidth, int height, double currentUpload, double currentDownload, double segmentNumber, String[] segmentList) {
        GeneralSettings generalSettings = controller.getSession().getSettings();
        // Group requests need a socket, an activated session, a sent init and an open connection;
        // if any is missing the call returns silently.
        if (webSocket != null && generalSettings.getActivated() && initSent && connected) {
            Logger4.debug(LogTags.TAG, "Sending group request");
            // An empty tag is replaced by a placeholder while the request is pending; a
            // groupResponse later sets the real group name.
            if (controller.getPeerInfos().getTag().isEmpty()) {
                controller.getPeerInfos().setTag("waiting...");
            }
            JSONObject o = new JSONObject();
            JSONObject request = new JSONObject();
            try {
                o.put("bitrate", lastBandwidth);
                o.put("targetQuality", height);
                o.put("DL", currentDownload);
                o.put("UL", currentUpload);
                // The real segment number is sent only when the WebSockets setting is off;
                // otherwise 0 is sent.
                if (!generalSettings.getUseWebSockets()) {
                    o.put("currentSegmentNumber", segmentNumber);
                } else {
                    o.put("currentSegmentNumber", 0);
                }
                // The blacklist key is omitted when the segment list is empty.
                if (segmentList.length > 0) {
                    o.put("blacklist", new JSONArray(Arrays.asList(segmentList)));
                }
                request.put("type", "groupRequest");
                request.put("groupRequest", o);
                Logger4.info(LogTags.TAG, "GroupRequest: " + request.toString());
                webSocket.e(request.toString());
                // The requested height is stored as this peer's priority once the send call
                // returns.
                controller.getPeerInfos().setPriority(height);
            } catch (JSONException e) {
                Logger4.warn(LogTags.TAG, "Error parsing and/or sending group request to tracker");
                e.printStackTrace();
            }
        }
    }

    public boolean isReadyToConnect() {
        return readyToConnect;
    }

    public void leaveGroup() {
        try {
            // The local tag is cleared even when no message can be sent, and any exception from
            // doing so is only printed.
            controller.getPeerInfos().setTag("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // leaveGroup needs a socket and a sent init but, unlike the other senders, does not check
        // connected.
        if (webSocket != null && initSent) {
            try {
                Map<String, String> message = new HashMap<>();
                message.put("type", "leaveGroup");
                JSONObject o = new JSONObject(message);
                webSocket.e(o.toString());
            } catch (Exception e) {
                ErrorReporter.log(e, new StringBuilder("Error sending leaveGroup message to tracker: "), LogTags.TAG);
            }
        }
    }

    public void sendAnalytics(String key, HashMap<String, Object> data) {
        if (webSocket != null && connected) {
            try {
                Map<String, Object> message = new HashMap<>();
                message.put("type", "analytics");
                // Keys are lowercased before sending: "Start" goes out as "start"; a null key
                // throws into the catch and nothing is sent.
                message.put("key", key.toLowerCase());
                message.put("data", data);
                Logger4.debug("ANALYTICS", "Analytics message sent:"+message.toString());
                JSONObject o = new JSONObject(message);
                webSocket.e(o.toString());
            } catch (Exception e) {
                ErrorReporter.log(e, new StringBuilder("Error sending analytics message to tracker: "), LogTags.TAG);
            }

        }
    }

    public void sendAnalytics(String key, JSONObject data) {
        if (webSocket != null && connected) {
            try {
                // Builds the same type, key and data envelope as the map overload, but as a
                // JSONObject from the start.
                JSONObject message = new JSONObject();
                message.put("type", "analytics");
                message.put("key", key.toLowerCase());
                message.put("data", data);
                Logger4.debug("ANALYTICS", "Analytics message sent:"+message.toString());
                webSocket.e(message.toString());
            } catch (Exception e) {
                ErrorReporter.log(e, new StringBuilder("Error sending analytics message to tracker: "), LogTags.TAG);
            }

        }
    }

    public void sendLogs(List<PendingSegment> logs) {
        if (webSocket != null && connected) {
            try {
                Map<String, Object> message = new HashMap<>();
                message.put("type", "logs");
                ArrayList<Map<String, String>> messages = new ArrayList<>();
                // Each entry becomes a map of four strings, with the timestamp written as epoch
                // milliseconds in text.
                for(PendingSegment log: logs) {
                    Map<String, String> logCode = new HashMap<>();
                    logCode.put("message", log.getMessage());
                    logCode.put("level", log.getLevel());
                    logCode.put("timestamp", String.valueOf(log.getDate().getTime()));
                    logCode.put("sdk", log.getSdk());
                    messages.add(logCode);
                }
                message.put("data", messages);
                JSONObject o = new JSONObject(message);
                webSocket.e(o.toString());
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("Error sending logs message to tracker: "), LogTags.TAG);
            }

        }
    }

    /**
     * An empty id makes connect log a warning and return without opening a socket.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void sendTransfer(JSONObject transferData) {
        // A null controller or session skips the send; the type field is written into the caller's
        // own object before it is serialized.
        if(controller != null && controller.getSession() != null) {
            GeneralSettings generalSettings = controller.getSession().getSettings();
            if (webSocket != null && connected && generalSettings.getActivated()) {
                try {
                    transferData.put("type", "transfer");
                    webSocket.e(transferData.toString());
                } catch (JSONException e) {
                    Logger4.warn(LogTags.TAG, "Error adding type to JSON object in transfer: " + e.getMessage() + " Trace:" + Log.getStackTraceString(e));
                }
            }
        }
    }
}
