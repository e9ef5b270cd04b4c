/*
 * Collects playback and peer-to-peer delivery statistics for one player session and reports them
 * on a timer. The player and download code call event methods for finished or in-flight segments,
 * stalls and restarts, buffer factors, sent-byte totals and aborts. These methods add counters to
 * one shared PlayerMetrics object and to two byte tallies, one for bytes received and one for
 * bytes sent. A single-thread scheduler runs sendMetrics every 10 seconds. sendMetrics stamps
 * session, buffer and peer state onto that object, turns it into a map by reflection, sends it
 * through the tracker, notifies listeners and then calls reset on it. Green-score and energy
 * figures are computed on demand from the byte tallies, and release stops the scheduler and drops
 * the shared references.
 */
package com.draribex.plugin.core.services;

import android.content.Context;
import android.content.res.Configuration;

import com.draribex.plugin.core.Listeners.AnalyticsListener;
import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.DraribexRequestProgression;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.P2P.LoaderRequestProgression;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.DASH.DraribexRepresentation;
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest;
import com.draribex.plugin.manifest.HLS.DraribexHLSVariant;
import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.p2pcom.DraribexP2P;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.tracker.Tracker;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Only the listener list is guarded by a lock; the counters are written by the event methods on
 * their callers' threads and read by the scheduled send on its own thread.
 */
public class AnalyticsService {

    /**
     * Set once in the constructor to 1 or 2 through isTablet, and networkType is likewise set once
     * to 1 or 2. The event methods label deviceType 1 "phone", 2 "tablet" and anything else
     * "desktop", and networkType 2 "cellular" and anything else "wifi".
     */
    int deviceType;
    // 1 = smartphone; 2 = tablet; 3= desktop
    int networkType;
    // 1 = wifi ; 2 = mobile (2/3/4/5g)
    int ciu;

    /**
     * sessionStart feeds sessionAgeSeconds (reported as age), while startTime, set in the
     * constructor, feeds sessionDuration; both mark the moment this object was built.
     */
    Date sessionStart = new Date();

    Date startTime;

    /**
     * Re-read from the settings on every manifest and segment call, so a URL configured later
     * takes effect from the next call.
     */
    String analyticsUrl;
    String analyticsVideoId;

    /**
     * Time of the latest stall or restart; isRecentlyRebuffering measures its two-hour window from
     * this value.
     */
    Date lastStallDate = null;
    Date stallStartDate; //if it's null -> no stall detected
    Date restartDate; //if it's after stallStartDate -> the stall started and finished
    /**
     * Incremented once per manageBufferStall call; isRecentlyRebuffering answers true only from
     * the second stall on.
     */
    public int nbRebuffs = 0;

    /**
     * Set by setP2PReceivedLastPeriod and cleared by resetP2PLastPeriod once p2pReceivedTime is
     * more than p2pPeriodSeconds old; the sent flag below works the same way with p2pSentTime.
     */
    private boolean p2pReceivedRecently = false;
    /**
     * One-time announcement built and sent by the first sendMetrics call that gets past its early
     * return; newClientSent stops it from being sent again.
     */
    HashMap<String, Object> newClientData = new HashMap<>();
    private boolean newClientSent;
    private boolean p2pSentRecently = false;
    private Date p2pSentTime = new Date();
    private Date p2pReceivedTime = new Date();
    /**
     * Seconds; resetP2PLastPeriod multiplies it by 1000 to compare with millisecond differences,
     * so the window is 30,000 ms.
     */
    private long p2pPeriodSeconds = 30;

    /**
     * Segment and stream descriptors set from outside and copied unchanged into every report.
     */
    public String seg_ext = "";
    public long seg_nbr = 0;
    public long seg_dur = 0;
    public long q_nbr = 0;
    public String protocol = "dash";
    public String stream_type = "live";

    /**
     * One sample per report tick: a tick with at least one connected peer adds to p2pReadyCount,
     * otherwise to nonP2pReadyCount, and p2pReadyOnce latches to 1 after the first ready tick.
     */
    int p2pReadyCount = 0;
    int nonP2pReadyCount = 0;
    int p2pReadyOnce = 0;
    /**
     * manyPeersFlag latches to 1 once a tick sees more than five connected peers;
     * maxConnectedPeers keeps the highest count seen at any tick.
     */
    int manyPeersFlag = 0;
    int maxConnectedPeers = 0;

    /**
     * -1 means no video quality seen yet, so the first video segment only records its quality and
     * is not counted as a change.
     */
    int lastQuality = -1;

    /**
     * Quality index of the latest non-storage video request, reported as q.
     */
    int currentQuality = 0;

    // travail sur la puissance

    long cdnBitsTotal = 0;

    /**
     * Both totals grow per segment in manageMetrics by serverKb*1000 and peerKb*1000;
     * totalBytesSent grows by the "bytesSent" entry passed to totalDataSent.
     */
    long p2pBitsTotal = 0;
    long totalBytesSent =0;

    /**
     * Multipliers applied by peer locality when building weightedBytes: 1,000 bytes from an
     * IP-matched peer add 1,250, from a city match 1,150, from a region match 1,050 and from a
     * country-level peer 1,000.
     */
    private final double ipWeight = 1.25;
    private final double cityWeight = 1.15;
    private final double regionWeight = 1.05;
    private final double countryWeight = 1.00;

    /**
     * receivedStats is filled from downloaded segments through accumulateByteCounts and sentStats
     * from totalDataSent; the energy, green-score and data getters read both.
     */
    ListOfDiffusionCacheQualifier receivedStats = new ListOfDiffusionCacheQualifier();
    ListOfDiffusionCacheQualifier sentStats = new ListOfDiffusionCacheQualifier();

    /**
     * One object reused for the whole session: event methods add to it between ticks, and
     * sendMetrics reports it and then calls reset on it.
     */
    PlayerMetrics metrics;
    CoreFactory coreFactory;

    /**
     * Stored as pairs, the AnalyticsListener class marker followed by the listener, so an even
     * index holds a marker and the next index holds its listener.
     */
    private final LinkedList<Object> listeners = new LinkedList<>();


    /**
     * Peer ID of the last peer download that reached a final result in manageMetrics, reported as
     * lastP.
     */
    String lastPeerId = "";

    /**
     * metricsTask always passes the field metrics, so sendMetrics reads and writes the same object
     * through its parameter and through this.metrics.
     */
    private final Runnable metricsTask;
    private final ScheduledExecutorService scheduler;


