/*
 * Decides for each media segment request whether it is fetched from the HTTP server or from a
 * peer, and resolves a DecisionCallback with a list of DecisionItem. startDecision wraps
 * processDecision in a Runnable that can re-schedule itself, and runs it once on the caller's
 * thread. processDecision reads the player buffer and manifest, stores the buffer measured in
 * segments and the HTTP-forcing flag in instance fields, and updates analytics counters. It then
 * either waits for a group, forces HTTP, or asks the peer finder for a peer. It hands the chosen
 * peer to recordDecision, which reads those same fields to build the item. Because this state is
 * shared across calls, processDecision is synchronized.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class DraribexDecisionPolicy extends BaseDecisionHandler {

    /**
     * Minimum buffer, measured in segments, below which P2P is avoided. Each processDecision run
     * overwrites it from state.segmentThreshold and lowers or raises it to 0.9 when segments are 4
     * seconds or shorter.
     */
    double segment_threshold = 0.5;

    /**
     * Set whenever any check rules out P2P for the current request. It is reset to false at the
     * start of every processDecision run, and recordDecision may set it again for audio failures.
     */
    boolean forceHTTP = false;

    /**
     * Player buffer read at the start of each run, in the same unit as segment durations. The
     * retry delay multiplies it by 1000 to get milliseconds, so it is treated as seconds.
     */
    Double currentBuffer = 5.0;

    /**
     * Buffer length divided by average segment duration, written by processDecision and read by
     * recordDecision, so recordDecision must run after it is computed.
     */
    double bufferSegments = 1.0;

    /**
     * Single-thread scheduler, used only to re-run a pending decision while waiting for a P2P
     * group.
     */
    final private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Accumulates decision items across calls and is handed to the callback as a whole. It is only
     * cleared on the two error paths.
     */
    ArrayList<DecisionItem> decisions = new ArrayList<>();
    /**
     * Upper bound, in milliseconds, on the wait-for-group retry delay.
     */
    double maxDelayMs = 1000;
    /**
     * Fraction of one segment duration that must stay buffered for a wait-for-group retry to be
     * allowed.
     */
    double bufferSafetyFactor = 0.9;

    /**
     * Builds the final DecisionItem for the request and appends it to decisions. Before that, it
     * applies any failure recorded for the same peer and media type, and counts why HTTP might be
     * used.
     */
    private void recordDecision(InputRequest request, PlayerContext playerContext, PeerSelection peerToAsk) {
        GeneralSettings settings = playerContext.getSettings();
        EventRecorder eventRecorder=playerContext.getEventRecorder();
        AnalyticsService2 analytics = playerContext.getAnalytics();

        eventRecorder.put("segmentNumber2"+request.getMediaType(),request.getSegmentNumber());
        eventRecorder.put("lastSelectedPeer"+request.getMediaType(),peerToAsk.getSelectedPeer());

        String str_segment=String.valueOf(request.getUrl());

        // Failure records are stored per media type under the key "lastFailed" plus the type, for
        // example "lastFailedvideo". They only apply when their peer id matches the peer just
        // selected.
        FailedSegmentRecord failedSegmentRecord=(FailedSegmentRecord)  eventRecorder.get("lastFailed"+request.getMediaType());
        // For video, a matching failure removes the failing peer from the peer manager and
        // refreshes the mesh, but forceHTTP is left unchanged. The reasons "quality" and "loop"
        // match on segment number. "after" matches on segment and quality, or on a later last
        // segment. "before" matches whatever the segment.
        if( failedSegmentRecord!=null && failedSegmentRecord.getPeerId().equals(peerToAsk.getPeerId()) && request.getMediaType().equals("video"))
        {
            if (failedSegmentRecord.getReason().equals("quality") && failedSegmentRecord.getSegmentNumber() == request.getSegmentNumber()) {
                playerContext.getP2pSession().services.getPeerManager().removePeer(failedSegmentRecord.getPeerId());
                playerContext.getP2pSession().services.getPeerMesh().refresh();
            }
            if (failedSegmentRecord.getReason().equals("after") && failedSegmentRecord.getSegmentNumber() ==request.getSegmentNumber() && failedSegmentRecord.getQuality()==request.getQuality() ) {
                playerContext.getP2pSession().services.getPeerManager().removePeer(failedSegmentRecord.getPeerId());
                playerContext.getP2pSession().services.getPeerMesh().refresh();
            }
            // This "after" case matches when the failure's last segment is ahead of the requested
            // one. For example, last 12 against request 10 matches, while 10 against 10 does not.
            if (failedSegmentRecord.getReason().equals("after") && failedSegmentRecord.getLastSegmentNumber() > request.getSegmentNumber() ) {
                playerContext.getP2pSession().services.getPeerManager().removePeer(failedSegmentRecord.getPeerId());
                playerContext.getP2pSession().services.getPeerMesh().refresh();
            }
            if (failedSegmentRecord.getReason().equals("before")) {
                playerContext.getP2pSession().services.getPeerManager().removePeer(failedSegmentRecord.getPeerId());
                playerContext.getP2pSession().services.getPeerMesh().refresh();
            }
            if (failedSegmentRecord.getReason().equals("loop") &&  failedSegmentRecord.getSegmentNumber() == request.getSegmentNumber()) {
                playerContext.getP2pSession().services.getPeerManager().removePeer(failedSegmentRecord.getPeerId());
                playerContext.getP2pSession().services.getPeerMesh().refresh();
            }

        }
        else if( failedSegmentRecord !=null && failedSegmentRecord.getPeerId().equals(peerToAsk.getPeerId()) && request.getMediaType().equals("audio"))
        {
            // For audio, the peer is kept but the request falls back to HTTP. The "quality" reason
            // covers the previous five segments: for request 20, a failure on segment 15 or later
            // forces HTTP.
            if (failedSegmentRecord.getReason().equals("quality") && failedSegmentRecord.getSegmentNumber() >= request.getSegmentNumber() - 5.0 ) {
                this.forceHTTP = true;
            }
            if (failedSegmentRecord.getReason().equals("after") && failedSegmentRecord.getSegmentNumber() ==request.getSegmentNumber() && failedSegmentRecord.getQuality()==request.getQuality() ) {
                this.forceHTTP = true;
            }
            if (failedSegmentRecord.getReason().equals("after") && failedSegmentRecord.getLastSegmentNumber() > request.getSegmentNumber() ) {
                this.forceHTTP = true;
            }
            if (failedSegmentRecord.getReason().equals("before")) {
                this.forceHTTP = true;
            }
            if (failedSegmentRecord.getReason().equals("loop") ) {
                this.forceHTTP = true;
            }
        }

        // These counters compare with <=, while processDecision uses < for its low-buffer test, so
        // a buffer exactly at the threshold is counted here as "no buffer". They also test the
        // peer id for null, whereas the decision below tests for null or empty.
        if(bufferSegments<=this.segment_threshold && peerToAsk.getPeerId()==null)
            analytics.count("http_nob_nop");
        else if(bufferSegments<=this.segment_threshold)
            analytics.count("http_nobuffer");
        else if(peerToAsk.getPeerId()==null)
            analytics.count("http_nopeer");

        Logger4.info(LogTags.DECISION, "Peer Selected : " + peerToAsk.getPeerId()
                +", Segment in buffer : "+bufferSegments+", force HTTP : "+this.forceHTTP);

        DecisionItem newItem = null;
        // An empty peer id or a forced HTTP flag produces a "server" item that passes the URL
        // twice along with the server options. Otherwise a "peer" item carries the selected peer
        // id in that position.
        if (TextUtils.isEmpty(peerToAsk.getPeerId()) || forceHTTP) {
            newItem = new DecisionItem(request.getMediaType(), "server",
                    request.getSegmentNumber(), request.getQuality(), request.getUrl().toString(),
                    request.getUrl().toString(), request.getRequestOptions(), request.getServerOptions());
            Logger4.info(LogTags.DECISION, "HTTP Selected during end decision process for" + request.getMediaType() + ", " + request.getSegmentNumber() + " " + new Date());
            if (settings.isLowLatency() && settings.getLowLatencyMode().equals("push_infos"))
                Logger4.info(LogTags.DECISION, "Low latency and push_infos mode");

        } else {
            newItem = new DecisionItem(request.getMediaType(), "peer", request.getSegmentNumber(),
                    request.getQuality(), request.getUrl().toString(), peerToAsk.getPeerId(), request.getRequestOptions());
            Logger4.info(LogTags.DECISION, "P2P Selected during end decision process for" + request.getMediaType() + ", " + request.getSegmentNumber() + " " + new Date());
        }
        decisions.add(newItem);
    }

    /**
     * Runs the whole decision for one request and always ends by resolving the callback, unless it
     * schedules a retry of itself through the runnable held in processDecision. Each return path
     * resolves the callback exactly once before leaving.
     */
    private synchronized void processDecision(PlayerContext playerContext, InputRequest request, DecisionCallback<ArrayList<DecisionItem>> callback, AtomicReference<Runnable> processDecision) {
        try {
            ManifestGetter manifestGetter = playerContext.getManifestGetter();
            ManifestInfo manifestInfo = manifestGetter.getManifest();

            PeerInfosStorage peerInfosStorage = playerContext.getP2pSession().services.getPeerInfosStorage();
            GeneralSettings settings = playerContext.getSettings();
            EventRecorder eventRecorder = playerContext.getEventRecorder();
            AnalyticsService2 analytics = playerContext.getAnalytics();
            BaseStateHolder state = playerContext.getState();

            // The per-request fields are reset here, so a retried run recomputes them from fresh
            // player and settings state.
            currentBuffer = playerContext.getPlayer().getCurrentBuffer();
            this.segment_threshold = state.segmentThreshold;
            this.forceHTTP = false;

            Logger4.info(LogTags.DECISION, "Buffer registered for " + request.getMediaType() + " segment " + request.getSegmentNumber() + " : " + currentBuffer);

            double segmentDuration;
            try {
                boolean isDash = playerContext.getManifestGetter().getManifest().getFormat().equals("mpd");

                if (isDash) {
                    DashManifest2 dashManifest = (DashManifest2) manifestInfo;
                    ArrayList<ManifestSegment> segments = dashManifest.getSegments(request.getPeriodIndex(), request.getTrackIndex(), request.getQuality());
                    int mediaTime = 0;
                    int num = 0;
                    // Averages at most the last ten manifest segments and caps the result at the
                    // request's own duration. For example, durations 4, 4 and 6 give 14 / 3 ≈
                    // 4.67, and a request duration of 6 keeps 4.67.
                    for (int i = segments.size() - 1; i >= Math.max(segments.size() - 10, 0); i -= 1) {
                        num += 1;
                        mediaTime += segments.get(i).getDuration();
                    }
                    float avg = ((float) mediaTime) * 1.0f / ((float) num);
                    segmentDuration = (double) Math.min(avg, (float) request.getDuration());
                } else {
                    HlsManifest2 hlsManifest = (HlsManifest2) manifestInfo;
                    ArrayList<ManifestSegment> segments = hlsManifest.getSegments(request.getQuality(), request.getMediaType());
                    int mediaTime = 0;
                    int num = 0;
                    for (int i = segments.size() - 1; i >= Math.max(segments.size() - 10, 0); i -= 1) {
                        num += 1;
                        mediaTime += segments.get(i).getDuration();
                    }
                    float avg = ((float) mediaTime) * 1.0f / ((float) num);
                    segmentDuration = (double) Math.min(avg, (float) request.getDuration());
                }
            } catch (Exception ignored) {
                // Falls back to the duration given by the request
                segmentDuration = request.getDuration();
            }

            Logger4.info(LogTags.DECISION, "Segment duration compute for " + request.getMediaType() + " segment " + request.getSegmentNumber() + " : " + segmentDuration);

            // For example, 5 seconds of buffer with 4-second segments gives 1.25 segments. Because
            // 4 ≤ 4.0, the threshold then becomes 0.9.
            bufferSegments = currentBuffer / segmentDuration;
            if (segmentDuration <= 4.0) {
                this.segment_threshold = 0.9;
            }

            // Requests that are neither audio nor video skip every P2P check and resolve at once
            // with a server item.
            if (!(request.getMediaType().equals("audio") || request.getMediaType().equals("video"))) {
                DecisionItem newItem = new DecisionItem(request.getMediaType(), "server", request.getSegmentNumber(), request.getQuality(), request.getUrl().toString(), request.getUrl().toString(), request.getRequestOptions(), request.getServerOptions());
                decisions.add(newItem);
                callback.resolve(decisions);
                return;
            }

            Logger4.info(LogTags.DECISION, "Init variables for " + request.getMediaType() + " segment " + request.getSegmentNumber());

            int newVideoQuality = request.getQuality();
            if (request.getMediaType().equals("video")) {
                playerContext.getEventRecorder().put("videoQuality", request.getQuality());
                if (!settings.isBitrateDisabled()) {
                    playerContext.getEventRecorder().put("videoBitrate", playerContext.getManifestGetter().getManifest().getBitrate(request.getPeriodIndex(), request.getTrackIndex(), request.getQuality(), request.getMediaType()));
                }
            } else if (request.getMediaType().equals("audio")) {
                playerContext.getEventRecorder().put("audioQuality", request.getQuality());
            }

            // The shape check defaults to allowed, so a JSONException while building its
            // parameters does not force HTTP.
            boolean isQualityAllowedByShapeChecker = true;
            try {
                JSONObject params = new JSONObject().put("url", request.getUrl()).put("segment", request.getSegmentNumber());
                isQualityAllowedByShapeChecker = settings.isSegmentAllowed(params);
            } catch (JSONException ignored) {
            }
            if (!isQualityAllowedByShapeChecker) {
                this.forceHTTP = true;
            }

            Logger4.info(LogTags.DECISION, "Starting P2P Selection for " + request.getMediaType() + " segment " + request.getSegmentNumber());
            eventRecorder.put(("segmentNumber1" + request.getMediaType()), request.getSegmentNumber());

            try {
                // The S1 counters record whether any potential peer exists, and "S1O_data" records
                // how many. With none, HTTP is forced, but the S2 bookkeeping below still runs.
                int nbPotentialPeers = playerContext.getP2pSession().services.getConnections().countPotentialPeers();
                boolean noPotentialPeers = nbPotentialPeers == 0;
                if (noPotentialPeers) {
                    this.forceHTTP = true;
                    analytics.count("S1N");
                } else {
                    analytics.count("S1O");
                    analytics.measure("S1O_data", nbPotentialPeers);
                }

                if (noPotentialPeers) {
                    // Without potential peers the S2 events are skipped, only the counters are updated
                    try {
                        if(bufferSegments<this.segment_threshold) {
                            eventRecorder.put("maxS2N",((eventRecorder.get("maxS2N")!=null)?((int) eventRecorder.get("maxS2N")):0)+1);
                        }else
                            eventRecorder.put("maxS2O",((eventRecorder.get("maxS2O")!=null)?((int) eventRecorder.get("maxS2O")):0)+1);

                        // The P2P ratio is the share of low-buffer events among all recorded
                        // events, rounded. For example, maxS2N 1 and maxS2O 3 give round(100 / 4)
                        // = 25, and with no events it is 0.
                        int value=((eventRecorder.get("maxS2N")!=null)?((int) eventRecorder.get("maxS2N")):0);
                        int percent= value+((eventRecorder.get("maxS2O")!=null)?((int) eventRecorder.get("maxS2O")):0);
                        percent=(percent>0)?Math.round(value*100f/percent):0;
                        analytics.reportP2pRatio(percent, request.getUrl().toString());
                    } catch (Throwable ignored) {
                    }
                } else {
                    try {
                        // A buffer below the threshold, for example 3 / 4 = 0.75 < 0.9, forces
                        // HTTP and counts S2N. Otherwise the request counts as S2O.
                        boolean lowBuffer = bufferSegments<this.segment_threshold;
                        if(lowBuffer) {
                            this.forceHTTP = true;
                            analytics.count("S2N");
                        }else{
                            analytics.count("S2O");
                        }
                        try {
                            if (lowBuffer) {
                                analytics.measure("S2N_data", (int)bufferSegments);
                                eventRecorder.put("maxS2N",((eventRecorder.get("maxS2N")!=null)?((int) eventRecorder.get("maxS2N")):0)+1);
                            } else {
                                analytics.measure("S2O_data", (int)bufferSegments);
                                eventRecorder.put("maxS2O",((eventRecorder.get("maxS2O")!=null)?((int) eventRecorder.get("maxS2O")):0)+1);
                            }
                        } catch (Exception e) {
                            Logger4.error(LogTags.DECISION, e.getMessage());
                        }

                        int value=((eventRecorder.get("maxS2N")!=null)?((int) eventRecorder.get("maxS2N")):0);
                        int percent= value+((eventRecorder.get("maxS2O")!=null)?((int) eventRecorder.get("maxS2O")):0);
                        percent=(percent>0)?Math.round(value*100f/percent):0;
                        analytics.reportP2pRatio(percent, request.getUrl().toString());
                    } catch (Exception ignored) {
                    }
                }

                try {
                    // Hysteresis: the seeder flag turns on at or above the upper threshold and off
                    // at or below the lower one. Between the two it keeps its previous value.
                    boolean oldIsSeeder = state.isSeeder;
                    if (bufferSegments >=state.seederUpperThreshold)
                        state.isSeeder = true;
                    else if (bufferSegments <= state.seederLowerThreshold)
                        state.isSeeder = false;
                    if (oldIsSeeder != state.isSeeder)
                        Logger4.debug(LogTags.DECISION, "Is Seeder ?"
                            + state.isSeeder);
                } catch (Exception ignored) {
                }

                // An HTTP-only request overrides every earlier outcome.
                if(request.httpOnly) {
                    this.forceHTTP = true;
                }
                // A forced HTTP flag, or audio while audio P2P is disabled, records a decision
                // with an empty peer selection. The empty peer id makes recordDecision emit a
                // server item.
                if (forceHTTP || (request.getMediaType().equals("audio") && !state.audioP2pEnabled)) {
                    analytics.count("http");
                    PeerSelection peerToAsk = new PeerSelection(false, "", "", "");
                    recordDecision(request, playerContext, peerToAsk);
                    callback.resolve(decisions);

                    return;
                }

                // An empty group id or the placeholder "waiting..." means no P2P group has been
                // joined yet.
                if (playerContext.getP2pSession().getGroupId().equals("")
                        || playerContext.getP2pSession().getGroupId().equals("waiting...")
                        || forceHTTP) {
                    // With enough buffer left, the same runnable is retried after min(maxDelayMs,
                    // (buffer - 0.9 × duration) × 1000). For example, (2 - 0.9) × 1000 = 1100 is capped to 1000.
                    // The callback is resolved by that later run, not here.
                    if (settings.isWaitForGroupEnabled() && (!peerInfosStorage.isFinished()
                            && currentBuffer > bufferSafetyFactor * segmentDuration
                            && request.getMediaType().equals("video"))) {
                        // Enough buffer left: retry the decision later instead of falling back to HTTP
                        try {
                            // The same runnable is scheduled, so the retry re-enters this
                            // synchronized method with identical arguments and recomputes
                            // everything, including forceHTTP and the buffer.
                            scheduler.schedule(processDecision.get(),
                                    (long) Math.min(maxDelayMs, (currentBuffer.doubleValue() - bufferSafetyFactor * segmentDuration) * 1000.0),
                                    TimeUnit.MILLISECONDS);
                        } catch (Throwable e) {
                            Logger4.error(LogTags.DECISION, "Error scheduling processDecision: " + e.getMessage());
                        }
                        return;
                    }
                    Logger4.info(LogTags.DECISION, "No group for " + request.getMediaType() + " segment " + request.getSegmentNumber());
                    analytics.count("http");
                    if (peerInfosStorage.isFinished()) {
                        analytics.count("http_nogroup");
                    } else {
                        analytics.count("http_nogroup_init");
                    }
                    PeerSelection peerToAsk = new PeerSelection(false, "", "", "");
                    recordDecision(request, playerContext, peerToAsk);
                    callback.resolve(decisions);
                    return;
                }

                Logger4.info(LogTags.DECISION, "Starting getPeersToAsk for " + request.getMediaType() + " segment " + request.getSegmentNumber());
                try {
                    if (playerContext.getP2pSession().services.getSegmentTracker().contains(request.getMediaType(), request.getSegmentNumber()))
                        analytics.count("NSbef");
                } catch (Exception ignored) {
                }
                // The peer search timeout is a quarter of the smaller of segment duration and
                // buffer, capped at one second. For example, a 2-second segment with 6 seconds of
                // buffer gives 500 ms. The call blocks on get() while this method holds the lock.
                PeerSelection peerToAsk = (PeerSelection) playerContext.getP2pSession().services.getPeerFinder().findPeers(settings.getPeerSelectionMode(),
                        request.getMediaType(), request.getSegmentNumber(),newVideoQuality
                        ,
                        Math.round(Math.min(1000.0, Math.min(segmentDuration, currentBuffer.doubleValue()) / 4.0 * 1000.0)))
                        .get();
                Logger4.info(LogTags.DECISION, "Ending getPeersToAsk for " + request.getMediaType() + " segment " + request.getSegmentNumber());
                try {
                    if (playerContext.getP2pSession().services.getSegmentTracker().contains(request.getMediaType(), request.getSegmentNumber()))
                        analytics.count("NSaft");
                } catch (Exception ignored) {
                }

                // A peer found under the name "broadcast" marks the request finished before the
                // decision is recorded.
                if (peerToAsk.isFound()) {
                    eventRecorder.put("peerAttributions", peerToAsk.getPeerId());
                    peerToAsk.getPeerId();

                    if(peerToAsk.getSelectedPeer().equals("broadcast")) {
                        request.setFinished(true);
                    }

                } else {
                    eventRecorder.put("peerAttributions", "");
                    analytics.count("http");
                    int numberOfPeerConnected = 0;
                    try {
                        numberOfPeerConnected = playerContext.getP2pSession().services.getConnections().getConnectedPeers().size();
                        if (state.pauseDownloadWithoutPeer) {
                            playerContext.getP2pSession().services.getPeerFinder().pauseDownload();
                        }
                    } catch (Exception e) {
                        Logger4.error(LogTags.DECISION,"Error estimating number of numberOfPeerConnected : " +e.getMessage());
                        e.printStackTrace();
                    }
                    // With connected peers but no result, the specific counter name appends the
                    // finder's failure reason, for example "http_nopeerres" plus the reason. With
                    // no connections, only "http_nopeerco" is counted.
                    if (numberOfPeerConnected > 0) {
                        String errType = "http_nopeerres";
                        if (!peerToAsk.getFailureReason().isEmpty()) {
                            errType += peerToAsk.getFailureReason();
                        }
                        analytics.count("http_nopeerres");
                        analytics.count(errType);
                    } else {
                        analytics.count("http_nopeerco");
                    }
                }

                Logger4.info(LogTags.DECISION, "Begin the end decision process for " + request.getMediaType() + " segment " + request.getSegmentNumber());
                // recordDecision runs last because it reads bufferSegments, segment_threshold and
                // forceHTTP as set above. It may still turn a found peer into a server item.
                recordDecision(request, playerContext, peerToAsk);
                Logger4.info(LogTags.DECISION, "Ending the  end decision process for " + request.getMediaType() + " segment " + request.getSegmentNumber());

                callback.resolve(decisions);
            } catch (Exception e) {
                // On any exception during selection, earlier items are discarded and the callback
                // receives a single server item for this request.
                Logger4.error(LogTags.DECISION, "Error taking Draribex decision : " + e + ": " + ExceptionFormatter.stackTraceOf(e));
                analytics.count("http");
                analytics.count("http_error_decision_android");
                decisions.clear();
                DecisionItem newItem = new DecisionItem(request.getMediaType(), "server",
                        request.getSegmentNumber(), request.getQuality(), request.getUrl().toString(),
                        request.getUrl().toString(), request.getRequestOptions(), request.getServerOptions());
                decisions.add(newItem);
                callback.resolve(decisions);
            }
        } catch (Throwable e) {
            // The outer handler catches any Throwable, including errors raised in the inner
            // handler, and applies the same single-server-item fallback.
            Logger4.error(LogTags.DECISION, "Uncaught error in processDecision: " + e.getMessage() + ": " + ExceptionFormatter.stackTraceOf(e));
            decisions.clear();
            decisions.add(new DecisionItem(request.getMediaType(), "server",
                    request.getSegmentNumber(), request.getQuality(), request.getUrl().toString(),
                    request.getUrl().toString(), request.getRequestOptions(), request.getServerOptions()));
            callback.resolve(decisions);
        }
    }

    /**
     * Creates the callback and runs the first decision attempt synchronously. The returned
     * callback may already be resolved, or it may be resolved later by a scheduled retry.
     */
    @Override
    public DecisionCallback<ArrayList<DecisionItem>> startDecision(InputRequest request, PlayerContext playerContext) {
        DecisionCallback<ArrayList<DecisionItem>> callback = new DecisionCallback<>();

        Logger4.debug(LogTags.DECISION, "Beginning DRARIBEX start decision for " + request.getMediaType() + " segment " + request.getSegmentNumber());
        AtomicReference<Runnable> processDecision = new AtomicReference<>();
        // The runnable refers to itself through the AtomicReference, which lets processDecision
        // reschedule the same task. The reference is set before the first run so that get() never
        // returns null.
        processDecision.set(() -> processDecision(playerContext, request, callback, processDecision));
        processDecision.get().run();
        Logger4.info(LogTags.DECISION, "Ending start DRARIBEX decision for " + request.getMediaType() + " segment " + request.getSegmentNumber());

        return callback;
    }
}
