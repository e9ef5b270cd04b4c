/*
 * Keeps one peer's WebSocket session with a P2P tracker (controller), turns the tracker's JSON
 * messages into changes to peer connections, peer lists and settings, and sends group, transfer,
 * analytics and quality messages back. A session starts with connect(), which picks a URL from the
 * tracker list; after the socket opens, the tracker sends a "uuid" message, and the reply "init"
 * sets inGroup, which groupRequest() needs before it sends anything. A later "groupResponse"
 * replaces the whole set of connected peers. Closing or failure moves trackerIndex to the next URL
 * for the next connect(), and release() clears all state.
 */
package com.draribex.plugin.p2pcom.tracker;

import androidx.annotation.NonNull;

import com.nimbusds.jose.jwk.RSAKey;
import com.draribex.plugin.p2pcom.connection.PeersConnectionManager;
import com.draribex.plugin.p2pcom.connection.DraribexPeerConnection;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.p2pcom.tracker.security.CryptoUtils;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp calls onOpen, onMessage, onClosing and onFailure for the socket opened in connect(),
 * because connect() passes this instance as the listener; the public methods are called by the
 * rest of the plugin to send messages on that same socket.
 */
public class Tracker extends WebSocketListener {

    public P2PFactory p2pFactory;
    public MyLogger logger;
    public WebSocket webSocket;
    /**
     * Set true only in onOpen and false on close, failure or release; every send method except
     * leaveGroup checks it.
     */
    public boolean connected = false;
    /**
     * Starts true and becomes false only when connect() gets past its early returns, so it reports
     * whether a connection is open or being attempted.
     */
    public boolean closed;
    /**
     * Milliseconds that a "playbackManagement" message blocks reconnection, measured from
     * playbackDate in connect().
     */
    public final int connectionTimeout = 120000;  //120s de timeout
    public Date playbackDate;
    /**
     * Default URL from the settings; it seeds trackerList and refills it when the tracker sends an
     * empty list.
     */
    public String trackerUrl;

    public List<String> trackerList;
    /**
     * Position in trackerList of the URL that the next connect() uses; onClosing and onFailure
     * advance it, and a new list sets it to -1.
     */
    public int trackerIndex = 0;
    public String videoID;
    public String draribexKey;
    public KeyPair keyPair;
    public RSAKey rsaKey;
    public int lastTargetQuality;
    /**
     * Doubled on each onClosing up to maxBackoff, and reset to 0.5 on open and on release.
     */
    public double backoff;
    public int maxBackoff;

    public CryptoUtils cryptoUtils;

    public boolean playbackManagement;
    /**
     * Gates groupRequest; onOpen clears it, so each new socket must finish the uuid/init exchange
     * again.
     */
    public boolean inGroup; //True once the init message has been sent to the tracker

    /**
     * Builds an idle, closed tracker with a one-entry list holding the configured URL; no socket
     * is opened until connect().
     */
    public Tracker(P2PFactory p2pFactory, GeneralSettings gs) {
        this.p2pFactory = p2pFactory;
        this.logger = p2pFactory.myLogger();
        this.videoID = gs.getVideoID();
        this.draribexKey = gs.getDraribexKey();

        this.trackerUrl = gs.getTracker();
        this.trackerList = new ArrayList<>();
        this.trackerList.add(trackerUrl);
        // Stays true until connect() actually starts a socket.
        this.closed = true;
        this.lastTargetQuality = -1;
        this.backoff=0.5;
        this.maxBackoff = 10;
        this.inGroup = false;
    }