    /**
     * Fixes the device and network type, creates the metrics object with a fresh client identity,
     * and starts the periodic report.
     */
    public AnalyticsService(CoreFactory _coreFactory){
        coreFactory = _coreFactory;
        metrics = new PlayerMetrics();

        // A new random UUID for each service instance; it goes both into the one-time new-client
        // message and into every report.
        metrics.client_uuid = UUID.randomUUID().toString();
        metrics.represented_client = 1;

        startTime = new Date();
        if (isTablet(coreFactory.getContext())){
            deviceType = 2;
        }
        else{
            deviceType = 1;
        }
        ciu = 0;
        networkType = 1;
        // The cellular check runs only here, so within this class the network type holds for the
        // whole session.
        if (coreFactory.getGeneralSettings().checkCellular(coreFactory)){
            networkType = 2;
        }


        metricsTask = () -> {
                sendMetrics(metrics);
        };

        scheduler = Executors.newScheduledThreadPool(1);
        // One worker thread runs the first send after 10 s and each later one 10 s after the
        // previous run ends, so a slow send pushes the next one back. Per
        // ScheduledExecutorService, an exception escaping sendMetrics stops all later runs.
        scheduler.scheduleWithFixedDelay(metricsTask, 10, 10, TimeUnit.SECONDS);
    }


