/*
 * Collects playback statistics for a player that fetches segments from both servers and peers, and
 * sends them as JSON to a tracker every ten seconds. Player callbacks such as onSegmentDownloaded,
 * onStall, onRebufferEnd, onHttpError and the setters write into SessionRecord objects matched by
 * server hostname. reportSessions runs on a single scheduled thread: it stamps each record with
 * shared state, sends it, notifies listeners and trims the list back to one record. Byte totals
 * split by peer proximity feed the offload percentage and the energy-based estimates. release must
 * run last, because it stops the scheduler and then clears and nulls the shared state.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsService2 {
    /**
     * Set by onStall and cleared by onRebufferEnd. A non-null value marks a rebuffer still in
     * progress, which reportSessions sends as stalled.
     */
    Date rebufferStart;
    /**
     * Null while a rebuffer is open; isRecentlyStalled reads it together with rebufferStart.
     */
    Date rebufferEnd;
    /**
     * Becomes true once the one-time client event is sent. From then on reportSessions no longer
     * skips reports for an idle single record.
     */
    private boolean initialReportSent;
    String sourceName;
    String sourceId;
    /**
     * Reference point for elapsedSeconds, set when the object is built.
     */
    Date startTime = new Date();
    /**
     * Time of the last stall start or rebuffer end. Null means no stall has happened yet, so
     * isRecentlyStalled returns false.
     */
    Date lastRebufferTime = null;
    /**
     * Counts every call to onStall and is never reset here; isRecentlyStalled needs it to be at
     * least 2.
     */
    public int stallCount = 0;
    private boolean peerActive = false;
    /**
     * Extra fields for the one-time client event; reportSessions adds its own keys to them before
     * sending.
     */
    HashMap<String, Object> eventParams = new HashMap<>();
    private boolean serverActive = false;
    /**
     * Time of the last setServerActive call, which expireFlags compares against timeoutSeconds.
     */
    private Date serverTimestamp = new Date();
    private Date peerTimestamp = new Date();
    /**
     * Seconds after the last setServerActive or setPeerActive call before expireFlags clears that
     * flag.
     */
    private long timeoutSeconds = 30L;
    /**
     * Hostname of the latest downloaded segment. currentSession matches records against it, and
     * reportSessions copies it into the record that remains.
     */
    private String currentHost = "";
    private String currentIp = "";
    /**
     * The public segment fields are written by callers and copied unchanged into every record on
     * each report.
     */
    public String segmentExt = "";
    public long segmentNumber = 0L;
    public long segmentDuration = 0L;
    public long qualityIndex = 0L;
    public String protocol = "dash";
    public String streamType = "live";
    /**
     * Number of reports that saw at least one peer. Together with httpReadyCount it gives the
     * share sent as cop.
     */
    int p2pReadyCount = 0;
    int httpReadyCount = 0;
    /**
     * Set to 1 once any report has seen peers, and never cleared.
     */
    int p2pReadyFlag = 0;
    /**
     * Set to 1 once a report sees more than five peers; maxPeers keeps the highest peer count
     * seen.
     */
    int manyPeersFlag = 0;
    int maxPeers = 0;
    /**
     * -1 means no video segment has been seen yet, so the first one sets it without counting a
     * quality change.
     */
    int lastQuality = -1;
    int currentQuality = 0;
    /**
     * Accumulated from each download's per-chunk totals times 1000.
     */
    long serverBitsTotal = 0L;
    long peerBitsTotal = 0L;
    long totalBytesSent = 0L;
    /**
     * These are the same factors as the literals used in addChunkTotals and addTrafficStats for
     * ip, city, region and country bytes.
     */
    private final double highQualityWeight = 1.25D;
    private final double midQualityWeight = 1.15D;
    private final double lowQualityWeight = 1.05D;
    private final double baseWeight = 1.0D;
    /**
     * serverTotals holds totals from downloaded chunks (addChunkTotals), and peerTotals holds
     * totals from the stats map given to addTrafficStats. The energy and offload methods read
     * both.
     */
    TrafficTotals serverTotals = new TrafficTotals();
    TrafficTotals peerTotals = new TrafficTotals();
    // Listeners are stored as (class, instance) pairs
    private final LinkedList<Object> listeners = new LinkedList<>();
    /**
     * Peer id of the entry under key 0 in the latest peer-sourced request that had a byte size; it
     * is sent in each report.
     */
    String lastPeerId = "";
    /**
     * Source key picked by onStall, so that onRebufferEnd can charge the rebuffer to the same
     * record.
     */
    private String currentPeerId = "";
    private final Runnable reportTask;
    PlayerContext playerContext;
    private final String clientUuid;
    /**
     * A copy-on-write list, so the report thread can iterate it while callbacks add records.
     * Records are matched by serverHostname, and the first record is the fallback.
     */
    List<SessionRecord> sessions;
    Date sessionStart;
    /**
     * 1 means phone and 2 means a tablet-sized screen; any other value is labelled desktop.
     */
    int connectionType;
    int ciuFlag;
    /**
     * 1 means wifi and 2 means the settings report cellular.
     */
    int networkType;
    /**
     * Filled by addPendingSegment; sent and cleared on each report.
     */
    private List<PendingSegment> pendingSegments;
    private final ScheduledExecutorService reportExecutor;

    /**
     * Builds one initial record that represents the whole client, picks the device and network
     * types, and starts the report schedule. The first report runs ten seconds after construction.
     * Each later one starts ten seconds after the previous one ends, so reports never overlap.
     */
    public AnalyticsService2(final PlayerContext playerContext) {
        // The task always reports whatever list the sessions field holds when it runs, not a list
        // captured here.
        this.reportTask = () -> AnalyticsService2.this.reportSessions(AnalyticsService2.this.sessions);
        this.playerContext = playerContext;
        this.clientUuid = UUID.randomUUID().toString();
        this.sessions = new CopyOnWriteArrayList<>();
        // The initial record has representedClient 1.0 and no host yet; onSegmentDownloaded claims
        // it for the first host it sees.
        SessionRecord initialSession = new SessionRecord();
        initialSession.clientUuid = this.clientUuid;
        initialSession.representedClient = 1.0D;
        this.sessions.add(initialSession);
        this.sessionStart = new Date();
        // isTablet decides between tablet (2) and phone (1); this constructor never picks desktop.
        this.connectionType = (!isTablet(playerContext.getContext()) ? 1 : 2);
        this.ciuFlag = 0;
        this.networkType = 1;
        // Only a true result from updateCellularState changes networkType to cellular.
        if (playerContext.getSettings().updateCellularState(playerContext)) {
            this.networkType = 2;
        }
        this.pendingSegments = new ArrayList<>();
        this.reportExecutor = Executors.newScheduledThreadPool(1);
        this.reportExecutor.scheduleWithFixedDelay(this.reportTask, 10L, 10L, TimeUnit.SECONDS);
    }

    /**
     * Whole seconds since startTime, clamped at 0 when the clock moves back. Returns 0 if anything
     * throws, such as after release nulls startTime.
     */
    private int elapsedSeconds() {
        try {
            // The long quotient is already in whole seconds, so rounding only converts it to int;
            // for example, 12,999 ms gives 12.
            int seconds = Math.round((new Date().getTime() - this.startTime.getTime()) / 1000L);
            return seconds < 0 ? 0 : seconds;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Returns the first record whose serverHostname occurs inside peerId, so an id that contains a
     * hostname maps to that server's record. A record with an empty hostname matches every id.
     * With a null or unmatched id it falls back to the first record, and it returns null only when
     * the list is empty.
     */
    private SessionRecord findSession(String peerId) {
        SessionRecord match = null;
        if (peerId != null) {
            for (SessionRecord session : this.sessions) {
                if (peerId.contains(session.serverHostname)) {
                    match = session;
                    break;
                }
            }
        }

        if (match == null && !this.sessions.isEmpty()) {
            match = this.sessions.get(0);
        }

        return match;
    }

    /**
     * Maps a video height to a label. Up to 480 is SD, 481 to 720 is HD, 721 to 1080 is FullHD,
     * 1081 to 1440 is 2K, 1441 to 2160 is 4K, and anything above 2160 is 8K. Zero and negative
     * heights give SD. The labels must already be keys in SessionRecord.qualities, since
     * onSegmentDownloaded reads them through requireNonNull.
     */
    private String resolutionLabel(int height) {
        String label = height > 480 && height <= 720 ? "HD" : "SD";
        if (height > 720 && height <= 1080) {
            label = "FullHD";
        }

        if (height > 1080 && height <= 1440) {
            label = "2K";
        }

        if (height > 1440 && height <= 2160) {
            label = "4K";
        }

        if (height > 2160) {
            label = "8K";
        }

        return label;
    }

    /**
     * True only from the second stall on, and only while the last stall event lies within
     * 7,200,000 ms (two hours) or a rebuffer is still open. For example, stallCount 1 gives false,
     * while stallCount 3 with the last event 10 minutes ago gives true. The result gates the extra
     * counts written through addCount.
     */
    private boolean isRecentlyStalled() {
        if (this.lastRebufferTime == null) {
            return false;
        } else {
            boolean recentReport = new Date().getTime() - this.lastRebufferTime.getTime() < 7200000L;
            boolean rebuffering = this.rebufferEnd == null && this.rebufferStart != null;
            return (recentReport || rebuffering) && this.stallCount >= 2;
        }
    }

    private static boolean isTablet(Context context) {
        // Masks the screen-size bits of the configuration; the large (3) and xlarge (4) sizes
        // count as tablet.
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    /**
     * Adds one download's per-chunk totals into serverTotals, scaled by 1000. peerBytes sums the
     * four proximity classes. weightedBytes weights ip bytes by 1.25, city by 1.15, region by 1.05
     * and country by 1.0. Example: ipTotal 2 and countryTotal 3 add 5,000 to peerBytes and 2,500 +
     * 3,000 = 5,500 to weightedBytes.
     */
    private void addChunkTotals(ChunkCounts chunks) {
        TrafficTotals s = this.serverTotals;
        s.ipBytes += (long) chunks.ipTotal * 1000L;
        s.cityBytes += (long) chunks.cityTotal * 1000L;
        s.regionBytes += (long) chunks.regionTotal * 1000L;
        s.countryBytes += (long) chunks.countryTotal * 1000L;
        s.serverBytes += (long) chunks.serverTotal * 1000L;
        s.peerBytes += ((long) chunks.ipTotal * 1000L) + ((long) chunks.cityTotal * 1000L) + ((long) chunks.regionTotal * 1000L) + ((long) chunks.countryTotal * 1000L);
        // The int-times-int products are computed in int before becoming double, and the cast to
        // long drops the fraction of the new sum.
        s.weightedBytes = (long) (chunks.countryTotal * 1000 * 1.0D + (chunks.regionTotal * 1000 * 1.05D + (chunks.cityTotal * 1000 * 1.15D + chunks.ipTotal * 1000 * 1.25D)) + s.weightedBytes);
    }

    /**
     * Serialises the peer-connected subset of a record. Null maps become empty objects. A
     * JSONException stops filling, and the partial object is still returned.
     */
    private static JSONObject buildConnectionJson(ConnectionMetrics m) {
        JSONObject json = new JSONObject();
        try {
            json.put("current_buffer", m.currentBuffer);
            json.put("MB_server", m.serverBytes);
            json.put("MB_peer", m.peerBytes);
            json.put("MB_peer_ip", m.peerIp);
            json.put("MB_peer_country", m.peerCountry);
            json.put("MB_peer_region", m.peerRegion);
            json.put("MB_peer_city", m.peerCity);
            json.put("sec_peer", m.secPeer);
            json.put("sec_server", m.secServer);
            json.put("timeHQ", m.timeHq);
            json.put("timeLQ", m.timeLq);
            json.put("represented_client", m.representedClient);
            json.put("bufferFactor", m.bufferFactor);
            json.put("nbrStalls", m.stalls);
            json.put("nbrQualityChange", m.qualityChanges);
            json.put("cellular", m.cellular != null ? new JSONObject(m.cellular) : new JSONObject());
            json.put("wifi", m.wifi != null ? new JSONObject(m.wifi) : new JSONObject());
            json.put("phone", m.phone != null ? new JSONObject(m.phone) : new JSONObject());
            json.put("tablet", m.tablet != null ? new JSONObject(m.tablet) : new JSONObject());
            json.put("desktop", m.desktop != null ? new JSONObject(m.desktop) : new JSONObject());
        } catch (JSONException e) {
            Log2.warn("ANALYTICS", "Error creating BaseMetrics JSONObject: " + e.getMessage());
        }
        return json;
    }

    /**
     * Serialises one record under the tracker's field names; keys such as help, s, q and lastP are
     * the wire names. A JSONException stops at the failing key, and the partial object is
     * returned.
     */
    private static JSONObject buildSessionJson(SessionRecord s) {
        JSONObject json = new JSONObject();
        try {
            json.put("__VERSION__", s.version);
            json.put("client_uuid", s.clientUuid);
            json.put("server_hostname", s.serverHostname);
            json.put("server_name", s.serverName);
            json.put("represented_client", s.representedClient);
            json.put("help", s.counters != null ? new JSONObject(s.counters) : new JSONObject());
            json.put("qualities", s.qualities != null ? new JSONObject(s.qualities) : new JSONObject());
            json.put("peer_id", s.peerId);
            json.put("B_manifest", s.manifest);
            json.put("ciu", s.ciu);
            json.put("isStalled", s.stalled);
            json.put("live", s.live);
            json.put("p2pReady", s.p2pReady);
            json.put("sessionDuration", s.sessionDuration);
            json.put("bestQuality", s.bestQuality);
            json.put("category", s.category);
            json.put("device", s.device);
            json.put("MB_peer", s.peerBytes);
            json.put("MB_peer_city", s.peerCity);
            json.put("MB_peer_country", s.peerCountry);
            json.put("MB_peer_ip", s.peerIp);
            json.put("MB_peer_region", s.peerRegion);
            json.put("MB_server", s.serverBytes);
            json.put("network", s.network);
            json.put("otherQualities", s.otherQualities);
            json.put("sec_peer", s.secPeer);
            json.put("sec_rebuf", s.secRebuf);
            json.put("buf", s.buf != null ? new JSONObject(s.buf) : new JSONObject());
            json.put("sec_rebuf_p2p", s.secRebufP2p);
            json.put("sec_rebuf_http", s.secRebufHttp);
            json.put("current_buffer", s.currentBuffer);
            json.put("latency", s.latency);
            json.put("seg_ext", s.segExt);
            json.put("seg_nbr", s.segNumber);
            json.put("seg_dur", s.segDuration);
            json.put("q_nbr", s.qualityIndex);
            json.put("protocol", s.protocol);
            json.put("stream_type", s.streamType);
            json.put("sec_server", s.secServer);
            json.put("s", s.speed);
            json.put("q", s.quality);
            json.put("lastP", s.lastPeers);
            json.put("nbrQualityChange", s.qualityChanges);
            json.put("speedType", s.speedType);
            json.put("timeHQ", s.timeHq);
            json.put("timeLQ", s.timeLq);
            json.put("timestamp", s.timestamp);
            json.put("nav", s.navigator);
            json.put("ua", s.userAgent);
            json.put("v", s.appVersion);
            json.put("video_id", s.videoId);
            json.put("bufferFactor", s.bufferFactor);
            json.put("P2P_requests_abort", s.p2pRequestsAbort);
            json.put("P2P_abort_reason", s.p2pAbortReasons != null ? new JSONObject(s.p2pAbortReasons) : new JSONObject());
            json.put("p2pConf", s.p2pConf);
            // The collection key is left out when the list is empty, rather than sent as an empty
            // array.
            if (s.collection != null && !s.collection.isEmpty()) {
                json.put("collection", (Object) s.collection);
            }

            json.put("cop", s.cop);
            json.put("co_once", s.coOnce);
            json.put("co_sum", s.coSum);
            json.put("co_no", s.coNo);
            json.put("co", s.co);
            json.put("co_max", s.coMax);
            json.put("co_many", s.coMany);
            json.put("gTime", s.gTime);
            json.put("age", s.age);
            json.put("dr", s.dr);
            json.put("ds", s.ds);
            json.put("ttfb_server", s.ttfbServer);
            json.put("ttfb_peer", s.ttfbPeer);
            json.put("ttfb_peer_country", s.ttfbPeerCountry);
            json.put("ttfb_peer_region", s.ttfbPeerRegion);
            json.put("ttfb_peer_city", s.ttfbPeerCity);
            json.put("ttfb_peer_ip", s.ttfbPeerIp);
            json.put("nbrStalls", s.nbrStalls);
            json.put("nbrStallsP2P", s.nbrStallsP2p);
            json.put("nbrStallsHTTP", s.nbrStallsHttp);
            json.put("nReq", s.nReq);
            json.put("nReq_server", s.nReqServer);
            json.put("nReq_p2p", s.nReqP2p);
            // Nested object built from the record's connected metrics.
            json.put("connected", buildConnectionJson(s.connected));
            json.put("cellular", s.cellular != null ? new JSONObject(s.cellular) : new JSONObject());
            json.put("wifi", s.wifi != null ? new JSONObject(s.wifi) : new JSONObject());
            json.put("phone", s.phone != null ? new JSONObject(s.phone) : new JSONObject());
            json.put("tablet", s.tablet != null ? new JSONObject(s.tablet) : new JSONObject());
            json.put("desktop", s.desktop != null ? new JSONObject(s.desktop) : new JSONObject());
            json.put("HTTP_errors", s.httpErrors != null ? s.httpErrors.toJson() : new JSONObject());
        } catch (JSONException e) {
            Log2.warn("ANALYTICS", "Error creating PlayerMetrics JSONObject: " + e.getMessage());
        }
        return json;
    }

    /**
     * Counts one quality change in the record and in its device and network buckets. When the peer
     * list is not empty, it also counts it in the connected metrics. Any exception, such as a
     * missing playback, is swallowed so the calling download still gets recorded.
     */
    private void recordQualityChange(SessionRecord s) {
        try {
            s.qualityChanges++;
            boolean hasPeers = !this.playerContext.getPlayback().core.getP2pNetwork().getPeers().isEmpty();
            // The same mapping is used elsewhere: 1 is phone, 2 is tablet, anything else is
            // desktop; 1 is wifi, otherwise cellular.
            String deviceKey = this.connectionType == 1 ? "phone" : (this.connectionType == 2 ? "tablet" : "desktop");
            String netKey = this.networkType == 1 ? "wifi" : "cellular";
            s.addDeviceMetric(deviceKey, "nbrQualityChange", 1L);
            s.addNetworkMetric(netKey, "nbrQualityChange", 1L);
            if (hasPeers) {
                ConnectionMetrics conn = s.connected;
                conn.qualityChanges += 1;
                s.connected.addDeviceMetric(deviceKey, "nbrQualityChange", 1L);
                s.connected.addNetworkMetric(netKey, "nbrQualityChange", 1L);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the scheduled thread. After the idle check, it sends the one-time client event,
     * samples the peer list, then stamps, sends, announces and flushes each record. It then trims
     * the list to one record and ships the pending segment logs. Any exception is reported here
     * instead of escaping, because an escaped exception would stop the scheduler's later runs.
     */
    private void reportSessions(List<SessionRecord> sessionsSnapshot) {
        try {
            // Renames the scheduler's pool thread on each run.
            Thread.currentThread().setName("Analytics thread");
            GeneralSettings settings = this.playerContext.getSettings();
            PlaybackHolder playback = this.playerContext.getPlayback();
            String videoId = settings.getVideoId();
            String analyticsId = settings.getAnalyticsVideoId();
            String apiKey = settings.getApiKey();
            Date now = new Date();
            TrackerClient tracker = playback.core.getTracker();
            // A non-empty analytics id overrides the player's video id.
            String finalVideoId = analyticsId != null && !analyticsId.isEmpty() ? analyticsId : videoId;
            // Nothing to report until the single session has downloaded something
            if (this.initialReportSent || sessionsSnapshot.size() != 1 || sessionsSnapshot.get(0).secServer != 0 || sessionsSnapshot.get(0).secPeer != 0) {
                // Checks the field itself; the snapshot passed in is that same list.
                if (!this.initialReportSent && !this.sessions.isEmpty()) {
                    this.eventParams.put("timestamp", now.getTime());
                    this.eventParams.put("new_client_uuid", this.clientUuid);
                    this.eventParams.put("new_client_number", 1);
                    this.eventParams.put("video_id", finalVideoId);
                    tracker.sendClientEvent(apiKey, this.eventParams);
                    this.initialReportSent = true;
                }

                // If reading peers throws, both values keep their defaults and the run counts as
                // HTTP-only.
                int peerCount = 0;
                boolean hasP2P = false;

                try {
                    hasP2P = !playback.core.getP2pNetwork().getPeers().isEmpty();
                    peerCount = playback.core.getP2pNetwork().getPeers().size();
                    // More than five peers sets the flag; for example, 6 peers set it and 5 do
                    // not.
                    if (peerCount > 5) {
                        this.manyPeersFlag = 1;
                    }

                    if (peerCount > this.maxPeers) {
                        this.maxPeers = peerCount;
                    }
                } catch (Throwable t) {
                    Log2.warn("ANALYTICS", "Error getting P2P Ready : " + t.getMessage());
                }

                if (hasP2P) {
                    ++this.p2pReadyCount;
                    this.p2pReadyFlag = 1;
                } else {
                    ++this.httpReadyCount;
                }

                for (SessionRecord session : sessionsSnapshot) {
                    // Each record carries an equal share of one client; with three records, each
                    // gets 0.333.
                    session.representedClient = 1.0D / (double) sessionsSnapshot.size();
                    session.timestamp = now.getTime();
                    session.videoId = finalVideoId;

                    session.peerId = playback.getPeerId();
                    session.currentBuffer = this.playerContext.getBufferService().getCurrentBuffer();

                    try {
                        // Takes the larger of latency and buffer. If either call throws, the
                        // previous latency value is kept.
                        session.latency = Math.max(this.playerContext.getBufferService().getCurrentLatency(),
                                this.playerContext.getBufferService().getCurrentBuffer());
                    } catch (Exception ignored) {
                    }

                    session.segExt = this.segmentExt;
                    session.segNumber = this.segmentNumber;
                    session.segDuration = this.segmentDuration;
                    session.qualityIndex = this.qualityIndex;
                    session.protocol = this.protocol;
                    session.streamType = this.streamType;
                    session.p2pReady = hasP2P ? 1 : 0;

                    // Peer count at this report, the same for every record.
                    session.co = peerCount;
                    if (hasP2P) {
                        session.connected.representedClient = 1.0D / (double) sessionsSnapshot.size();
                        // The connected metrics get a client share and buffer value only when
                        // peers are present.
                        session.connected.currentBuffer = session.currentBuffer;
                    }

                    int total = this.p2pReadyCount + this.httpReadyCount;
                    if (total > 0) {
                        // Percentage of reports without peers, rounded. For example, 1 report with
                        // peers and 3 without give 3 / 4 * 100 = 75.
                        session.cop = Math.round((double) this.httpReadyCount / total * 100.0D);
                    }

                    // Records receive the settings list itself, not a copy.
                    if (!settings.getUrlList().isEmpty()) {
                        session.collection = settings.getUrlList();
                    } else {
                        session.collection = new ArrayList<>();
                    }

                    // Without a session tag, p2pConf keeps its previous value.
                    if (!settings.getSessionTag().isEmpty()) {
                        session.p2pConf = settings.getSessionTag();
                    }

                    // The milliseconds are divided as float and then floored; for example, 61,900
                    // ms gives 61.
                    session.sessionDuration = (long)Math.floor((double)((new Date().getTime() - this.sessionStart.getTime()) / 1000.0F));
                    session.category = this.connectionType;
                    session.speedType = this.networkType;
                    session.ciu = this.ciuFlag;
                    session.navigator = "Android";

                    try {
                        session.userAgent = "Model=" + Build.MODEL + ":Manufacturer=" + Build.MANUFACTURER + ":SDK=" + Build.VERSION.SDK_INT + ":Release=" + Build.VERSION.RELEASE;
                    } catch (Exception ignored) {
                    }

                    // A stall counts while rebufferStart is set, that is, between onStall and the
                    // matching onRebufferEnd.
                    if (this.rebufferStart != null) {
                        session.stalled = 1;
                    } else {
                        session.stalled = 0;
                    }

                    session.speed = playback.getSpeed();
                    session.quality = this.currentQuality;
                    session.lastPeers = this.lastPeerId;
                    session.gTime = playback.core.getTimings().getElapsed();
                    session.age = this.elapsedSeconds();
                    session.coOnce = this.p2pReadyFlag;
                    session.coSum = this.p2pReadyCount;
                    session.coNo = this.httpReadyCount;
                    // The next two assignments copy the summed proximity bytes of serverTotals and
                    // of peerTotals.
                    session.dr = this.serverTotals.peerBytes;
                    session.ds = this.peerTotals.peerBytes;
                    session.coMax = this.maxPeers;
                    session.coMany = this.manyPeersFlag;
                    // Send, notify and flush run in this order for each record, so listeners see
                    // the record before it is flushed.
                    tracker.sendAnalytics(apiKey, buildSessionJson(session));
                    this.notifyListeners(session);
                    session.flush();
                }

                // Extra records live only until the next report. After sending, all but the first
                // are dropped, and the first is pointed at the latest host and address so later
                // segment callbacks match it again.
                while (this.sessions.size() > 1) {
                    this.sessions.remove(this.sessions.size() - 1);
                }

                this.sessions.get(0).serverHostname = this.currentHost;
                this.sessions.get(0).serverName = this.currentIp;
                // An empty list skips sending but is still cleared. If sendLogs throws, the logs
                // stay for the next run.
                if (this.pendingSegments != null && !this.pendingSegments.isEmpty()) {
                    tracker.sendLogs(this.pendingSegments);
                }

                if (this.pendingSegments != null) {
                    this.pendingSegments.clear();
                }
            }
        } catch (Exception e) {
            ErrorLog.report(e, new StringBuilder("Error in analytics afterSleep: "), "ANALYTICS");
        }

    }

    /**
     * Like findSession, but matches the hostname exactly against currentHost. Falls back to the
     * first record and returns null only when the list is empty.
     */
    private SessionRecord currentSession() {
        SessionRecord match = null;

        for (SessionRecord session : this.sessions) {
            if (session.serverHostname.equals(this.currentHost)) {
                match = session;
                break;
            }
        }

        if (match == null && !this.sessions.isEmpty()) {
            match = this.sessions.get(0);
        }

        return match;
    }

    /**
     * Returns the server byte total kept in serverTotals by addChunkTotals.
     */
    public long getServerTime() {
        return this.serverTotals.serverBytes;
    }

    /**
     * Returns the summed proximity-class bytes of serverTotals.
     */
    public long getServerBytes() {
        return this.serverTotals.peerBytes;
    }

    /**
     * Returns the summed proximity-class bytes that addTrafficStats put into peerTotals.
     */
    public long getPeerBytes() {
        return this.peerTotals.peerBytes;
    }

    /**
     * Divides the weighted bytes of both totals by the downloaded peer and server bytes, giving a
     * percentage with one decimal. Example: weighted 5,500 against 5,000 peer plus 5,000 server
     * bytes gives 5,500 / 10,000 * 1000 = 550, which is rounded and divided by 10 to give 55.0.
     * With every total at zero, 0 / 0 is NaN, Math.round returns 0, and the result is 0.0.
     */
    public double getOffloadPercent() {
        float offloaded = (float)(this.serverTotals.weightedBytes + this.peerTotals.weightedBytes);
        float serverAndPeers = (float)this.serverTotals.peerBytes + 1.0F * (float)this.serverTotals.serverBytes;
        return (double)(Math.round(offloaded / serverAndPeers * 1000.0F) / 10.0F);
    }

    /**
     * Closes a rebuffer opened by onStall. The duration is capped at 600 seconds (for example, 750
     * s counts as 600) and added to the record found through currentPeerId. The split P2P or HTTP
     * time follows the event flag that onStall raised. Any exception, including one from an empty
     * record list, is swallowed.
     */
    public void onRebufferEnd() {
        try {
            this.rebufferEnd = new Date();
            // Read before lastRebufferTime moves, so the two-hour window is measured from the
            // previous stall event.
            boolean recentlyStalled = this.isRecentlyStalled();
            this.lastRebufferTime = new Date();
            // A rebuffer end without an open start only updates the timestamps.
            if (this.rebufferStart != null) {
                double rebufferDuration = (double)(this.rebufferEnd.getTime() - this.rebufferStart.getTime()) / 1000.0D;
                int maxRebufSeconds = 600;
                if (rebufferDuration > (double)maxRebufSeconds) {
                    rebufferDuration = (double)maxRebufSeconds;
                }

                SessionRecord s = this.findSession(this.currentPeerId);
                // Fractions of a second are dropped when added to the int total.
                s.secRebuf = (int)((double)s.secRebuf + rebufferDuration);
                this.rebufferStart = null;
                this.playerContext.getEventRecorder().clearEvent("rebufStarted");
                // The P2P flag is checked first. If both flags are set, the time goes to P2P and
                // the HTTP flag stays raised.
                if (this.playerContext.getEventRecorder().getEvent("rebufStartedP2P") != null && (Integer) this.playerContext.getEventRecorder().getEvent("rebufStartedP2P") == 1) {
                    s.secRebufP2p += (long)rebufferDuration;
                    if (recentlyStalled) {
                        s.addCount("sec_rebuf_p2p", (long)rebufferDuration);
                    }

                    this.playerContext.getEventRecorder().clearEvent("rebufStartedP2P");
                } else if (this.playerContext.getEventRecorder().getEvent("rebufStartedHTTP") != null && (Integer) this.playerContext.getEventRecorder().getEvent("rebufStartedHTTP") == 1) {
                    s.secRebufHttp += (long)rebufferDuration;
                    if (recentlyStalled) {
                        s.addCount("sec_rebuf_http", (long)rebufferDuration);
                    }

                    this.playerContext.getEventRecorder().clearEvent("rebufStartedHTTP");
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens a rebuffer: it stamps the start, raises the rebufStarted event and counts the stall.
     * It then scans all pending requests to decide whether the stall came from a peer or a server
     * source. The stall is charged to that record, its device and network buckets, and, when peers
     * are present, its connected metrics. Exceptions after the stall count are swallowed.
     */
    public void onStall() {
        this.rebufferStart = new Date();
        this.rebufferEnd = null;
        EventRecorder eventLog = this.playerContext.getEventRecorder();
        eventLog.setEvent("rebufStarted", 1);
        this.lastRebufferTime = new Date();
        // Counted before isRecentlyStalled runs, so the second stall already counts as recent.
        ++this.stallCount;
        boolean recentlyStalled = this.isRecentlyStalled();

        try {
            String peerId = "";
            boolean isP2P = false;
            boolean isHTTP = false;
            // A failure while scanning the requests keeps whatever was found so far
            try {
                ConcurrentHashMap<Integer, DecisionRequest> peersMap = this.playerContext.getRequests().getMap();
                for (Map.Entry<Integer, DecisionRequest> intEntry : peersMap.entrySet()) {
                    DecisionRequest peerRequest = peersMap.get(intEntry.getKey());
                    for (Map.Entry<Integer, PeerEntry> peerEntry : peerRequest.getPeers().entrySet()) {
                        PeerEntry entry = peerEntry.getValue();
                        // The last matching source across all requests sets peerId, and both flags
                        // can end up true.
                        if (entry.getSource().getType().equals("server")) {
                            isHTTP = true;
                            peerId = entry.getSource().getKey().toString();
                        } else if (entry.getSource().getType().equals("peer")) {
                            isP2P = true;
                            peerId = entry.getSource().getKey().toString();
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            // Kept for onRebufferEnd. An empty id makes findSession fall back to the first record.
            this.currentPeerId = peerId;
            SessionRecord session = this.findSession(peerId);
            ++session.nbrStalls;
            if (recentlyStalled) {
                session.addCount("nbrStalls", 1L);
            }

            int connectionType;
            boolean havePeers;
            label66:
            {
                try {
                    // This local is only a 0 or 1 peer flag; it does not touch the connectionType
                    // field that deviceKey reads below.
                    connectionType = this.playerContext.getPlayback().core.getP2pNetwork().getPeers().isEmpty() ? 0 : 1;
                    if (connectionType != 0) {
                        havePeers = true;
                        break label66;
                    }
                } catch (Exception ignored) {
                }

                havePeers = false;
            }

            String deviceKey = this.connectionType == 1 ? "phone" : (this.connectionType == 2 ? "tablet" : "desktop");
            String netKey = this.networkType == 1 ? "wifi" : "cellular";
            session.addDeviceMetric(deviceKey, "nbrStalls", 1L);
            session.addNetworkMetric(netKey, "nbrStalls", 1L);
            if (havePeers) {
                ConnectionMetrics conn = session.connected;
                conn.stalls += 1;
                session.connected.addDeviceMetric(deviceKey, "nbrStalls", 1L);
                session.connected.addNetworkMetric(netKey, "nbrStalls", 1L);
            }

            // Peer sources win. When both kinds are present, the stall counts as P2P and only
            // rebufStartedP2P is raised.
            if (isP2P) {
                ++session.nbrStallsP2p;
                if (recentlyStalled) {
                    session.addCount("nbrStallsP2P", 1L);
                }

                eventLog.setEvent("rebufStartedP2P", 1);
            } else if (isHTTP) {
                ++session.nbrStallsHttp;
                if (recentlyStalled) {
                    session.addCount("nbrStallsHTTP", 1L);
                }

                eventLog.setEvent("rebufStartedHTTP", 1);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Adds the offset to every record's manifest field, but only when an analytics URL is
     * configured; the URL is also stored in sourceName.
     */
    public void addPlaybackOffset(int offsetSeconds) {
        this.sourceName = this.playerContext.getSettings().getAnalyticsUrl();
        if (this.sourceName != null && !this.sourceName.equals("")) {
            for (SessionRecord session : this.sessions) {
                session.manifest += offsetSeconds;
            }
        }

    }

    /**
     * Records one finished segment request. It builds quality labels from the manifest and picks
     * or creates the record for the segment's host. It then walks the request's sources, skipping
     * storage. Server and peer sources add request counts, bytes and seconds, and peer bytes are
     * split by proximity. Video bytes are also split by quality label and by a throughput test.
     * Finally the per-chunk totals feed the bit counters and serverTotals.
     */
    public void onSegmentDownloaded(DecisionRequest request) {
        GeneralSettings settings = this.playerContext.getSettings();
        ManifestInfo manifest = this.playerContext.getManifestHolder().getManifest();
        UrlResolver resolver = this.playerContext.getUrlResolver();
        String segType = request.getSegment().getType();
        this.sourceName = settings.getAnalyticsUrl();
        this.sourceId = settings.getAnalyticsVideoId();
        ArrayList<String> qualityLabels = new ArrayList<>();
        int bestQualityIndex = 0;
        if (manifest != null) {
            // DASH: one label per representation. The best index is the first representation with
            // the highest bandwidth.
            if (manifest.getFormat().equals("mpd")) {
                ArrayList<DashRepresentation> reps = ((DashManifest2)this.playerContext.getManifestHolder().getManifest()).getRepresentations();
                int maxBandwidth = 0;

                for (int j = 0; j < reps.size(); ++j) {
                    DashRepresentation rep = reps.get(j);
                    if (rep.getBandwidth() > maxBandwidth) {
                        maxBandwidth = rep.getBandwidth();
                        bestQualityIndex = j;
                    }

                    qualityLabels.add(this.resolutionLabel(rep.getHeight()));
                }
            } else {
                ArrayList<HlsTrack> videoTracks = ((HlsManifest2)this.playerContext.getManifestHolder().getManifest()).getTracks();
                // HLS tracks are sorted by priority in place. Only video tracks add labels, but
                // bestQualityIndex is a position in the whole sorted list.
                Collections.sort(videoTracks, (a, b) ->
                        Integer.compare(a.getPriority(), b.getPriority())
                );
                int maxBandwidth = 0;

                for (int j = 0; j < videoTracks.size(); ++j) {
                    HlsTrack track = videoTracks.get(j);
                    if (track.getMediaType().equals("video")) {
                        if (track.getBandwidth() > maxBandwidth) {
                            maxBandwidth = track.getBandwidth();
                            bestQualityIndex = j;
                        }

                        qualityLabels.add(this.resolutionLabel(track.getHeight()));
                    }
                }
            }
        } else {
            // Without a manifest the only label is the one for height 780, FullHD, so only source
            // index 0 finds a label.
            qualityLabels.add(this.resolutionLabel(780));
        }

        // Per-chunk totals for this request only; they are folded into the running totals at the
        // end.
        ChunkCounts sizes = new ChunkCounts(segType);
        boolean havePeers = false;

        try {
            havePeers = !this.playerContext.getPlayback().core.getP2pNetwork().getPeers().isEmpty();
        } catch (Throwable ignored) {
        }

        String deviceKey = this.connectionType == 1 ? "phone" : (this.connectionType == 2 ? "tablet" : "desktop");
        String netKey = this.networkType == 1 ? "wifi" : "cellular";
        Uri uri = request.getSegment().getUri();
        String host = uri.getHost();
        String ipAddress = resolver.resolve(uri);
        this.currentHost = host;
        this.currentIp = ipAddress;
        SessionRecord session = null;

        // An empty hostname marks the unassigned initial record, so the first segment claims it. A
        // segment from another host gets a new record appended.
        for (SessionRecord s : this.sessions) {
            if (s.serverHostname.isEmpty() || s.serverHostname.equals(this.currentHost)) {
                session = s;
                break;
            }
        }

        if (session == null) {
            session = new SessionRecord();
            session.clientUuid = this.clientUuid;
            this.sessions.add(session);
        }

        // Overwrites the host even on a reused record, binding it to this segment's host.
        session.serverHostname = host;
        session.serverName = ipAddress;
        session.device = deviceKey;
        session.network = netKey;
        // Segment durations are only counted for the first source of the request
        boolean firstSource = true;

        for (Map.Entry<Integer, PeerEntry> sourceEntry : request.getPeers().entrySet()) {
            final PeerEntry peer = sourceEntry.getValue();
            // Storage sources add nothing here, but they still clear firstSource at the end of the
            // loop.
            if (!peer.getSource().getType().equals("storage")) {
                if (segType.equals("video")) {
                    // Only video segments track quality. Because lastQuality updates on the first
                    // changed source, later sources of the same request do not count the change
                    // again.
                    if (this.lastQuality == -1) {
                        this.lastQuality = request.getSegment().getQualityIndex();
                    } else if (this.lastQuality != request.getSegment().getQualityIndex()) {
                        this.recordQualityChange(session);
                        this.lastQuality = request.getSegment().getQualityIndex();
                    }

                    this.currentQuality = request.getSegment().getQualityIndex();
                }

                ConnectionMetrics conn;
                if (peer.getSource().getType().equals("server")) {
                    ++session.nReq;
                    ++session.nReqServer;
                    if (this.isRecentlyStalled()) {
                        session.addCount("nReq", 1L);
                        session.addCount("nReq_server", 1L);
                    }

                    // A ByteSize is preferred over a ByteCount, and only the ByteSize path adds to
                    // sizes.serverTotal.
                    if (peer.getByteSize() != null) {
                        ByteSize size = peer.getByteSize();
                        session.serverBytes = (int)ByteCounter.accumulate(size, 1000L, session.serverBytes);
                        // Network and device buckets get the byte count divided by 1000 with
                        // integer division; for example, 2,500 bytes add 2.
                        session.addNetworkMetric(netKey, "MB_server", size.getBytes() / 1000L);
                        session.addDeviceMetric(deviceKey, "MB_server", size.getBytes() / 1000L);
                        if (havePeers) {
                            conn = session.connected;
                            conn.serverBytes = (int)ByteCounter.accumulate(size, 1000L, conn.serverBytes);
                            session.connected.addNetworkMetric(netKey, "MB_server", size.getBytes() / 1000L);
                            session.connected.addDeviceMetric(deviceKey, "MB_server", size.getBytes() / 1000L);
                        }

                        if (segType.equals("video") && firstSource) {
                            // Seconds are added as double and truncated to int, so each addition
                            // loses its fraction; two 3.84 s segments give 6, not 7.
                            session.secServer = (int)((double)session.secServer + request.getSegment().getDuration());
                            session.addNetworkMetric(netKey, "sec_server", (long)request.getSegment().getDuration());
                            session.addDeviceMetric(deviceKey, "sec_server", (long)request.getSegment().getDuration());
                            if (havePeers) {
                                conn = session.connected;
                                conn.secServer = (int)((long)conn.secServer + (long)request.getSegment().getDuration());
                                session.connected.addNetworkMetric(netKey, "sec_server", (long)request.getSegment().getDuration());
                                session.connected.addDeviceMetric(deviceKey, "sec_server", (long)request.getSegment().getDuration());
                            }
                        }

                        sizes.serverTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.serverTotal);
                    } else if (peer.getByteCount() != null) {
                        ByteCount count = peer.getByteCount();
                        session.serverBytes = (int)StatsByteCounter.accumulate(count, 1000L, session.serverBytes);
                        session.addNetworkMetric(netKey, "MB_server", count.getBytes() / 1000L);
                        session.addDeviceMetric(deviceKey, "MB_server", count.getBytes() / 1000L);
                        if (havePeers) {
                            conn = session.connected;
                            conn.serverBytes = (int)StatsByteCounter.accumulate(count, 1000L, conn.serverBytes);
                            session.connected.addNetworkMetric(netKey, "MB_server", count.getBytes() / 1000L);
                            session.connected.addDeviceMetric(deviceKey, "MB_server", count.getBytes() / 1000L);
                        }

                        if (segType.equals("video") && firstSource) {
                            session.secServer = (int)((double)session.secServer + request.getSegment().getDuration());
                            session.addNetworkMetric(netKey, "sec_server", (long)request.getSegment().getDuration());
                            session.addDeviceMetric(deviceKey, "sec_server", (long)request.getSegment().getDuration());
                            if (havePeers) {
                                conn = session.connected;
                                conn.secServer = (int)((double)conn.secServer + request.getSegment().getDuration());
                                session.connected.addNetworkMetric(netKey, "sec_server", (long)request.getSegment().getDuration());
                                session.connected.addDeviceMetric(deviceKey, "sec_server", (long)request.getSegment().getDuration());
                            }
                        }
                    }
                } else if (peer.getSource().getType().equals("peer")) {
                    ++session.nReq;
                    ++session.nReqP2p;
                    if (this.isRecentlyStalled()) {
                        session.addCount("nReq", 1L);
                        session.addCount("nReq_p2p", 1L);
                    }

                    if (peer.getByteSize() != null) {
                        ByteSize size = peer.getByteSize();
                        session.peerBytes = (int)ByteCounter.accumulate(size, 1000L, session.peerBytes);
                        session.addNetworkMetric(netKey, "MB_peer", size.getBytes() / 1000L);
                        session.addDeviceMetric(deviceKey, "MB_peer", size.getBytes() / 1000L);

                        if (havePeers) {
                            conn = session.connected;
                            conn.peerBytes = (int)ByteCounter.accumulate(size, 1000L, conn.peerBytes);
                            session.connected.addNetworkMetric(netKey, "MB_peer", size.getBytes() / 1000L);
                            session.connected.addDeviceMetric(deviceKey, "MB_peer", size.getBytes() / 1000L);
                        }

                        // Proximity comes from the live peer connection. When no connection is
                        // found, the bytes count as country.
                        PeerConnectionWrapper conn2 = this.playerContext.getPlayback().core.getPeerLookup().getPeerConnection(peer.getSource().getPeerId());
                        // Reads the source under key 0 of the peers map, which need not be the
                        // source handled in this iteration.
                        this.lastPeerId = request.getPeers().get(0).getSource().getPeerId();
                        // Classes are tested from closest to widest: ip, then city, then region,
                        // otherwise country.
                        if (conn2 != null && conn2.getIpMatch() == 1) {
                            session.peerIp = (int)ByteCounter.accumulate(size, 1000L, session.peerIp);
                            sizes.ipTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.ipTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerIp = (int)ByteCounter.accumulate(size, 1000L, conn.peerIp);
                            }
                        } else if (conn2 != null && conn2.getCityMatch() == 1) {
                            session.peerCity = (int)ByteCounter.accumulate(size, 1000L, session.peerCity);
                            sizes.cityTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.cityTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerCity = (int)ByteCounter.accumulate(size, 1000L, conn.peerCity);
                            }
                        } else if (conn2 != null && conn2.getRegionMatch() == 1) {
                            session.peerRegion = (int)ByteCounter.accumulate(size, 1000L, session.peerRegion);
                            sizes.regionTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.regionTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerRegion = (int)ByteCounter.accumulate(size, 1000L, conn.peerRegion);
                            }
                        } else {
                            session.peerCountry = (int)ByteCounter.accumulate(size, 1000L, session.peerCountry);
                            sizes.countryTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.countryTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerCountry = (int)ByteCounter.accumulate(size, 1000L, conn.peerCountry);
                            }
                        }

                        if (segType.equals("video") && firstSource) {
                            session.secPeer = (int)((double)session.secPeer + request.getSegment().getDuration());
                            session.addNetworkMetric(netKey, "sec_peer", (long)request.getSegment().getDuration());
                            session.addDeviceMetric(deviceKey, "sec_peer", (long)request.getSegment().getDuration());
                            if (havePeers) {
                                conn = session.connected;
                                conn.secPeer = (int)((double)conn.secPeer + request.getSegment().getDuration());
                                session.connected.addNetworkMetric(netKey, "sec_peer", (long)request.getSegment().getDuration());
                                session.connected.addDeviceMetric(deviceKey, "sec_peer", (long)request.getSegment().getDuration());
                            }
                        }

                        sizes.peerTotal = (int)ByteCounter.accumulate(size, 1000L, sizes.peerTotal);
                    } else if (peer.getByteCount() != null) {
                        // The ByteCount path fills the proximity totals and seconds. It adds no
                        // MB_peer network or device metric and leaves lastPeerId unchanged.
                        ByteCount count = peer.getByteCount();
                        session.peerBytes = (int)StatsByteCounter.accumulate(count, 1000L, session.peerBytes);
                        PeerConnectionWrapper conn2 = this.playerContext.getPlayback().core.getPeerLookup().getPeerConnection(peer.getSource().getPeerId());
                        if (conn2 != null && conn2.getIpMatch() == 1) {
                            session.peerIp = (int)StatsByteCounter.accumulate(count, 1000L, session.peerIp);
                            sizes.ipTotal = (int)StatsByteCounter.accumulate(count, 1000L, sizes.ipTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerIp = (int)StatsByteCounter.accumulate(count, 1000L, conn.peerIp);
                            }
                        } else if (conn2 != null && conn2.getCityMatch() == 1) {
                            session.peerCity = (int)StatsByteCounter.accumulate(count, 1000L, session.peerCity);
                            sizes.cityTotal = (int)StatsByteCounter.accumulate(count, 1000L, sizes.cityTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerCity = (int)StatsByteCounter.accumulate(count, 1000L, conn.peerCity);
                            }
                        } else if (conn2 != null && conn2.getRegionMatch() == 1) {
                            session.peerRegion = (int)StatsByteCounter.accumulate(count, 1000L, session.peerRegion);
                            sizes.regionTotal = (int)StatsByteCounter.accumulate(count, 1000L, sizes.regionTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerRegion = (int)StatsByteCounter.accumulate(count, 1000L, conn.peerRegion);
                            }
                        } else {
                            session.peerCountry = (int)StatsByteCounter.accumulate(count, 1000L, session.peerCountry);
                            sizes.countryTotal = (int)StatsByteCounter.accumulate(count, 1000L, sizes.countryTotal);
                            if (havePeers) {
                                conn = session.connected;
                                conn.peerCountry = (int)StatsByteCounter.accumulate(count, 1000L, conn.peerCountry);
                            }
                        }

                        if (segType.equals("video") && firstSource) {
                            session.secPeer = (int)((double)session.secPeer + request.getSegment().getDuration());
                            session.addNetworkMetric(netKey, "sec_peer", (long)request.getSegment().getDuration());
                            session.addDeviceMetric(deviceKey, "sec_peer", (long)request.getSegment().getDuration());
                            if (havePeers) {
                                conn = session.connected;
                                conn.secPeer = (int)((double)conn.secPeer + request.getSegment().getDuration());
                                session.connected.addNetworkMetric(netKey, "sec_peer", (long)request.getSegment().getDuration());
                                session.connected.addDeviceMetric(deviceKey, "sec_peer", (long)request.getSegment().getDuration());
                            }
                        }

                        sizes.peerTotal = (int)StatsByteCounter.accumulate(count, 1000L, sizes.peerTotal);
                    }
                }

                // Quality accounting runs for both server and peer sources, and uses the source's
                // index to pick a label.
                if (peer.getByteSize() != null) {
                    ByteSize size = peer.getByteSize();
                    if (segType.equals("video")) {
                        String label = qualityLabels.get(peer.getSource().getIndex());
                        // The label must already be a key in qualities.
                        int newQualityTotal = (int)ByteCounter.accumulate(size, 1000L, Assertions2.requireNonNull(session.qualities.get(label)).intValue());
                        session.qualities.put(label, newQualityTotal);
                        // Compares the segment's quality index, not the source index, against the
                        // best index.
                        if (request.getSegment().getQualityIndex() == bestQualityIndex) {
                            session.bestQuality = (int)ByteCounter.accumulate(size, 1000L, session.bestQuality);
                        } else {
                            session.otherQualities = (int)ByteCounter.accumulate(size, 1000L, session.otherQualities);
                        }

                        // Throughput in millions of bits per second, rounded to two decimals; at
                        // 3.0 or more, the segment's seconds count as HQ. Example: 1,500,000 bytes
                        // over 4 s give 12,000,000 / 4 / 1,000,000 = 3.0, so HQ.
                        if (size.getBytes() > 0L && request.getSegment().getDuration() > 0.0D && firstSource) {
                            float kbps = Math.round(size.getBytes() * 8L / (request.getSegment().getDuration() * 1.0D) / 1000000.0D * 100.0D) / 100.0F;
                            if (kbps >= 3.0F) {
                                session.timeHq = (int)((double)session.timeHq + request.getSegment().getDuration());
                                if (havePeers) {
                                    conn = session.connected;
                                    conn.timeHq = (int)((double)conn.timeHq + request.getSegment().getDuration());
                                }
                            } else {
                                session.timeLq = (int)((double)session.timeLq + request.getSegment().getDuration());
                                if (havePeers) {
                                    conn = session.connected;
                                    conn.timeLq = (int)((double)conn.timeLq + request.getSegment().getDuration());
                                }
                            }
                        }
                    }

                    if (segType.equals("audio")) {
                        int newQualityTotal = (int)ByteCounter.accumulate(size, 1000L, Assertions2.requireNonNull(session.qualities.get("audio")).intValue());
                        session.qualities.put("audio", newQualityTotal);
                    }

                } else if (peer.getByteCount() != null) {
                    ByteCount count = peer.getByteCount();
                    if (segType.equals("video")) {
                        String label = qualityLabels.get(peer.getSource().getIndex());
                        int newQualityTotal = (int)StatsByteCounter.accumulate(count, 1000L, Assertions2.requireNonNull(session.qualities.get(label)).intValue());
                        session.qualities.put(label, newQualityTotal);
                        if (request.getSegment().getQualityIndex() == bestQualityIndex) {
                            session.bestQuality = (int)StatsByteCounter.accumulate(count, 1000L, session.bestQuality);
                        } else {
                            session.otherQualities = (int)StatsByteCounter.accumulate(count, 1000L, session.otherQualities);
                        }

                        if (count.getBytes() > 0L && request.getSegment().getDuration() > 0.0D && firstSource) {
                            // Same test as the ByteSize path, but only the record's own times
                            // change, not the connected metrics.
                            float kbps = Math.round(count.getBytes() * 8L / (request.getSegment().getDuration() * 1.0D) / 1000000.0D * 100.0D) / 100.0F;
                            if (kbps >= 3.0F) {
                                session.timeHq = (int)((double)session.timeHq + request.getSegment().getDuration());
                            } else {
                                session.timeLq = (int)((double)session.timeLq + request.getSegment().getDuration());
                            }
                        }
                    }

                    if (segType.equals("audio")) {
                        int newQualityTotal = (int)StatsByteCounter.accumulate(count, 1000L, Assertions2.requireNonNull(session.qualities.get("audio")).intValue());
                        session.qualities.put("audio", newQualityTotal);
                    }
                }
            }

            // Runs for every source, storage included.
            firstSource = false;
        }

        // Scaled by 1000, like the class totals.
        this.serverBitsTotal += (long) sizes.serverTotal * 1000L;
        this.peerBitsTotal += (long) sizes.peerTotal * 1000L;
        this.addChunkTotals(sizes);
    }

    /**
     * True while either flag is set. A flag clears only through its setter or through expireFlags.
     */
    public boolean isActive() {
        return this.serverActive || this.peerActive;
    }

    /**
     * Shuts down in an order that keeps the report thread away from the fields being cleared.
     * First the scheduler stops, waiting up to five seconds for a running report before
     * interrupting it; then listeners, event fields, records and totals are cleared. Afterwards
     * playerContext and the lists are null, so callbacks made later cannot use them. Errors are
     * reported, not thrown.
     */
    public void release() {
        try {
            Log2.info("ANALYTICS", "Releasing AnalyticsService resources");
            if (this.reportExecutor != null) {
                this.reportExecutor.shutdown();

                try {
                    if (!this.reportExecutor.awaitTermination(5L, TimeUnit.SECONDS)) {
                        this.reportExecutor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    this.reportExecutor.shutdownNow();
                    // Restores the interrupt status that awaitTermination consumed.
                    Thread.currentThread().interrupt();
                }
            }

            synchronized (this.listeners) {
                this.listeners.clear();
            }

            if (this.eventParams != null) {
                this.eventParams.clear();
            }

            if (this.sessions != null) {
                for (SessionRecord session : this.sessions) {
                    // Each record is flushed before its maps are cleared.
                    session.flush();
                    if (session.qualities != null) {
                        session.qualities.clear();
                    }

                    if (session.counters != null) {
                        session.counters.clear();
                    }

                    if (session.p2pAbortReasons != null) {
                        session.p2pAbortReasons.clear();
                    }
                }

                this.sessions.clear();
            }

            if (this.serverTotals != null) {
                this.serverTotals.reset();
            }

            if (this.peerTotals != null) {
                this.peerTotals.reset();
            }

            this.playerContext = null;
            this.sessions = null;
            this.startTime = null;
            this.lastRebufferTime = null;
            this.rebufferStart = null;
            this.rebufferEnd = null;
            this.sessionStart = null;
            this.serverTimestamp = null;
            this.peerTimestamp = null;
            this.pendingSegments.clear();
            this.pendingSegments = null;
            Log2.info("ANALYTICS", "AnalyticsService resources have been released");
        } catch (Exception e) {
            ErrorLog.report(e, new StringBuilder("Error releasing AnalyticsService resources: "), "ANALYTICS");
        }

    }

    /**
     * Clears each flag whose setter was last called more than timeoutSeconds (30 s) ago; for
     * example, a peer flag set 31 s ago becomes false.
     */
    public void expireFlags() {
        Date now = new Date();
        if (now.getTime() - this.peerTimestamp.getTime() > this.timeoutSeconds * 1000L) {
            this.peerActive = false;
        }

        if (now.getTime() - this.serverTimestamp.getTime() > this.timeoutSeconds * 1000L) {
            this.serverActive = false;
        }

    }

    public void addPendingSegment(PendingSegment seg) {
        try {
            // After release the list is null, so segments are dropped.
            if (this.pendingSegments != null) {
                this.pendingSegments.add(seg);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call restarts the timeout, even when it sets the flag to false.
     */
    public void setPeerActive(boolean active) {
        this.peerTimestamp = new Date();
        this.peerActive = active;
    }

    public void setServerActive(boolean active) {
        this.serverTimestamp = new Date();
        this.serverActive = active;
    }

    /**
     * Adds peer-side traffic stats to peerTotals, with missing keys counting as 0. The four
     * proximity classes are summed into peerBytes and weighted as in addChunkTotals, but without
     * the 1000 factor. Example: ip 100 and city 200 add 300 to peerBytes and 125 + 230 = 355 to
     * weightedBytes. bytesSent only feeds totalBytesSent.
     */
    public void addTrafficStats(HashMap<String, Integer> stats) {
        Assertions2.requireNonNull(stats);
        long ipBytes = stats.getOrDefault("ip", 0);
        long cityBytes = stats.getOrDefault("city", 0);
        long regionBytes = stats.getOrDefault("region", 0);
        long countryBytes = stats.getOrDefault("country", 0);
        this.totalBytesSent += stats.getOrDefault("bytesSent", 0);
        TrafficTotals t = this.peerTotals;
        t.ipBytes += ipBytes;
        t.cityBytes += cityBytes;
        t.regionBytes += regionBytes;
        t.countryBytes += countryBytes;
        t.peerBytes += ipBytes + cityBytes + regionBytes + countryBytes;
        t.weightedBytes = (long)((double)countryBytes * 1.0D + ((double)regionBytes * 1.05D + ((double)cityBytes * 1.15D + (double)ipBytes * 1.25D)) + t.weightedBytes);
    }

    /**
     * Counts one aborted peer request on the current host's record and tallies it per peer id; two
     * calls with the same id leave that id at 2. Nothing happens when there is no record.
     */
    public void onPlaybackError(String peerId) {
        SessionRecord s = this.currentSession();
        if (s != null) {
            ++s.p2pRequestsAbort;
            if (!s.p2pAbortReasons.containsKey(peerId)) {
                s.p2pAbortReasons.put(peerId, 0);
            }

            s.p2pAbortReasons.put(peerId, s.p2pAbortReasons.get(peerId) + 1);
        }

    }

    /**
     * Stores the class marker and then the listener, keeping the pair layout that notifyListeners
     * walks. Null is ignored.
     */
    public void addListener(AnalyticsListener2 listener) {
        if (listener != null) {
            this.listeners.add(AnalyticsListener2.class);
            this.listeners.add(listener);
        }
    }

    /**
     * Sets the record's buffer factor and adds it to the device and network buckets. When peers
     * are present, it also adds it to the connected metrics. Errors from the peer lookup or the
     * metric updates are swallowed.
     */
    public void setBufferFactor(int factor, String peerId) {
        SessionRecord s = this.findSession(peerId);
        if (s != null) {
            s.bufferFactor = factor;
            boolean havePeers = false;

            try {
                havePeers = !this.playerContext.getPlayback().core.getP2pNetwork().getPeers().isEmpty();
            } catch (Throwable ignored) {
            }

            try {
                String deviceKey = this.connectionType == 1 ? "phone" : (this.connectionType == 2 ? "tablet" : "deskstop");
                String netKey = this.networkType == 1 ? "wifi" : "cellular";
                s.addDeviceMetric(deviceKey, "bufferFactor", (long)factor);
                s.addNetworkMetric(netKey, "bufferFactor", (long)factor);
                if (havePeers) {
                    ConnectionMetrics conn = s.connected;
                    conn.bufferFactor = factor;
                    s.connected.addDeviceMetric(deviceKey, "bufferFactor", (long)factor);
                    s.connected.addNetworkMetric(netKey, "bufferFactor", (long)factor);
                }
            } catch (Throwable ignored) {
            }

        }
    }

    /**
     * Counts one HTTP error on the record matched by peerId. The exact codes 401, 403, 404 and 500
     * have their own counters and are checked first, so 500 never reaches serverErrors. Other 4xx
     * and 5xx codes fall into the range buckets; for example, 502 goes to serverErrors. Codes
     * outside 400 to 599 are ignored.
     */
    public void onHttpError(int errorCode, String peerId) {
        SessionRecord s = this.findSession(peerId);
        if (errorCode == 401) {
            ++s.httpErrors.unauthorized;
        } else if (errorCode == 403) {
            ++s.httpErrors.forbidden;
        } else if (errorCode == 404) {
            ++s.httpErrors.notFound;
        } else if (errorCode == 500) {
            ++s.httpErrors.internalError;
        } else if (errorCode >= 400 && errorCode <= 499) {
            ++s.httpErrors.otherClientErrors;
        } else if (errorCode >= 500 && errorCode <= 599) {
            ++s.httpErrors.serverErrors;
        }

    }

    /**
     * Increments the key in every record, starting missing keys at 0, so each record ends at 1 or
     * more.
     */
    public void incrementCounter(String key) {
        for (SessionRecord session : this.sessions) {
            if (!session.counters.containsKey(key)) {
                session.counters.put(key, 0);
            }

            int now = Assertions2.requireNonNull(session.counters.get(key)).intValue();
            session.counters.put(key, now + 1);
        }

    }

    /**
     * Adds delta only to the current host's record. A missing key starts at delta; for example,
     * delta 5 on a new key gives 5.
     */
    public void addCounter(String key, int delta) {
        SessionRecord session = this.currentSession();
        if (session != null) {
            if (!session.counters.containsKey(key)) {
                session.counters.put(key, delta);
            } else {
                int now = Assertions2.requireNonNull(session.counters.get(key)).intValue();
                session.counters.put(key, now + delta);
            }
        }

    }

    /**
     * The TTFB setters replace the value in the record matched by peerId rather than accumulate
     * it. With no records, they do nothing.
     */
    public void setPeerTtfb(long timeMs, String peerId) {
        SessionRecord s = this.findSession(peerId);
        if (s != null) {
            s.ttfbPeer = timeMs;
        }

    }

    public void setTtfbPeerCity(long timeMs, String peerId) {
        SessionRecord session = this.findSession(peerId);
        if (session != null) {
            session.ttfbPeerCity = timeMs;
        }

    }

    public void setTtfbPeerCountry(long timeMs, String peerId) {
        SessionRecord session = this.findSession(peerId);
        if (session != null) {
            session.ttfbPeerCountry = timeMs;
        }

    }

    public void setTtfbPeerIp(long timeMs, String peerId) {
        SessionRecord session = this.findSession(peerId);
        if (session != null) {
            session.ttfbPeerIp = timeMs;
        }

    }

    public void setTtfbPeerRegion(long timeMs, String peerId) {
        SessionRecord session = this.findSession(peerId);
        if (session != null) {
            session.ttfbPeerRegion = timeMs;
        }

    }

    public void setTtfbServer(long timeMs, String peerId) {
        SessionRecord session = this.findSession(peerId);
        if (session != null) {
            session.ttfbServer = timeMs;
        }

    }

    /**
     * Multiplies total energy by 0.466 and by 10, rounds, then divides as a long, so the decimal
     * is dropped; total energy 100 gives 466 / 10 = 46.
     */
    public long getEstimatedCost() {
        long raw = Math.round(this.getTotalEnergy() * 0.466D * 10.0D);
        return raw / 10L;
    }

    /**
     * The multiply and divide by 10 cancel, so this is total energy / 2.5; for example, 100 gives
     * 40.0.
     */
    public double getEstimatedRate() {
        return this.getTotalEnergy() / 2.5D * 10.0D / 10.0D;
    }

    /**
     * Scales by 0.219 and rounds to one decimal; total energy 100 gives 219 / 10 = 21.9.
     */
    public double getEstimatedEmission() {
        return (double)((float)Math.round(this.getTotalEnergy() * 0.219D * 10.0D) / 10.0F);
    }

    /**
     * Energy for serverTotals: bytes * 7.2e-8 / 20 plus bytes * 5.35e-8, minus per-class amounts
     * for city, region and country bytes. Country bytes cancel exactly their 5.35e-8 share, and ip
     * bytes subtract nothing. Example: 1,000,000 bytes, all country, give 0.0036 + 0.0535 - 0.0535
     * = 0.0036.
     */
    public double getServerEnergy() {
        double bytes = (double)this.serverTotals.peerBytes;
        double joulesPerByte = 5.35E-8D;
        double raw = 7.2E-8D * bytes / 20.0D;
        raw += bytes * joulesPerByte;
        raw -= (double)this.serverTotals.cityBytes * 4.3E-9D + ((double)this.serverTotals.regionBytes * 2.43E-8D + (double)this.serverTotals.countryBytes * 5.35E-8D);
        return raw;
    }

    /**
     * Same formula, applied to peerTotals.
     */
    public double getPeerEnergy() {
        double bytes = (double)this.peerTotals.peerBytes;
        double joulesPerByte = 5.35E-8D;
        double raw = 7.2E-8D * bytes / 20.0D;
        raw += bytes * joulesPerByte;
        raw -= (double)this.peerTotals.cityBytes * 4.3E-9D + ((double)this.peerTotals.regionBytes * 2.43E-8D + (double)this.peerTotals.countryBytes * 5.35E-8D);
        return raw;
    }

    /**
     * The formula is linear in each total, so this equals getServerEnergy plus getPeerEnergy.
     */
    public double getTotalEnergy() {
        double bytes = (double)(this.serverTotals.peerBytes + this.peerTotals.peerBytes);
        double joulesPerByte = 5.35E-8D;
        double raw = 7.2E-8D * bytes / 20.0D;
        raw += bytes * joulesPerByte;
        raw -= (double)(this.serverTotals.cityBytes + this.peerTotals.cityBytes) * 4.3E-9D + ((double)(this.serverTotals.regionBytes + this.peerTotals.regionBytes) * 2.43E-8D + (double)(this.serverTotals.countryBytes + this.peerTotals.countryBytes) * 5.35E-8D);
        return raw;
    }

    /**
     * Walks the (class, listener) pairs from the end, so the most recently added listener is
     * called first. When called from reportSessions, the callbacks run on the analytics thread.
     */
    public void notifyListeners(SessionRecord s) {
        for (int i = this.listeners.size() - 2; i >= 0; i -= 2) {
            if (this.listeners.get(i) == AnalyticsListener2.class) {
                ((AnalyticsListener2)this.listeners.get(i + 1)).onSessionUpdated(s);
            }
        }

    }
}