    /**
     * Scans every network interface and returns the first non-loopback address of the requested
     * family, or "" when none is found or any exception occurs.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {

                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {

                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();


                        Assertions.checkNotNull(sAddr);
                        // A colon appears only in IPv6 text form, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':')<0;


                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // Drop the IPv6 zone suffix
                                int delim = sAddr.indexOf('%');

                                // The zone index after '%' is removed and the result uppercased,
                                // e.g. "fe80::1%wlan0" becomes "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Opens a new socket only when P2P is activated, a video ID is set and no playback-management
     * hold is active; otherwise it returns with closed set to true.
     */
    public  void connect() {
        GeneralSettings gs = this.p2pFactory.factoryDraribex().getGeneralSettings();
        if(gs.isActivated()) {
       MyLogger.trace(C.TRACKER, "Checking connection to Controller");
       // A hold expires once 120000 ms have passed since it was received: a hold from 60 s ago
       // still blocks, but after 121 s the flag is cleared here and the connection goes ahead.
       if (this.playbackDate != null) {
           Date ccDate = new Date();

           long diff = ccDate.getTime() - playbackDate.getTime();

           if (diff > connectionTimeout) {
               this.playbackManagement = false;
           }
       }

       if (this.videoID.equals("")) {
           MyLogger.error(C.TRACKER, "ERROR TRACKER : VideoId Empty");
           this.closed= true;
           return;
       }
       if (this.playbackManagement) {
           MyLogger.infos(C.TRACKER, "Playback Management received, do not connect");
           this.closed=true;
           return;
       }

       // Set before the socket exists, so isClosed() reports false while the handshake is still in
       // progress.
       this.closed=false;

       // The index is advanced only by onClosing and onFailure, which wrap it within the list
       // size. The -1 a new tracker list leaves reads entry 0.
       String used_tracker = this.trackerList.get(Math.max(trackerIndex, 0));

       // Any P2P configuration string is sent to the tracker as the "config" query parameter on
       // the chosen URL.
       boolean hasConfig = !gs.getP2PConfigurations().isEmpty();
       if (hasConfig) {
           used_tracker += "?config=" + gs.getP2PConfigurations();
       }

       MyLogger.infos(C.TRACKER, "Connecting to Controller : " + used_tracker);

       //Connexion websocket
       OkHttpClient client = new OkHttpClient.Builder()
               .readTimeout(0, TimeUnit.MILLISECONDS)
               .build();

       // The origin header holds the app's label, read from its string resource when labelRes is
       // nonzero and from nonLocalizedLabel when it is 0.
       int resourceId = p2pFactory.factoryDraribex().getContext().getApplicationInfo().labelRes;
       String origin = (resourceId == 0 ? p2pFactory.factoryDraribex().getContext().getApplicationInfo().nonLocalizedLabel.toString() : p2pFactory.factoryDraribex().getContext().getString(resourceId));
       Request request = new Request.Builder()
               .url(used_tracker)
               .addHeader("origin", origin)
               .build();
       // This instance is the listener, so later callbacks arrive in the onOpen, onMessage,
       // onClosing and onFailure methods below.
       this.webSocket = client.newWebSocket(request, this);

       // The client is built for this one socket; shutting down its dispatcher executor means no
       // new calls can be queued on it after this one.
       client.dispatcher().executorService().shutdown();
        }
    }
    public boolean isClosed() {
        return this.closed;
    }

    /**
     * Flags are set before the socket is touched, so even when webSocket is already null the
     * resulting exception is swallowed and the tracker still reads as closed and disconnected.
     */
    public  void close() {
        try {
            this.closed=true;
            this.connected = false;
            // Code 1000 is the WebSocket normal-closure status.
            this.webSocket.close(1000, "");
            this.webSocket = null;
        }catch (Exception e){}
    }