    /**
     * Copies every field declared on the object's own class, static ones included, into a map
     * keyed by field name; superclass fields are not included, and fields that cannot be read are
     * skipped silently.
     */
    private static HashMap<String, Object> connectedMetricsToMap(ConnectionInfo obj) {
        HashMap<String, Object> metricsMap = new HashMap<>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                metricsMap.put(field.getName(), field.get(obj));
            } catch (Exception e) {
                // Do nothing
            }
        }
        // valuesAll is removed so that it is not sent in the report.
        metricsMap.remove("valuesAll");
        return metricsMap;
    }

    /**
     * Flattens the metrics object the same reflective way for sending, then reshapes the entries
     * for connectedRaw, collection and valuesAll.
     */
    private static HashMap<String, Object> playerMetricsToMap(PlayerMetrics obj) {
        HashMap<String, Object> metricsMap = new HashMap<>();

        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                metricsMap.put(field.getName(), field.get(obj));
            } catch (Exception e) {
                // Do nothing
            }
        }
        // The raw connectedRaw instance is replaced by its own flattened map under "connected", so
        // the report carries a nested map rather than an object.
        metricsMap.put("connected", connectedMetricsToMap(obj.connectedRaw));
        // sendMetrics sets collection to an empty list when no collections are configured, and
        // this removal then leaves the key out of the report.
        if (obj.collection.isEmpty() || obj.collection == null) {
            metricsMap.remove("collection");
        }
        metricsMap.remove("connectedRaw");
        metricsMap.remove("valuesAll"); // remove valuesAll from metricsMap
        return metricsMap;
    }





    /**
     * Called by manageMetrics when the video quality index differs from the previous one. It adds
     * 1 to the total and to the device and network breakdowns, and mirrors these into connectedRaw
     * only if a peer is connected at that moment. Any Throwable is swallowed, so failures here
     * never reach manageMetrics.
     */
    private void recordQualityChange() {
        try {
            metrics.nbrQualityChange++;
            boolean p2pReady = !coreFactory.getP2P().factory.getPeerListService().getListByConnectedPeers().isEmpty();
            String device = "desktop";
            if (deviceType == 1){
                device = "phone";
            }
            else if (deviceType == 2){
                device = "tablet";
            }
            String network = "wifi";
            if (networkType == 2){
                network = "cellular";
            }
            metrics.addToDevice(device, "nbrQualityChange", 1L);
            metrics.addToNetwork(network, "nbrQualityChange", 1L);


            if (p2pReady){
                metrics.connectedRaw.o ++;
                metrics.connectedRaw.addToDevice(device, "nbrQualityChange", 1L);
                metrics.connectedRaw.addToNetwork(network, "nbrQualityChange", 1L);
            }
        }catch (Throwable t){
        }
    }

    /**
     * Runs on the scheduler thread. It fills session-level fields on the metrics object, sends the
     * one-time new-client message and then the full report through the tracker, notifies
     * listeners, and calls reset on the object.
     */
    private void sendMetrics(PlayerMetrics metrics) {
        Thread.currentThread().setName("Analytics thread");
        GeneralSettings generalSettings = coreFactory.getGeneralSettings();
        DraribexP2P draribexP2P = coreFactory.getP2P();
        String videoID = generalSettings.getVideoID();
        String analyticsVid = generalSettings.getAnalyticsVideoID();
        String draribexKey = generalSettings.getDraribexKey();
        Date now = new Date();

        Tracker tracker = draribexP2P.factory.tracker();


        // A non-empty analytics video ID takes the place of the playback video ID in both the
        // new-client message and the report.
        String video_id = videoID;
        if (analyticsVid != null && !analyticsVid.isEmpty()) {
            video_id = analyticsVid;
        }

        // Until the new-client message has gone out, a tick with no server and no peer seconds is
        // skipped, so a session that downloads no video segment sends nothing. After the first
        // send, every tick reports.
        if (!newClientSent && metrics.sec_server == 0 && metrics.sec_peer == 0){
            return;
        }

        if (!newClientSent) {
            newClientData.put("timestamp", now.getTime());
            newClientData.put("new_client_uuid", this.metrics.client_uuid);
            newClientData.put("new_client_number", 1);
            newClientData.put("video_id", video_id);
            tracker.sendAnalytics(draribexKey, newClientData);
            newClientSent = true;
        }

        // These session-level values are written just before sending and overwrite whatever the
        // previous tick left.
        this.metrics.timestamp =now.getTime();
        this.metrics.video_id = video_id;
        this.metrics.peer_id = coreFactory.getP2P().getMyPeerID();
        this.metrics.current_buffer = coreFactory.getBufferService().getCurrentBuffer();
        this.metrics.seg_ext = seg_ext;
        this.metrics.seg_nbr = seg_nbr;
        this.metrics.seg_dur = seg_dur;
        this.metrics.q_nbr = q_nbr;
        this.metrics.protocol = protocol;
        this.metrics.stream_type = stream_type;
        try {
            // p2pReady is 1 when at least one peer is connected and co is the connected count. If
            // the peer-list lookup throws, both keep whatever the object held at that point and
            // only a log line is written.
            if (!draribexP2P.factory.getPeerListService().getListByConnectedPeers().isEmpty()) {
                this.metrics.p2pReady = 1;
            }
            else{
                this.metrics.p2pReady = 0;
            }
            this.metrics.co = draribexP2P.factory.getPeerListService().getListByConnectedPeers().size();
            if(this.metrics.co > 5){
                this.manyPeersFlag = 1;
            }
            if(this.metrics.co > maxConnectedPeers){
                this.maxConnectedPeers = this.metrics.co;
            }

        }catch (Throwable t){
            MyLogger.error("ANALYTICS","Error getting P2P Ready : "+t.getMessage());
        }

        // Every tick lands in exactly one of the two counters, so the guard below always passes.
        if (this.metrics.p2pReady == 1){
            this.metrics.connectedRaw.l = 1;
            this.metrics.connectedRaw.a = this.metrics.current_buffer;
            p2pReadyCount++;
            p2pReadyOnce = 1;
        }
        else{
            nonP2pReadyCount++;
        }
        if (p2pReadyCount + nonP2pReadyCount > 0) {
            // Share of ticks without a connected peer, as a rounded percentage: with 3 ready ticks
            // and 1 not, 1/4*100 gives 25.
            this.metrics.cop = Math.round(((double)nonP2pReadyCount / (p2pReadyCount + nonP2pReadyCount))* 100);        }
        if (!generalSettings.getCollections().isEmpty()) {
            this.metrics.collection = generalSettings.getCollections();
        } else {
            this.metrics.collection = new ArrayList<>();
        }
        // When the settings return no configurations, p2pConf keeps the value it already had.
        if (!generalSettings.getP2PConfigurations().isEmpty()) {
            this.metrics.p2pConf = generalSettings.getP2PConfigurations();
        }
        // Whole seconds since construction, floored: 95,600 ms gives 95.
        this.metrics.sessionDuration = (long) Math.floor((new Date().getTime() - startTime.getTime()) / 1000.0f);
        this.metrics.category = deviceType;
        this.metrics.speedType = networkType;
        this.metrics.ciu = ciu;
        this.metrics.nav = "Android";
        this.metrics.ua = "";

        // Reports 1 while a stall is open, from manageBufferStall setting stallStartDate until
        // manageBufferRestart clears it.
        if (stallStartDate != null) {
            this.metrics.isStalled = 1;
        }
        else {
            this.metrics.isStalled = 0;
        }

        this.metrics.s = coreFactory.getP2P().getMySegmentNumber();
        this.metrics.q = currentQuality;
        this.metrics.lastP = lastPeerId;
        this.metrics.gTime = coreFactory.getP2P().factory.peerInfosStorage().getTimeInGroup();
        this.metrics.age = sessionAgeSeconds();

        // These are cumulative since construction, not per tick; dr and ds are total peer bytes
        // received and sent.
        this.metrics.co_once = p2pReadyOnce;
        this.metrics.co_sum = p2pReadyCount;
        this.metrics.co_no = nonP2pReadyCount;
        this.metrics.dr = receivedStats.peerBytes;
        this.metrics.ds = sentStats.peerBytes;

        this.metrics.co_max = maxConnectedPeers;
        this.metrics.co_many = manyPeersFlag;

        // The map is built first, then listeners receive the live object, then reset runs; a
        // listener that keeps the object sees it change after reset and after later events.
        tracker.sendAnalytics(draribexKey, playerMetricsToMap(this.metrics));
        fireNewAnalytics(this.metrics);
        this.metrics.reset();
    }

    /**
     * Whole seconds since sessionStart, clamped to 0 if the clock moves backwards; any Throwable,
     * such as after release has nulled sessionStart, yields 0.
     */
    private int sessionAgeSeconds(){
        try{
            long diff = (new Date().getTime()-this.sessionStart.getTime())/1000;
            int age = Math.round(diff);
            if (age<0){
                age = 0;
            }
            return age;
        }catch (Throwable t){
            return 0;
        }
    }

    /**
     * Bands are upper-inclusive: up to 480 is SD, 481–720 HD, 721–1080 FullHD, 1081–1440 2K,
     * 1441–2160 4K and above that 8K; 780 gives FullHD, and zero or negative heights give SD.
     */
    private String resolutionLabel(int height){
        String estimateQuality = "SD";
        if (height > 480 && height <= 720) {
            estimateQuality = "HD";
        }
        if (height > 720 && height <= 1080) {
            estimateQuality = "FullHD";
        }
        if (height > 1080 && height <= 1440) {
            estimateQuality = "2K";
        }
        if (height > 1440 && height <= 2160) {
            estimateQuality = "4K";
        }
        if (height > 2160) {
            estimateQuality = "8K";
        }
        return estimateQuality;
    }

    /**
     * Decides whether per-buffer detail (addValueToBufMap) is recorded. It answers false when no
     * stall or restart has ever been seen.
     */
    private boolean isRecentlyRebuffering(){
        if (lastStallDate == null){
            return false;
        }else{
            // 2*60*60*1000 is 7,200,000 ms, two hours since lastStallDate. manageBufferStall
            // updates lastStallDate before calling here, so in that path the window always passes
            // and the answer rests on nbRebuffs: false on the first stall and true on the second.
            boolean isRebuffering = new Date().getTime() - lastStallDate.getTime() < 2*60*60*1000;
            // recent stall, or a stall still in progress, with at least two rebuffers
            if ((isRebuffering || restartDate == null && stallStartDate != null) && nbRebuffs >= 2){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Screen size class large or bigger (large or xlarge) counts as a tablet; anything smaller
     * counts as a phone.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Compares by identity and removes only the first matching pair, so a listener registered
     * twice needs two removals. The listener is removed before its marker so that index i still
     * points at the marker.
     */
    private void removeListenerEntry(Object obj) {
        synchronized (listeners) {
            int len = listeners.size();
            for (int i = 0; i < len; i += 2) {
                if (listeners.get(i) == AnalyticsListener.class && listeners.get(i + 1) == obj) {
                    listeners.remove(i + 1);
                    listeners.remove(i);
                    return;
                }
            }
        }
    }



    /**
     * Segment tallies are in units of 1000 bytes and are scaled back up: 10 IP units and 20
     * country units add 30,000 to peerBytes and 12,500 + 20,000 = 32,500 to weightedBytes. Server
     * bytes go only to cdnBytes.
     */
    private void accumulateByteCounts(DeepPageCacheQualifier segmentStats) {

        receivedStats.ipBytes += segmentStats.ipKb*1000L;
        receivedStats.cityBytes += segmentStats.cityKb*1000L;
        receivedStats.regionBytes += segmentStats.regionKb*1000L;
        receivedStats.countryBytes += segmentStats.countryKb*1000L;
        receivedStats.cdnBytes += segmentStats.serverKb*1000L;
        receivedStats.peerBytes += segmentStats.ipKb*1000L+segmentStats.cityKb*1000L+segmentStats.regionKb*1000L+segmentStats.countryKb*1000L;
        receivedStats.weightedBytes += segmentStats.ipKb*1000L*ipWeight+segmentStats.cityKb*1000L*cityWeight+segmentStats.regionKb*1000L*regionWeight+segmentStats.countryKb*1000L*countryWeight;
    }


    /**
     * The first abort with a given reason seeds 0 so that the increment below leaves it at 1; the
     * overall abort count rises on every call.
     */
    public void addAbandonP2P(String reason) {
        metrics.P2P_requests_abort ++;
        if (!metrics.P2P_abort_reason.containsKey(reason)){
            metrics.P2P_abort_reason.put(reason, 0);
        }
        metrics.P2P_abort_reason.put(reason, metrics.P2P_abort_reason.get(reason) + 1);
    }


    /**
     * Null is ignored and duplicates are allowed; each registration gets its own callback.
     */
    public void addAnalyticsListener(AnalyticsListener listener){
        if (listener == null)
            return;

        synchronized (listeners) {
            listeners.add(AnalyticsListener.class);
            listeners.add(listener);
        }

    }

    /**
     * bufferFactor holds the latest factor, while the device and network breakdowns add each
     * factor, so calls with 2 and then 3 leave 3 and 5. A failed peer lookup counts as not
     * connected.
     */
    public void addBufferFactor(int f){
        this.metrics.bufferFactor = f;
        boolean p2pReady = false;
        try {
            p2pReady = !coreFactory.getP2P().factory.getPeerListService().getListByConnectedPeers().isEmpty();
        } catch (Throwable ignored) {
        }

        try{
            String device = "deskstop";
            if (deviceType == 1){
                device = "phone";
            }
            else if (deviceType == 2){
                device = "tablet";
            }
            String network = "wifi";
            if (networkType == 2) {
                network = "cellular";
            }
            this.metrics.addToDevice(device, "bufferFactor", (long) f);
            this.metrics.addToNetwork(network, "bufferFactor", (long) f);
            if (p2pReady){
                this.metrics.connectedRaw.m = f;
                this.metrics.connectedRaw.addToDevice(device, "bufferFactor", (long) f);
                this.metrics.connectedRaw.addToNetwork(network, "bufferFactor", (long) f);
            }
        }catch (Throwable ignored){
        }

    }


    /**
     * Counts occurrences per name, starting from 0 for a name not seen before.
     */
    public void addHelpMetrics(String name) {
        if (!metrics.help.containsKey(name)){
            metrics.help.put(name, Integer.valueOf(0));
        }
        int newValue = Assertions.checkNotNull(metrics.help.get(name));
        newValue ++;
        metrics.help.put(name, newValue);
    }

    /**
     * Adds nbr to the named counter; a new name starts at nbr, so two calls with 3 leave 6.
     */
    public void addHelpMetricsNbr(String name, int nbr) {
        if (!metrics.help.containsKey(name)){
            metrics.help.put(name, nbr);
        }else{
            int newValue = Assertions.checkNotNull(metrics.help.get(name));
            newValue += nbr;
            metrics.help.put(name, newValue);
        }
    }


    /**
     * Each TTFB setter overwrites its field, so a report carries only the last value set before
     * it.
     */
    public void addTTFBPeer(long ttfb) {
        metrics.ttfb_peer = ttfb;
    }


    public void addTTFBPeerCity(long ttfb) {
        metrics.ttfb_peer_city= ttfb;
    }


    public void addTTFBPeerCountry(long ttfb) {
        metrics.ttfb_peer_country = ttfb;
    }


    public void addTTFBPeerIP(long ttfb) {
        metrics.ttfb_peer_ip = ttfb;
    }


    public void addTTFBPeerRegion(long ttfb) {
        metrics.ttfb_peer_region = ttfb;
    }


    public void addTTFBServer(long ttfb) {
        metrics.ttfb_server = ttfb;
    }


    /**
     * Math.round returns a long and the division by 10 is integer division: 10 Wh gives 46.6,
     * rounded to 47, then 4.
     */
    public long energyInCO2g(){

        return Math.round(energySavedWh()*0.466*10)/10;
    }

    /**
     * The *10/10 leaves the value unchanged apart from floating-point rounding, so 10 Wh gives
     * 4.0.
     */
    public double energyInLight(){
        return (energySavedWh()/2.5)*10/10;
    }

    /**
     * Rounded to one decimal: 10 Wh gives 21.9, rounded to 22, then 2.2.
     */
    public double energyInWatercL(){
        return (float) Math.round(energySavedWh()*0.219*10)/10;
    }

    /**
     * Every received peer byte adds 5.35E-8 + 3.6E-9 (7.2E-8/20), and country, region and city
     * bytes then subtract their own coefficient. A country byte nets 3.6E-9, while an IP-matched
     * byte keeps the full 5.71E-8, so 1,000,000 IP bytes give 0.0571 Wh.
     */
    public double energySavedReceivedWh(){

        double wh = receivedStats.peerBytes * 5.35E-8 + receivedStats.peerBytes * 7.2E-8/20.0 ;
        double tot = receivedStats.countryBytes * 5.35E-8 + receivedStats.regionBytes * 2.43E-8 + receivedStats.cityBytes * 4.3E-9;
        return wh - tot;
    }

    /**
     * Same arithmetic as the received figure, applied to sentStats.
     */
    public double energySavedSentWh(){
        double wh = sentStats.peerBytes * 5.35E-8 + sentStats.peerBytes * 7.2E-8/20.0 ;
        double tot = sentStats.countryBytes * 5.35E-8 + sentStats.regionBytes * 2.43E-8 + sentStats.cityBytes * 4.3E-9;
        return wh - tot;
    }

    /**
     * Applies the same coefficients to the summed tallies, so it equals the received figure plus
     * the sent figure.
     */
    public double energySavedWh(){
        double wh = (receivedStats.peerBytes + sentStats.peerBytes) * 5.35E-8 + (receivedStats.peerBytes + sentStats.peerBytes) * 7.2E-8/20.0 ;
        double tot = (receivedStats.countryBytes + sentStats.countryBytes ) * 5.35E-8 + (receivedStats.regionBytes + sentStats.regionBytes) * 2.43E-8 + (receivedStats.cityBytes + sentStats.cityBytes) * 4.3E-9;
        return wh - tot;
    }


    /**
     * Walks the pairs from the end, so the listener registered last is called first. Callbacks run
     * on the caller's thread while the lock is held, so add and remove calls from other threads
     * wait until every callback returns.
     */
    public void fireNewAnalytics(PlayerMetrics analytics){
        synchronized (listeners) {
            for (int j = listeners.size() - 2; j >= 0; j -= 2) {
                if (listeners.get(j) == AnalyticsListener.class) {
                    ((AnalyticsListener) listeners.get(j + 1)).onDraribexAnalytics(analytics);
                }
            }
        }
    }

    /**
     * These getters return cumulative totals since construction; sendMetrics does not reset them.
     */
    public long getDataVizuCDN(){

        return receivedStats.cdnBytes;
    }

    public long getDataVizuPeer(){
        return receivedStats.peerBytes;
    }

    public long getDataVizuSent(){
        return sentStats.peerBytes;
    }

    /**
     * Weighted peer bytes from both directions over received peer-plus-CDN bytes, scaled and
     * rounded to one decimal. For weighted 32,500 and 30,000 peer plus 10,000 CDN, 0.8125*1000
     * gives 812.5, rounded to 813, then 81.3. With no data, 0/0 is NaN and Math.round gives 0.0.
     */
    public double greenScore(){
        return Math.round((receivedStats.weightedBytes + sentStats.weightedBytes) / (receivedStats.peerBytes + receivedStats.cdnBytes * 1.0f) * 1000.0f) / 10.0f;
    }

    /**
     * Closes an open stall. It adds the stall's length, capped at 600 s, to the total, and then to
     * the P2P or HTTP share according to the flag manageBufferStall left. If no stall is open,
     * only restartDate and lastStallDate change. Exceptions are swallowed.
     */
    public void manageBufferRestart()  {
        try {
            this.restartDate = new Date();

            // Evaluated before lastStallDate is updated, so the two-hour window is measured from
            // the previous stall rather than from now.
            boolean userRebuffering = isRecentlyRebuffering();

            lastStallDate = new Date();
            if (stallStartDate != null) {
                // Seconds with fractions; a 700 s stall is capped to 600 s.
                double durationBuffering = (restartDate.getTime() - stallStartDate.getTime()) / 1000.0;
                double maxDuration = 600;
                if (durationBuffering > maxDuration) {
                    durationBuffering = maxDuration;
                }
                metrics.sec_rebuf += durationBuffering;
                stallStartDate = null;
                // Clears the marker that manageBufferStall set in the shared decision store.
                coreFactory.getCustomDecision().removeData("rebufStarted");

                // add p2p / add http / do nothing
                if (coreFactory.getCustomDecision().getData("rebufStartedP2P") != null && (int) coreFactory.getCustomDecision().getData("rebufStartedP2P") == 1) {
                    // The P2P flag is checked first; if neither flag is set, the duration counts
                    // only toward sec_rebuf.
                    metrics.sec_rebuf_p2p += durationBuffering;
                    if (userRebuffering) {
                        metrics.addValueToBufMap("sec_rebuf_p2p", (long) durationBuffering);
                    }
                    coreFactory.getCustomDecision().removeData("rebufStartedP2P");

                } else if (coreFactory.getCustomDecision().getData("rebufStartedHTTP") != null && (int) coreFactory.getCustomDecision().getData("rebufStartedHTTP") == 1) {
                    metrics.sec_rebuf_http += durationBuffering;
                    if (userRebuffering) {
                        metrics.addValueToBufMap("sec_rebuf_http", (long) durationBuffering);
                    }
                    coreFactory.getCustomDecision().removeData("rebufStartedHTTP");
                }
            }
        }catch(Exception ignored){
        }
    }

    /**
     * Opens a stall. It stamps the start and counts the stall, then attributes it to P2P or HTTP
     * from the requests in flight, leaving a flag for manageBufferRestart.
     */
    public void manageBufferStall() {
        // A second stall before any restart replaces the start time, so the earlier stretch is not
        // counted.
        stallStartDate = new Date();
        restartDate = null;
        coreFactory.getCustomDecision().setData("rebufStarted", 1);
        lastStallDate = new Date();
        nbRebuffs++;

        boolean userRebuffering = isRecentlyRebuffering();

        try {
            metrics.nbrStalls ++;
            if (userRebuffering){
                metrics.addValueToBufMap("nbrStalls", 1L);
            }
        }catch (Exception ignored){
            // Returning here also skips the device, network and P2P/HTTP attribution below.
            return;
        }

        boolean p2pReady = false;
        try {
            p2pReady = !coreFactory.getP2P().factory.getPeerListService().getListByConnectedPeers().isEmpty();
        } catch (Exception ignored) {
        }

        try{
            String device = "desktop";
            if (deviceType == 1){
                device = "phone";
            }
            else if (deviceType == 2){
                device = "tablet";
            }
            String network = "wifi";
            if (networkType == 2) {
                network = "cellular";
            }
            this.metrics.addToDevice(device, "nbrStalls", 1L);
            this.metrics.addToNetwork(network, "nbrStalls", 1L);
            if (p2pReady){
                this.metrics.connectedRaw.n += 1;
                this.metrics.connectedRaw.addToDevice(device, "nbrStalls", 1L);
                this.metrics.connectedRaw.addToNetwork(network, "nbrStalls", 1L);
            }

            // Scans every in-flight input request and each of its progressions. Any "peer"
            // progression makes the stall P2P even if "server" ones also exist, and with neither
            // found no flag is set.
            Boolean p2p = false, http = false;
            ConcurrentHashMap<Integer, CurrentRequestsProgress> requests = coreFactory.getDownloadController().getCurrentRequestsProgressHashMap();
            for (Object object : requests.entrySet()) {
                HashMap.Entry<Integer, CurrentRequestsProgress> requestEntry = (HashMap.Entry<Integer, CurrentRequestsProgress>) object;
                CurrentRequestsProgress request = requests.get(requestEntry.getKey());
                Map<Integer, DraribexRequestProgression> reqrepro = request.getRequests();
                for (Object o : reqrepro.entrySet()) {
                    HashMap.Entry<Integer, DraribexRequestProgression> set = (HashMap.Entry<Integer, DraribexRequestProgression>) o;
                    DraribexRequestProgression repro = set.getValue();
                    if (repro.getRequest().getServerType().equals("server")) {
                        http = true;
                    } else if (repro.getRequest().getServerType().equals("peer")) {
                        p2p = true;
                    }
                }
            }
            if (p2p){
                metrics.nbrStallsP2P ++;
                if (userRebuffering) {
                    metrics.addValueToBufMap("nbrStallsP2P", 1L);
                }
                coreFactory.getCustomDecision().setData("rebufStartedP2P", 1);
            }else if (http){
                metrics.nbrStallsHTTP++;
                if (userRebuffering) {
                    metrics.addValueToBufMap("nbrStallsHTTP", 1L);
                }
                coreFactory.getCustomDecision().setData("rebufStartedHTTP", 1);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Manifest bytes are counted only when an analytics URL is configured and non-empty.
     */
    public void manageManifestMetrics(int sizeLoaded) {
        analyticsUrl = coreFactory.getGeneralSettings().getAnalyticsUrl();
        if (analyticsUrl != null && !analyticsUrl.equals("")) {
            metrics.B_manifest+= sizeLoaded;
        }
    }


    /**
     * Called per input request with its progressions. It builds labels for the manifest's
     * qualities, then adds request counts, bytes, segment seconds and quality buckets to the
     * shared metrics. Last, it folds this request's per-locality tally into receivedStats.
     */
    public void manageMetrics(CurrentRequestsProgress requestRepro) {
        GeneralSettings generalSettings = coreFactory.getGeneralSettings();
        DraribexManifest manifest = coreFactory.getManifestService().getManifest();
        String mediaType = requestRepro.getInputRequest().getMediaType();
        analyticsUrl = generalSettings.getAnalyticsUrl();
        analyticsVideoId = generalSettings.getAnalyticsVideoID();
        // Labels indexed by quality index; requests later look up their bucket by their own
        // quality index.
        ArrayList<String> qualites = new ArrayList<>();
        int bestQualityIndex = 0;

        if (manifest != null) {
            if (manifest.getManifestType().equals("mpd")) {
                int maxHeight = 0;
                ArrayList<DraribexRepresentation> qualities = ((DraribexDashManifest) coreFactory.getManifestService().getManifest()).getVideoPlaylists();
                for(int i =0; i < qualities.size(); i++) {
                    DraribexRepresentation quality = qualities.get(i);
                    // The best index is the one with the highest bitrate; strict > keeps the first
                    // on ties.
                    if (quality.getBitrate() > maxHeight){
                        maxHeight = quality.getBitrate();
                        bestQualityIndex = i;
                    }
                    qualites.add(resolutionLabel(quality.getHeight()));
                }
            } else{
                // Variants are sorted in place by getQuality ascending, and only video variants
                // get a label, in that order.
                ArrayList<DraribexHLSVariant> qualities = ((DraribexHLSManifest) coreFactory.getManifestService().getManifest()).getVideoPlaylist();
                qualities.sort((obj1, obj2) -> Integer.compare(obj1.getQuality(), obj2.getQuality()));
                int maxHeight = 0;
                for (int i = 0; i < qualities.size(); i++) {
                    DraribexHLSVariant qualitiy = qualities.get(i);
                    if (qualitiy.getMediaType().equals("video") ) {
                        if (qualitiy.getBitrate() > maxHeight){
                            maxHeight = qualitiy.getBitrate();
                            bestQualityIndex = i;
                        }
                        qualites.add(resolutionLabel(qualitiy.getHeight()));
                    }
                }
            }
        }
        else {
            // With no manifest there is one label, "FullHD" (780 falls in 721–1080), so only
            // quality index 0 has a label.
            qualites.add(resolutionLabel(780));
        }


        DeepPageCacheQualifier segmentStats = new DeepPageCacheQualifier(mediaType);

        boolean p2pReady;
        try {
            // Sampled once for the whole input request, so every progression in it is attributed
            // the same way.
            p2pReady = coreFactory.getP2P().factory.getPeerListService().getListByConnectedPeers().size() > 0;
        } catch (Throwable t) {
            p2pReady = false;
        }

        String device = "desktop";
        if (deviceType == 1){
            device = "phone";
        }
        else if (deviceType == 2){
            device = "tablet";
        }
        String network = "wifi";
        if (networkType == 2) {
            network = "cellular";
        }
        metrics.device = device;
        metrics.network = network;

        int idRequestRepro =0;
        // Entries are processed in the map's iteration order; idRequestRepro is the position, and
        // segment duration and HQ/LQ time count only for the entry at position 0.
        for (Object object : requestRepro.getRequests().entrySet()) {
            HashMap.Entry<Integer, DraribexRequestProgression> set = (HashMap.Entry<Integer, DraribexRequestProgression>) object;
            DraribexRequestProgression repro = set.getValue();
            // "storage" progressions add to no counter, but they still advance idRequestRepro.
            if (!repro.getRequest().getServerType().equals("storage")) {
                // The input quality is the same for every entry, so only the first non-storage
                // entry can record a change.
                if ("video".equals(mediaType)) {
                    if (lastQuality == -1) {
                        lastQuality = requestRepro.getInputRequest().getQuality();
                    } else if (lastQuality != requestRepro.getInputRequest().getQuality()) {
                        recordQualityChange();
                        lastQuality = requestRepro.getInputRequest().getQuality();
                    }
                    currentQuality = requestRepro.getInputRequest().getQuality();
                }
                if (repro.getRequest().getServerType().equals("server")) {
                    metrics.nReq += 1;
                    metrics.nReq_server += 1;
                    if (isRecentlyRebuffering()){
                        metrics.addValueToBufMap("nReq", 1L);
                        metrics.addValueToBufMap("nReq_server", 1L);
                    }
                    if (repro.getResult() != null) {
                        DraribexRequestResult result = repro.getResult();
                        // Integer division by 1000: 1,999 loaded bytes add 1, and under 1,000 add
                        // nothing.
                        metrics.MB_server += result.getBytesLoaded() / 1000L;
                        metrics.addToNetwork(network, "MB_server", result.getBytesLoaded() / 1000L);
                        metrics.addToDevice(device, "MB_server", result.getBytesLoaded() / 1000L);

                        if (p2pReady) {
                            metrics.connectedRaw.b += (int) (result.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToNetwork(network, "MB_server", result.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToDevice(device, "MB_server", result.getBytesLoaded() / 1000L);
                        }
                        // Adds segment seconds once per input request, only for video and only on
                        // the first entry.
                        if (mediaType.equals("video") && idRequestRepro == 0) {
                            metrics.sec_server += requestRepro.getInputRequest().getDuration();
                            metrics.addToNetwork(network, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                            metrics.addToDevice(device, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                            if (p2pReady) {
                                metrics.connectedRaw.i += (long) requestRepro.getInputRequest().getDuration();
                                metrics.connectedRaw.addToNetwork(network, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                                metrics.connectedRaw.addToDevice(device, "sec_server", (long) requestRepro.getInputRequest().getDuration());

                            }
                        }
                        segmentStats.serverKb += (int) (result.getBytesLoaded() / 1000L);

                    } else if (repro.getProgress() != null) {
                        LoaderRequestProgression pro = repro.getProgress();
                        // A progression with no final result counts the bytes loaded so far, with
                        // the same breakdowns as a result.
                        metrics.MB_server += pro.getBytesLoaded() / 1000L;
                        metrics.addToNetwork(network, "MB_server", pro.getBytesLoaded() / 1000L);
                        metrics.addToDevice(device, "MB_server", pro.getBytesLoaded() / 1000L);
                        if (p2pReady) {
                            metrics.connectedRaw.b += (int) (pro.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToNetwork(network, "MB_server", pro.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToDevice(device, "MB_server", pro.getBytesLoaded() / 1000L);
                        }
                        if (mediaType.equals("video") && idRequestRepro == 0) {
                            metrics.sec_server += requestRepro.getInputRequest().getDuration();
                            metrics.addToNetwork(network, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                            metrics.addToDevice(device, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                            if (p2pReady) {
                                metrics.connectedRaw.i += (long) requestRepro.getInputRequest().getDuration();
                                metrics.connectedRaw.addToNetwork(network, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                                metrics.connectedRaw.addToDevice(device, "sec_server", (long) requestRepro.getInputRequest().getDuration());
                            }
                        }
                    }
                } else if (repro.getRequest().getServerType().equals("peer")) {
                    metrics.nReq += 1;
                    metrics.nReq_p2p += 1;
                    if (isRecentlyRebuffering()){
                        metrics.addValueToBufMap("nReq", 1L);
                        metrics.addValueToBufMap("nReq_p2p", 1L);
                    }
                    if (repro.getResult() != null) {
                        DraribexRequestResult result = repro.getResult();
                        metrics.MB_peer += result.getBytesLoaded() / 1000L;
                        metrics.addToNetwork(network, "MB_peer", result.getBytesLoaded() / 1000L);
                        metrics.addToDevice(device, "MB_peer", result.getBytesLoaded() / 1000L);
                        if (p2pReady) {
                            metrics.connectedRaw.c += (int) (result.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToNetwork(network, "MB_peer", result.getBytesLoaded() / 1000L);
                            metrics.connectedRaw.addToDevice(device, "MB_peer", result.getBytesLoaded() / 1000L);
                        }

                        // Locality is checked as IP, then city, then region; anything else,
                        // including a peer missing from the list, counts as country.
                        OtherPeerInfosStorage peerInfos = coreFactory.getP2P().factory.getPeerListStorage().getPeerFromList(repro.getRequest().getPeerID());
                        lastPeerId = repro.getRequest().getPeerID();
                        if (peerInfos != null && peerInfos.getIP() == 1) {
                            metrics.MB_peer_ip += result.getBytesLoaded() / 1000L;
                            segmentStats.ipKb += (int) (result.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.d += (int) (result.getBytesLoaded() / 1000L);
                            }
                        } else if (peerInfos != null && peerInfos.getCity() == 1) {
                            metrics.MB_peer_city += result.getBytesLoaded() / 1000L;
                            segmentStats.cityKb += (int) (result.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.g += (int) (result.getBytesLoaded() / 1000L);
                            }
                        } else if (peerInfos != null && peerInfos.getRegion() == 1) {
                            metrics.MB_peer_region += result.getBytesLoaded() / 1000L;
                            segmentStats.regionKb += (int) (result.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.f += (int) (result.getBytesLoaded() / 1000L);
                            }
                        } else {
                            metrics.MB_peer_country += result.getBytesLoaded() / 1000L;
                            segmentStats.countryKb += (int) (result.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.e += (int) (result.getBytesLoaded() / 1000L);
                            }
                        }

                        if (mediaType.equals("video") && idRequestRepro == 0) {
                            metrics.sec_peer += requestRepro.getInputRequest().getDuration();
                            metrics.addToNetwork(network, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            metrics.addToDevice(device, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            if (p2pReady) {
                                metrics.connectedRaw.h += (long) requestRepro.getInputRequest().getDuration();
                                metrics.connectedRaw.addToNetwork(network, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                                metrics.connectedRaw.addToDevice(device, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            }
                        }
                        segmentStats.peerKb += (int) (result.getBytesLoaded() / 1000L);
                    } else if (repro.getProgress() != null) {
                        // Unlike the result branch, in-progress peer bytes skip the network and
                        // device MB_peer breakdowns and leave lastPeerId unchanged.
                        LoaderRequestProgression pro = repro.getProgress();
                        metrics.MB_peer += pro.getBytesLoaded() / 1000L;
                        OtherPeerInfosStorage peerInfos = coreFactory.getP2P().factory.getPeerListStorage().getPeerFromList(repro.getRequest().getPeerID());
                        if (peerInfos != null && peerInfos.getIP() == 1) {
                            metrics.MB_peer_ip += pro.getBytesLoaded() / 1000L;
                            segmentStats.ipKb += (int) (pro.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.d += (int) (pro.getBytesLoaded() / 1000L);
                            }
                        } else if (peerInfos != null && peerInfos.getCity() == 1) {
                            metrics.MB_peer_city += pro.getBytesLoaded() / 1000L;
                            segmentStats.cityKb += (int) (pro.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.g += (int) (pro.getBytesLoaded() / 1000L);
                            }
                        } else if (peerInfos != null && peerInfos.getRegion() == 1) {
                            metrics.MB_peer_region += pro.getBytesLoaded() / 1000L;
                            segmentStats.regionKb += (int) (pro.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.f += (int) (pro.getBytesLoaded() / 1000L);
                            }
                        } else {
                            metrics.MB_peer_country += pro.getBytesLoaded() / 1000L;
                            segmentStats.countryKb += (int) (pro.getBytesLoaded() / 1000L);
                            if (p2pReady) {
                                metrics.connectedRaw.e += (int) (pro.getBytesLoaded() / 1000L);
                            }
                        }
                        if (mediaType.equals("video") && idRequestRepro == 0) {
                            metrics.sec_peer += requestRepro.getInputRequest().getDuration();
                            metrics.addToNetwork(network, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            metrics.addToDevice(device, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            if (p2pReady) {
                                metrics.connectedRaw.h += (long) requestRepro.getInputRequest().getDuration();
                                metrics.connectedRaw.addToNetwork(network, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                                metrics.connectedRaw.addToDevice(device, "sec_peer", (long) requestRepro.getInputRequest().getDuration());
                            }
                        }
                        segmentStats.peerKb += (int) (pro.getBytesLoaded() / 1000L);
                    }
                }

                // Needs metrics.qualities to already hold an entry for each label and for "audio".
                // Each video request also needs a quality index inside the labels list.
                if (repro.getResult() != null) {
                    DraribexRequestResult result = repro.getResult();
                    if (mediaType.equals("video")) {
                        String idQuality = qualites.get(repro.getRequest().getQuality());
                        int val = Assertions.checkNotNull(metrics.qualities.get(idQuality)).intValue();
                        val += result.getBytesLoaded() / 1000L;
                        metrics.qualities.put(idQuality, val);
                        // Best versus other follows the input request's quality index compared
                        // with bestQualityIndex.
                        if (requestRepro.getInputRequest().getQuality() == bestQualityIndex){
                            metrics.bestQuality += result.getBytesLoaded() / 1000L;
                        }
                        else {
                            metrics.otherQualities += result.getBytesLoaded() / 1000L;
                        }
                        if (result.getBytesLoaded() > 0 && requestRepro.getInputRequest().getDuration() > 0 && idRequestRepro == 0) {
                            // bitrate in Mbit/s
                            double speed = result.getBytesLoaded() * 8 / (requestRepro.getInputRequest().getDuration() * 1.0) / 1000000;
                            // Rounded to two decimals, and 3.0 or more counts as HQ: 2,000,000
                            // bytes over a duration of 4 give 4.0 (HQ), and 1,000,000 give 2.0
                            // (LQ).
                            float roundS = Math.round(speed * 100) / 100.0f;
                            if (roundS >= 3.0) {
                                metrics.timeHQ += requestRepro.getInputRequest().getDuration();
                                if (p2pReady){
                                    metrics.connectedRaw.j += requestRepro.getInputRequest().getDuration();
                                }
                            } else {
                                metrics.timeLQ += requestRepro.getInputRequest().getDuration();
                                if (p2pReady){
                                    metrics.connectedRaw.k += requestRepro.getInputRequest().getDuration();
                                }
                            }

                        }
                    }

                    if (mediaType.equals("audio")) {
                        String idQuality = "audio";
                        int val = Assertions.checkNotNull(metrics.qualities.get(idQuality)).intValue();
                        val += result.getBytesLoaded() / 1000L;
                        metrics.qualities.put(idQuality, val);
                    }
                } else if (repro.getProgress() != null) {
                    // Same quality accounting for in-progress bytes, except that HQ and LQ time
                    // are not mirrored into connectedRaw.
                    LoaderRequestProgression pro = repro.getProgress();
                    if (mediaType.equals("video")) {
                        String idQuality = qualites.get(repro.getRequest().getQuality());
                        int val = Assertions.checkNotNull(metrics.qualities.get(idQuality)).intValue();
                        val += pro.getBytesLoaded() / 1000L;
                        metrics.qualities.put(idQuality, val);
                        if (requestRepro.getInputRequest().getQuality() == bestQualityIndex){
                            metrics.bestQuality += pro.getBytesLoaded() / 1000L;
                        }
                        else {
                            metrics.otherQualities += pro.getBytesLoaded() / 1000L;
                        }
                        if (pro.getBytesLoaded() > 0 && requestRepro.getInputRequest().getDuration() > 0 && idRequestRepro == 0) {
                            double speed = pro.getBytesLoaded() * 8 / (requestRepro.getInputRequest().getDuration() * 1.0) / 1000000;
                            float roundS = Math.round(speed * 100) / 100.0f;

                            if (roundS >= 3.0) {
                                metrics.timeHQ += requestRepro.getInputRequest().getDuration();
                            } else {
                                metrics.timeLQ += requestRepro.getInputRequest().getDuration();
                            }

                        }
                    }
                    if (mediaType.equals("audio")) {
                        String idQuality = "audio";
                        int val = Assertions.checkNotNull(metrics.qualities.get(idQuality)).intValue();
                        val += pro.getBytesLoaded() / 1000L;
                        metrics.qualities.put(idQuality, val);
                    }
                }
            }
            // Advanced for every entry, skipped storage entries included.
            idRequestRepro++;
        }

        cdnBitsTotal+= (segmentStats.serverKb * 1000L);
        p2pBitsTotal += (segmentStats.peerKb * 1000L);

        // Runs once per input request, after all its entries, so receivedStats gets one combined
        // update.
        accumulateByteCounts(segmentStats);
    }


    /**
     * The flags do not expire on their own: each stays true until resetP2PLastPeriod runs after
     * its window or a setter passes false.
     */
    public boolean p2pLastPeriod(){
        return p2pSentRecently || p2pReceivedRecently;
    }

    /**
     * Stops reporting and drops all state. Other methods dereference coreFactory or metrics, so
     * the object cannot be used after this.
     */
    public void release() {
        try {
            MyLogger.trace("ANALYTICS", "Releasing AnalyticsService resources");

            // Shutdown the scheduler safely
            if (scheduler != null) {
                // The scheduler is shut down first and given up to 5 s, so no tick runs against
                // fields nulled below. If interrupted, it forces shutdown and restores the
                // interrupt flag.
                scheduler.shutdown();
                try {
                    if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                        scheduler.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    scheduler.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }

            // Clear all collections
            synchronized(listeners) {
                listeners.clear();
            }

            if (newClientData != null) {
                newClientData.clear();
            }

            // Reset metrics
            if (metrics != null) {
                // reset is called before the maps are cleared, since the maps are cleared
                // separately here.
                metrics.reset();
                if (metrics.qualities != null) {
                    metrics.qualities.clear();
                }
                if (metrics.help != null) {
                    metrics.help.clear();
                }
                if (metrics.P2P_abort_reason != null) {
                    metrics.P2P_abort_reason.clear();
                }
            }

            // Clear stats objects
            if (receivedStats != null) {
                receivedStats.reset();
            }
            if (sentStats != null) {
                sentStats.reset();
            }

            // Release dates
            sessionStart = null;
            lastStallDate = null;
            stallStartDate = null;
            restartDate = null;
            startTime = null;
            p2pSentTime = null;
            p2pReceivedTime = null;

            // Release references
            coreFactory = null;
            metrics = null;

            MyLogger.trace("ANALYTICS", "AnalyticsService resources have been released");
        } catch (Exception e) {
            MyLogger.error("ANALYTICS", "Error releasing AnalyticsService resources: " + e.getMessage());
        }
    }


    /**
     * Null is ignored; otherwise the first pair registered for this listener is removed.
     */
    public void removeAnalyticsListener(AnalyticsListener listener){
        if (listener == null)
            return;
        removeListenerEntry(listener);
    }


    /**
     * The comparison is strict, so a flag set 31,000 ms ago clears while one set exactly 30,000 ms
     * ago stays.
     */
    public void resetP2PLastPeriod(){
        Date now = new Date();
        long diffR = (now.getTime() - p2pReceivedTime.getTime());
        long diffS = now.getTime() - p2pSentTime.getTime();
        if (diffR > p2pPeriodSeconds*1000){
            p2pReceivedRecently = false;
        }
        if (diffS > p2pPeriodSeconds*1000){
            p2pSentRecently = false;
        }
    }

    /**
     * Each call restarts the window, even when passing false.
     */
    public void setP2PReceivedLastPeriod(boolean received){
        this.p2pReceivedTime = new Date();
        this.p2pReceivedRecently = received;
    }

    public void setP2PSentLastPeriod(boolean sent){
        this.p2pSentTime = new Date();
        this.p2pSentRecently = sent;
    }

    /**
     * Values are added as given, without the ×1000 scaling used for received segments, and missing
     * keys count as 0. {"ip":100,"country":50} adds 150 to peerBytes and 275 to weightedBytes;
     * "bytesSent" goes only to totalBytesSent.
     */
    public void totalDataSent(HashMap<String, Integer> stats) {
        Assertions.checkNotNull(stats);
        long ipS = stats.getOrDefault("ip", 0);
        long cityS = stats.getOrDefault("city", 0);
        long regionS = stats.getOrDefault("region", 0);
        long countryS = stats.getOrDefault("country", 0);

        totalBytesSent+=stats.getOrDefault("bytesSent", 0);

        sentStats.ipBytes += ipS;
        sentStats.cityBytes += cityS;
        sentStats.regionBytes += regionS;
        sentStats.countryBytes += countryS;
        sentStats.peerBytes += ipS + cityS + regionS + countryS;
        sentStats.weightedBytes += ipS * ipWeight + cityS * cityWeight + regionS * regionWeight + countryS * countryWeight;

    }
}