    @Override
    public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
        this.backoff=0.5;
        inGroup = false;
            this.connected = true;
        MyLogger.infos(C.TRACKER, "Connection with tracker established");
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, ByteString bytes) {
        // Binary messages are ignored
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
        try {
            JSONObject receivedJSON = new JSONObject(text);

            GeneralSettings gs = this.p2pFactory.factoryDraribex().getGeneralSettings();
            VariableSettings vs = this.p2pFactory.factoryDraribex().getVariableSettings();
            PeersConnectionManager pcm = this.p2pFactory.getPeersConnectionManager();
            MyLogger.trace(C.TRACKER, "Message received from tracker : " + receivedJSON.getString("type"));

            switch (receivedJSON.getString("type")) {
                case "peerDisconnected":
                    //Se deconnecter d'un peer
                    pcm.disconnect(receivedJSON.getString("uuid"));
                    break;
                case "iceList":
                    //Mise a jours ice list
                    MyLogger.trace(C.TRACKER, "Receive ice list from tracker: " + receivedJSON);
                    JSONObject newIceList = receivedJSON.getJSONObject("data");
                    p2pFactory.getPeersConnectionManager().updateIceServers(newIceList);
                    break;
                // Replaces the list in place; entries that fail to read as strings are skipped,
                // and an empty result falls back to the default URL.
                case "trackerList":
                    //Mise a jours trackerList

                    MyLogger.trace(C.TRACKER, "Receive tracker list from tracker: " + receivedJSON);

                    JSONArray newTrackerList = receivedJSON.getJSONArray("data");

                    this.trackerList.clear();
                    for (int i = 0; i < newTrackerList.length(); i++) {
                        try {
                            this.trackerList.add(newTrackerList.getString(i));
                        } catch (JSONException exception) {
                            MyLogger.trace(C.TRACKER, "Error parsing tracker list");
                        }
                    }

                    if(trackerList.isEmpty()){
                        MyLogger.error(C.TRACKER, "Tracker list is empty, going back to default");
                        this.trackerList.add(this.trackerUrl);
                    }

                    // The next onClosing or onFailure raises -1 to 0, so the new list is tried
                    // from its first entry, e.g. with three URLs the order runs 0, 1, 2, then
                    // wraps to 0.
                    this.trackerIndex = -1;
                    break;
                // Relayed to the connection manager only while P2P is activated; otherwise the
                // message is dropped.
                case "transfer":
                    if (gs.isActivated()) {
                        pcm.transferRecieved(receivedJSON);
                    }
                    break;
                case "peerList":
                    break;
                case "peerListModif":

                    if (gs.isActivated()) {
                        JSONArray newPeerListModif = receivedJSON.getJSONArray("list");
                        for (int i = 0; i < newPeerListModif.length(); i++) {
                            JSONObject newPeer = newPeerListModif.getJSONObject(i);
                            if (!newPeer.getString("uuid").equals(p2pFactory.peerInfosStorage().getUuid())) {

                                if (newPeer.getString("modification").equals("add")) {
                                    Date joinDate = new Date(newPeer.getInt("joinDate"));
                                    boolean sameIP = false;
                                    boolean sameCountry = false;
                                    boolean sameRegion = false;
                                    boolean sameCity = false;

                                    if (newPeer.has("sameIP")) {
                                        sameIP = newPeer.getBoolean("sameIP");
                                    }
                                    if (newPeer.has("sameCountry")) {
                                        sameCountry = newPeer.getBoolean("sameCountry");
                                    }
                                    if (newPeer.has("sameRegion")) {
                                        sameRegion = newPeer.getBoolean("sameRegion");
                                    }
                                    if (newPeer.has("sameCity")) {
                                        sameCity = newPeer.getBoolean("sameCity");
                                    }

                                } else if (newPeer.getString("modification").equals("delete")) {
                                }
                            }
                        }
                    }
                    break;
                case "peerConnectedModif":

                    // Only "delete" entries matter here: each deleted peer other than this one is
                    // disconnected.
                    JSONArray peerConnected = receivedJSON.getJSONArray("list");
                    for (int p = 0; p < peerConnected.length(); p++) {
                        JSONObject newPeer = peerConnected.getJSONObject(p);

                        if (newPeer.getString("modification").equals("delete")) {
                            //Disconnect peer that is disconnected from tracker
                            if (!newPeer.getString("uuid").equals(p2pFactory.peerInfosStorage().getUuid())) {
                                pcm.disconnect(newPeer.getString("uuid"));
                                MyLogger.trace(C.TRACKER, "Disconnect Peer : " + newPeer.getString("uuid"));
                            }
                        }
                    }
                    break;
                // Handled only while P2P is activated: every peer in the current list is
                // disconnected and removed first, then each "add" peer other than this one is
                // stored and connected, so the group is rebuilt from the message alone.
                case "groupResponse":

                    if (gs.isActivated()) {
                        MyLogger.debug(C.TRACKER, "Group response received : " + receivedJSON.getString("group"));
                        // The time of this response is stored under "lastGroupRequest" for the
                        // decision logic to read.
                        p2pFactory.factoryDraribex().getCustomDecision().setData("lastGroupRequest", new Date());

                        //Disconnect from old peer clients
                        Iterator iterator = p2pFactory.getPeerListStorage().getPeerList().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            OtherPeerInfosStorage peer = (OtherPeerInfosStorage) entry.getValue();
                            if (peer != null) {
                                p2pFactory.getPeersConnectionManager().disconnect(peer.getUuid());
                                p2pFactory.getPeerListStorage().removePeerFromList(peer.getUuid());
                            }
                        }
                        pcm.setFirstInGroup(false);

                        //Add new peers to peer list and Connect new clients
                        JSONArray newPeerList = receivedJSON.getJSONArray("list");
                        for (int i = 0; i < newPeerList.length(); i++) {
                            JSONObject newPeer = newPeerList.getJSONObject(i);
                            if (!newPeer.getString("uuid").equals(p2pFactory.peerInfosStorage().getUuid())) {
                                if (newPeer.getString("modification").equals("add")) {
                                    // joinDate is read as epoch milliseconds with getLong.
                                    Date joinDate = new Date(newPeer.getLong("joinDate"));
                                    // Each location flag becomes 1 only when present and true, and
                                    // 0 when absent or false; e.g. {"sameIP":true} gives sameIP=1
                                    // and the other three 0.
                                    int sameIP = 0;
                                    int sameCountry = 0;
                                    int sameRegion = 0;
                                    int sameCity = 0;

                                    if (newPeer.has("sameIP") && newPeer.getBoolean("sameIP")) {
                                        sameIP = 1;
                                    }
                                    if (newPeer.has("sameCountry") && newPeer.getBoolean("sameCountry")) {
                                        sameCountry = 1;
                                    }
                                    if (newPeer.has("sameRegion") && newPeer.getBoolean("sameRegion")) {
                                        sameRegion = 1;
                                    }
                                    if (newPeer.has("sameCity") && newPeer.getBoolean("sameCity")) {
                                        sameCity = 1;
                                    }
                                    // The peer is stored before its connection object is created
                                    // and started with the same join date and flags.
                                    p2pFactory.getPeerListStorage().addOrUpdateInList(newPeer.getString("uuid"), joinDate, sameIP, sameCountry, sameRegion, sameCity);
                                    new DraribexPeerConnection(p2pFactory, this.p2pFactory.factoryDraribex().getContext(), newPeer.getString("uuid")).connect(joinDate, sameIP, sameCountry, sameRegion, sameCity);
                                }
                            }
                        }

                        // The group name and "has been in group" flag are saved even if the join
                        // date below cannot be read; that failure is only logged.
                        PeerInfosStorage peerProp = p2pFactory.peerInfosStorage();
                        peerProp.setGroup(receivedJSON.getString("group"));
                        peerProp.setHasBeenInGroup(true);
                        try {
                            peerProp.setJoinedDate(new Date(receivedJSON.getLong("joinDate")));
                        } catch (Throwable e) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.FRANCE);
                            MyLogger.error(C.TRACKER, "Error reading join date from group response: " + e.getMessage());
                        }
                    }
                    break;
                // Only marks that the group must be reassigned; the stored flag is read elsewhere.
                case "groupReaffection":
                    if (gs.isActivated()) {
                        p2pFactory.peerInfosStorage().setMustReaffectGroup(true);

                    }
                    break;
                case "storageWindow":
                    break;
                // Each parameter is applied only when present and of the expected JSON type;
                // anything absent or of another type leaves the current setting unchanged.
                case "params":
                    MyLogger.trace(C.TRACKER, "Params received" + receivedJSON.toString());

                    if (receivedJSON.has("cellularActivated")) {
                        gs.setCellularActivated(receivedJSON.optBoolean("cellularActivated", gs.isCellularActivated()));
                    }

                    if (receivedJSON.has("maxUploadPercent")) {
                        // The tracker sends a percentage that is stored as a fraction: 75 becomes
                        // 0.75. A non-numeric value falls back to current*100, and the division by
                        // 100 turns it back into the current value.
                        gs.setMaxUploadPercent(receivedJSON.optDouble("maxUploadPercent", gs.getMaxUploadPercent() * 100) / 100);
                    }

                    // A failure while applying the prevents array is ignored and the remaining
                    // parameters are still processed.
                    if (receivedJSON.has("prevents") && receivedJSON.optJSONArray("prevents") != null) {
                        try {
                            gs.setPrevents(receivedJSON.optJSONArray("prevents"));
                        } catch (Exception ignored) {
                        }
                    }

                    if (receivedJSON.has("collection")) {
                        MyLogger.debug(C.TRACKER,  "Collection used for P2P configuration: " + receivedJSON.optString("collection"));
                    } else {
                        MyLogger.debug(C.TRACKER,  "No collection used for P2P configuration");
                    }
                    if (receivedJSON.has("lowLatency") && receivedJSON.get("lowLatency") instanceof Boolean) {
                        vs.lowLatency = receivedJSON.getBoolean("lowLatency");
                    }
                    if (receivedJSON.has("useDirect") && receivedJSON.get("useDirect") instanceof Boolean) {
                        vs.useDirect = receivedJSON.getBoolean("useDirect");
                    }
                    if (receivedJSON.has("useS2N") && receivedJSON.get("useS2N") instanceof Boolean) {
                        vs.useS2N = receivedJSON.getBoolean("useS2N");
                    }
                    if (receivedJSON.has("factorP2P") && receivedJSON.get("factorP2P") instanceof Number) {
                        vs.factorP2P = receivedJSON.getDouble("factorP2P");
                    }
                    if (receivedJSON.has("factorP2PMin") && receivedJSON.get("factorP2PMin") instanceof Number) {
                        vs.factorP2PMin = receivedJSON.getDouble("factorP2PMin");
                    }
                    if (receivedJSON.has("factorP2PMax") && receivedJSON.get("factorP2PMax") instanceof Number) {
                        vs.factorP2PMax = receivedJSON.getDouble("factorP2PMax");
                    }
                    if (receivedJSON.has("factorHighSeeder") && receivedJSON.get("factorHighSeeder") instanceof Number) {
                        vs.factorHighSeeder = receivedJSON.getDouble("factorHighSeeder");
                    }
                    if (receivedJSON.has("factorLowSeeder") && receivedJSON.get("factorLowSeeder") instanceof Number) {
                        vs.factorLowSeeder = receivedJSON.getDouble("factorLowSeeder");
                    }

                    if (receivedJSON.has("guardFactor") && receivedJSON.get("guardFactor") instanceof Number) {
                        vs.guardFactor = receivedJSON.getDouble("guardFactor");
                    }
                    if (receivedJSON.has("guardDLFactor") && receivedJSON.get("guardDLFactor") instanceof Number) {
                        vs.guardDLFactor = receivedJSON.getDouble("guardDLFactor");
                    }
                    if (receivedJSON.has("longDLFactor") && receivedJSON.get("longDLFactor") instanceof Number) {
                        vs.longDLFactor = receivedJSON.getDouble("longDLFactor");
                    }
                    if (receivedJSON.has("longFactor") && receivedJSON.get("longFactor") instanceof Number) {
                        vs.longFactor = receivedJSON.getDouble("longFactor");
                    }
                    if (receivedJSON.has("longDLFactorLast") && receivedJSON.get("longDLFactorLast") instanceof Number) {
                        vs.longDLFactorLast = receivedJSON.getDouble("longDLFactorLast");
                    }
                    if (receivedJSON.has("longFactorLast") && receivedJSON.get("longFactorLast") instanceof Number) {
                        vs.longFactorLast = receivedJSON.getDouble("longFactorLast");
                    }
                    if (receivedJSON.has("longForcedFactor") && receivedJSON.get("longForcedFactor") instanceof Number) {
                        vs.longForcedFactor = receivedJSON.getDouble("longForcedFactor");
                    }
                    if (receivedJSON.has("longFactorLL") && receivedJSON.get("longFactorLL") instanceof Number) {
                        vs.longFactorLL = receivedJSON.getDouble("longFactorLL");
                    }
                    if (receivedJSON.has("removeMessageOfOneByte") ){
                        receivedJSON.get("removeMessageOfOneByte");
                    }
                    if (receivedJSON.has("adRegex1") && receivedJSON.get("adRegex1") instanceof String) {
                        vs.adRegex1 = receivedJSON.getString("adRegex1");
                    }
                    if (receivedJSON.has("adRegex2") && receivedJSON.get("adRegex2") instanceof String) {
                        vs.adRegex2 = receivedJSON.getString("adRegex2");
                    }
                    if (receivedJSON.has("adExtension1") && receivedJSON.get("adExtension1") instanceof String) {
                        vs.adExtension1 = receivedJSON.getString("adExtension1");
                    }
                    if (receivedJSON.has("adExtension2") && receivedJSON.get("adExtension2") instanceof String) {
                        vs.adExtension2 = receivedJSON.getString("adExtension2");
                    }
                    if (receivedJSON.has("adNumber") && receivedJSON.get("adNumber") instanceof Number) {
                        vs.adNumber = receivedJSON.getInt("adNumber");
                    }
                    break;
                // Closes the socket and records the time, so connect() refuses to reconnect for
                // connectionTimeout ms.
                case "playbackManagement":
                    MyLogger.error(C.TRACKER, "Playback management received from tracker");
                    this.playbackManagement = true;
                    this.playbackDate = new Date();
                    this.close();

                    break;
                // First step of the handshake: the tracker assigns this peer's uuid, and the reply
                // "init" carries the video ID, client key and SDK name.
                case "uuid":
                    MyLogger.trace(C.TRACKER, "My uuid : " + receivedJSON.getString("uuid"));
                    this.p2pFactory.peerInfosStorage().setUuid(receivedJSON.getString("uuid"));
                    JSONObject initMessage = new JSONObject();

                    initMessage.put("type", "init");
                    initMessage.put("videoID", videoID);
                    initMessage.put("pubKey", "");
                    initMessage.put("clientID", draribexKey);
                    initMessage.put("sdk", "android");

                    // The analytics video ID is added only when set.
                    if (!gs.getAnalyticsVideoID().isEmpty()) {
                        initMessage.put("analyticsVideoID", gs.getAnalyticsVideoID());
                    }

                    MyLogger.trace(C.TRACKER, initMessage.toString(4));
                    try {
                        webSocket.send(initMessage.toString());
                        // inGroup is set only if send() did not throw, so a failed init keeps
                        // groupRequest disabled.
                        this.inGroup = true;
                    }catch (Exception e){
                        MyLogger.error(C.TRACKER, "Error sending init message to tracker: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                default:
                    MyLogger.warning(C.TRACKER, "Unknown message type " + receivedJSON.get("type"));
                    break;

            }
        } catch (JSONException e) {
            MyLogger.error(C.TRACKER, "Error during message reception from tracker : " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
        this.connected = false;
        this.closed=true;

        this.trackerIndex++;

        if(this.trackerList != null && this.trackerIndex >= this.trackerList.size()) {
            this.trackerIndex = 0;
        }
        this.backoff =  Math.min(this.backoff*2, this.maxBackoff);
        webSocket.close(1000, null);
        MyLogger.trace(C.TRACKER, "Closing websocket : " + code + " " + reason);
    }

    @Override
    public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
        this.connected = false;
        this.closed=true;
        this.trackerIndex++;

        if(this.trackerList != null && this.trackerIndex >= this.trackerList.size()) {
            this.trackerIndex = 0;
        }
        // The message text decides which log line is written; a null message gets the generic
        // reconnect text.
        if(t.getMessage()!=null){MyLogger.infos(C.TRACKER, "FAILED TO CONNECT TO TRACKER : " + t.getMessage() + " " + response);}
        else{MyLogger.infos(C.TRACKER, "Connection closed, reconnecting to the appropriate controller.");}

    }

    /**
     * Adds "type":"transfer" to the caller's object itself before sending; when there is no
     * socket, no connection or P2P is off, nothing is sent.
     */
    public void transfer(JSONObject json) {
        GeneralSettings gs = this.p2pFactory.factoryDraribex().getGeneralSettings();
        if (this.webSocket != null && this.connected && gs.isActivated()) {
            try {
                json.put("type", "transfer");

                //Trasmettre le transfer d'un peer vers le controlleur
                this.webSocket.send(json.toString());
            } catch (JSONException e) {
                MyLogger.error(C.TRACKER, "Error adding type to JSON object in transfer: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only after the init message has gone out on a connected socket with P2P activated;
     * otherwise the call does nothing.
     */
    public  void groupRequest(long bitRate, int targetQuality, double uploadSpeed, double downloadSpeed, double
            currentPeerTime, String[] tabChunks) {
        GeneralSettings gs = this.p2pFactory.factoryDraribex().getGeneralSettings();
        if (this.webSocket != null && gs.isActivated() && this.inGroup && this.connected){
//If no group, emulate waiting... msg
            MyLogger.trace(C.TRACKER, "Sending group request");
            // An empty group is replaced by the placeholder "waiting..." until a groupResponse
            // sets the real name.
            if(p2pFactory.peerInfosStorage().getGroup().isEmpty()) {
                p2pFactory.peerInfosStorage().setGroup("waiting...");
            }

            JSONObject trackerMsg = new JSONObject();
            JSONObject groupRequest = new JSONObject();

            try {
                groupRequest.put("bitrate", bitRate);
                groupRequest.put("targetQuality", targetQuality);
                groupRequest.put("DL", downloadSpeed);
                groupRequest.put("UL", uploadSpeed);

                // In no manifest mode the segment number is sent as 0

                if (!gs.isNoManifestMode()) {
                    groupRequest.put("currentSegmentNumber", currentPeerTime);
                }else{
                    groupRequest.put("currentSegmentNumber", 0);
                }

                // The blacklist field is included only when there is at least one chunk.
                if (tabChunks.length > 0){
                    groupRequest.put("blacklist", new JSONArray(Arrays.asList(tabChunks)));
                }

                trackerMsg.put("type", "groupRequest");
                trackerMsg.put("groupRequest", groupRequest);

                MyLogger.debug(C.TRACKER, "GroupRequest: " + trackerMsg.toString());
                this.webSocket.send(trackerMsg.toString());
                // The target quality is recorded only after send() has returned without an
                // exception.
                p2pFactory.peerInfosStorage().setGroupTargetQuality(targetQuality);
            } catch (JSONException e) {
                MyLogger.error(C.TRACKER, "Error parsing and/or sending group request to tracker");
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the local group name even when no message can be sent; the tracker is told only if a
     * socket exists and init was sent, and the connected flag is not checked.
     */
    public void leaveGroup() {
        //Remettre group = ""
        try {
            p2pFactory.peerInfosStorage().setGroup("");
        } catch (Exception e) { e.printStackTrace(); }

        if (this.webSocket != null && this.inGroup) {
            try {
                Map<String, Object> leaveGroupMessage = new HashMap<>();
                leaveGroupMessage.put("type", "leaveGroup");

                // Envoyer le message via WebSocket
                this.webSocket.send(new JSONObject(leaveGroupMessage).toString());
            } catch (Exception e) {
                // En cas d'erreur lors de l'envoi, logger l'exception
                MyLogger.error(C.TRACKER, "Error sending leaveGroup message to tracker: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void setVideoID(String s) {
        this.videoID = s;
    }

    /**
     * Closes the socket with reason "Release" and clears the reference in a finally block even if
     * closing throws, then resets counters and drops every held reference, including the list,
     * keys, crypto helper and factory; any exception is logged.
     */
    public void release() {
        try {
            if (this.webSocket != null) {
                try {
                    this.webSocket.close(1000, "Release");
                } catch (Exception e) {
                    MyLogger.error(C.TRACKER, "Error closing WebSocket: " + e.getMessage());
                } finally {
                    // Assurer que la réf de WebSocket n'est plus valide après la fermeture
                    this.webSocket = null;
                    this.connected = false;
                }
            }

            this.closed = true;
            this.inGroup = false;
            this.lastTargetQuality = -1;
            this.backoff = 0.5;
            this.maxBackoff = 10;
            this.trackerIndex = 0;
            this.playbackManagement = false;

            // The list is emptied and then set to null, not refilled with the default URL.
            if (this.trackerList != null) {
                this.trackerList.clear();
                this.trackerList = null;
            }

            this.rsaKey = null;
            this.keyPair = null;

            // The crypto helper is released before its reference is dropped.
            if (this.cryptoUtils != null) {
                this.cryptoUtils.release();
                this.cryptoUtils = null;
            }

            this.videoID = null;
            this.draribexKey = null;
            this.trackerUrl = null;
            this.playbackDate = null;

            this.p2pFactory = null;
            this.logger = null;
        } catch (Exception e) {
            MyLogger.error(C.TRACKER, "Error during Tracker release: " + e.getMessage());
        }
    }

    /**
     * Sends the target quality as an "hdmof" message only on a connected socket; no local state is
     * changed.
     */
    public void sendHdmof(int targetQuality) {
        if (this.webSocket != null && connected) {
            Map<String, Object> message = new HashMap<>();
            message.put("type", "hdmof");
            message.put("value", targetQuality);
            this.webSocket.send(new JSONObject(message).toString());
        }
    }

    /**
     * The key is lowercased before sending, so "Startup" and "startup" reach the tracker as the
     * same key; any exception while building or sending is logged.
     */
    public void sendAnalytics(String key, HashMap<String, Object> data) {
        if (this.webSocket != null && connected) {
            try {
                // Construire l'objet JSON pour l'envoi
                Map<String, Object> analyticsMessage = new HashMap<>();
                analyticsMessage.put("type", "analytics");
                analyticsMessage.put("key", key.toLowerCase());
                analyticsMessage.put("data", data);
                MyLogger.trace("ANALYTICS","Analytics message sent:"+analyticsMessage.toString());

                // Envoyer le message via WebSocket
                this.webSocket.send(new JSONObject(analyticsMessage).toString());
            } catch (Exception e) {
                // En cas d'erreur lors de l'envoi, logger l'exception
                MyLogger.error(C.TRACKER, "Error sending analytics message to tracker: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
