/*
 * Decides, for each media segment request, whether it is fetched from the origin server or from a
 * peer, and hands the result back as DraribexRequest entries in a shared list that completes the
 * returned future. startDecision wraps decideSegment in a runnable that holds a reference to
 * itself, so the decision can run at once and, during an optimized start, be rerun later on the
 * single-thread scheduler. decideSegment compares the buffer with the recent segment duration and
 * updates counters, seeder status and analytics. It then either settles on HTTP or asks the peer
 * selection service for a peer. finishDecision applies the rules about the last failure and
 * appends the final request. decideSegment is synchronized, so decisions on one instance run one
 * at a time over the instance fields they share with finishDecision.
 */
package com.draribex.plugin.core.decision.decisionimpl;

import android.text.TextUtils;

import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.P2PFailedDescription;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.ResultP2P;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest;
import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.manifest.DraribexSegment;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import java9.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-decision state in public fields that each run of decideSegment rewrites and that
 * finishDecision then reads.
 */
public class DraribexDecision extends StartDecision {

    /**
     * Buffered seconds divided by the estimated segment duration, recomputed at every decision.
     * For example, 3.0 s of buffer over 6.0 s segments gives 0.5.
     */
    public double controlTempsOverBufferRatio = 1.0;
    /**
     * Ratio threshold below which a peer fetch is judged too risky. It is reloaded from
     * VariableSettings on every decision and raised to 0.9 when segments last 4 s or less.
     */
    public double factorP2P = 0.5;
    /**
     * Reset to false at the start of decideSegment and set by the prevent rules, a lack of peers,
     * a low buffer or the request itself. finishDecision reads it and, for audio, may also set it.
     */
    public boolean forceHTTP = false;
    public Double currentBuffer = 5.0;
    /**
     * The same list instance completes every future this object returns. New requests are appended
     * to it, and it is cleared only on the error paths before the server fallback is added.
     */
    public ArrayList<DraribexRequest> requests = new ArrayList<>();
    /**
     * One thread runs the delayed reruns of an optimized start, so reruns never overlap each
     * other.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Upper bound, in milliseconds, on the wait before an optimized-start rerun.
     */
    public double maxScheduleDelay = 1000.0;
    /**
     * Fraction of one segment duration that the buffer must exceed before an optimized start may
     * wait for a group instead of using HTTP.
     */
    public double startBufferFactor = 0.9;

    /**
     * Returns a future that may still be incomplete on return: when decideSegment schedules a
     * rerun, the future completes later on the scheduler thread.
     */
    @Override
    public CompletableFuture<ArrayList<DraribexRequest>> startDecision(InputRequest inputRequest, CoreFactory factory) {
        CompletableFuture<ArrayList<DraribexRequest>> future = new CompletableFuture<>();
        MyLogger.debug(C.DECISION,  "Beginning DRARIBEX start decision for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
        // The runnable needs a handle to itself so that decideSegment can pass it to the
        // scheduler. An AtomicReference lets the lambda capture that handle before it has been
        // assigned.
        AtomicReference<Runnable> delayedTask = new AtomicReference<>();
        delayedTask.set(() -> {
            try {
                decideSegment(factory, inputRequest, future, delayedTask);
            } catch (Throwable e) {
                // An error outside decideSegment's own catch, as on a rerun from the scheduler,
                // falls back to the server instead of leaving the future incomplete.
                MyLogger.error(C.DECISION, "Uncaught error in decideSegment : " + e + ": " + Util.getStackTraceAsString(e));
                this.requests.clear();
                this.requests.add(new DraribexRequest(
                        inputRequest.getMediaType(), "server", inputRequest.getIndex()
                        , inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), inputRequest.getOriginUrl().toString(),
                        inputRequest.getResponseType(), inputRequest.getRange()));
                future.complete(this.requests);
            }
        });
        // The first attempt runs on the caller's thread and blocks it for as long as the
        // synchronized decideSegment takes, including the peer selection wait.
        delayedTask.get().run();
        MyLogger.trace(C.DECISION,  "Ending start DRARIBEX decision for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
        return future;
    }

    /**
     * Each path ends by completing the future, by scheduling the same runnable to rerun, or by
     * leaving to the catch in startDecision. Fields are overwritten here, so any value left from a
     * previous decision is discarded.
     */
    private synchronized void decideSegment(CoreFactory factory, InputRequest inputRequest, CompletableFuture<ArrayList<DraribexRequest>> future, AtomicReference<Runnable> delayedTask) {
        //TAKE starting values needed for computing
        DraribexManifest manifest = factory.getManifestService().getManifest();
        PeerInfosStorage peerInfos = factory.getP2P().factory.peerInfosStorage();
        GeneralSettings generalSettings = factory.getGeneralSettings();
        StorageCustomDecision storageCustomDecision = factory.getCustomDecision();
        AnalyticsService analyticsService = factory.getAnalyticsService();
        VariableSettings variableSettings = factory.getVariableSettings();
        double currentSegmentDuration;
        // Read fresh on every run, so a scheduled rerun sees the buffer as it stands at that
        // moment.
        currentBuffer = factory.getBufferService().getCurrentBuffer();
        boolean isSeeder;
        factorP2P = variableSettings.factorP2P;
        forceHTTP = false;

        MyLogger.trace(C.DECISION,  "Buffer registered for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex() + " : "  + currentBuffer);
        //Compute the duration of the current segment
        try {
            ArrayList<DraribexSegment> segments;
            // DASH segments are looked up by period, adaptation and quality, and HLS segments by
            // quality and media type. A manifest whose type does not match its class throws here,
            // and the catch below falls back to the request's own duration.
            if (factory.getManifestService().getManifest().getManifestType().equals("mpd")) {
                DraribexDashManifest dashManifest = (DraribexDashManifest) manifest;
                segments = dashManifest.getSegments(inputRequest.getPeriod(), inputRequest.getAdaptation(), inputRequest.getQuality());
            } else {
                DraribexHLSManifest hlsManifest = (DraribexHLSManifest) manifest;
                segments = hlsManifest.getSegments(inputRequest.getQuality(), inputRequest.getMediaType());
            }
            // Averages at most the last ten segments. For example, ten segments summing to 60 give
            // 6.0, and with a request duration of 4 the minimum below picks 4.0. sum is an int.
            int lim = Math.max(segments.size() - 10, 0);
            int cI = 0;
            int sum = 0;
            for (int i = segments.size() - 1; i >= lim; i--) {
                cI ++;
                sum += segments.get(i).getDuration();
            }
            currentSegmentDuration = Math.min(sum * 1.0f /cI, (float) inputRequest.getDuration());
        }
        catch (Exception e) {
            // Covers a null segment list, a failed cast or a failed lookup.
            currentSegmentDuration = inputRequest.getDuration();
        }
        MyLogger.trace(C.DECISION,  "Segment duration compute for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex() + " : "  + currentSegmentDuration);
        controlTempsOverBufferRatio = this.currentBuffer / currentSegmentDuration;
        // Short segments leave less time to recover from a failed peer fetch, so the threshold is
        // raised. With 4 s segments, a buffer under 3.6 s counts as low.
        if (currentSegmentDuration <= 4) {
            this.factorP2P = 0.9;
        }
        // Any type other than audio or video goes straight to the server without touching any
        // counter or analytics.
        if (!inputRequest.getMediaType().equals("audio") && !inputRequest.getMediaType().equals("video")) {
            DraribexRequest draribexRequest = new DraribexRequest(
                    inputRequest.getMediaType(), "server", inputRequest.getIndex()
                    , inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), inputRequest.getOriginUrl().toString(),
                    inputRequest.getResponseType(), inputRequest.getRange());
            this.requests.add(draribexRequest);
            future.complete(this.requests);
            return;
        }
        if (inputRequest.getMediaType().equals("audio") || inputRequest.getMediaType().equals("video")) {
            MyLogger.trace(C.DECISION,  "Init variables for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
            if (inputRequest.getMediaType().equals("video")) {
                factory.getCustomDecision().setData("videoQuality", inputRequest.getQuality());
                // The bitrate is looked up only when a manifest is in use. In no-manifest mode
                // only the quality is stored.
                if (!generalSettings.isNoManifestMode()) {
                    factory.getCustomDecision().setData("videoBitrate", factory.getManifestService().getManifest().getBitrate(inputRequest.getPeriod(), inputRequest.getAdaptation(), inputRequest.getQuality(),inputRequest.getMediaType()));
                }
            } else if (inputRequest.getMediaType().equals("audio")) {
                factory.getCustomDecision().setData("audioQuality", inputRequest.getQuality());
            }
            boolean mayUseP2P = true;
            JSONObject manifestInfos = new JSONObject();
            try {
                manifestInfos.put("url", inputRequest.getOriginUrl());
                manifestInfos.put("segment", inputRequest.getIndex());
                // The prevent rules decide from the segment URL and index whether P2P is allowed.
                // On a JSONException mayUseP2P stays true.
                mayUseP2P = generalSettings.validatePrevents(manifestInfos);
            }
            catch (JSONException e) {
            }
            if (!mayUseP2P) {
                forceHTTP = true;
            }
            MyLogger.trace(C.DECISION,  "Starting P2P Selection for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
            // Marks the segment that entered selection. finishDecision records segmentNumber2 for
            // the same media type when it is done.
            storageCustomDecision.setData("segmentNumber1" + inputRequest.getMediaType(), inputRequest.getIndex());
            try {
                int nbPeerCo = factory.getP2P().factory.getPeerListService().getNbrConnectedPeers();
                // Without connected peers HTTP is forced. The branches below still update the
                // stored buffer counters so the buffer factor stays current.
                if (nbPeerCo == 0) {
                    forceHTTP = true;
                    analyticsService.addHelpMetrics("S1N");
                }
                else {
                    analyticsService.addHelpMetrics("S1O");
                    analyticsService.addHelpMetricsNbr("S1O_data", nbPeerCo);
                }

                try {
                    if (nbPeerCo == 0) {
                        // Without connected peers only the buffer counters are updated
                        if (this.controlTempsOverBufferRatio < this.factorP2P) {
                            // Counters kept in shared storage across decisions: maxS2N counts
                            // decisions with a low buffer and maxS2O counts the rest. An absent
                            // key starts at 0.
                            int maxS2N = 0;
                            if (storageCustomDecision.getData("maxS2N") != null) {
                                maxS2N = (int)storageCustomDecision.getData("maxS2N");
                            }
                            maxS2N++;
                            storageCustomDecision.setData("maxS2N", maxS2N);
                        }
                        else {
                            int maxS2O = 0;
                            if (storageCustomDecision.getData("maxS2O") != null) {
                                maxS2O = (int)storageCustomDecision.getData("maxS2O");
                            }
                            maxS2O++;
                            storageCustomDecision.setData("maxS2O", maxS2O);
                        }
                    }
                    else if (this.controlTempsOverBufferRatio < this.factorP2P) {
                        forceHTTP = true;
                        analyticsService.addHelpMetrics("S2N");
                        try {
                            // The ratio is truncated for the metric, so 0.45 is recorded as 0 and
                            // 1.8 as 1.
                            analyticsService.addHelpMetricsNbr("S2N_data", (int)this.controlTempsOverBufferRatio);
                            int maxS2N = 0;
                            if (storageCustomDecision.getData("maxS2N") != null) {
                                maxS2N = (int)storageCustomDecision.getData("maxS2N");
                            }
                            maxS2N++;
                            storageCustomDecision.setData("maxS2N", maxS2N);
                        }
                        catch(Exception e) {
                            MyLogger.error(C.DECISION, e.getMessage());
                        }
                    }
                    else {
                        analyticsService.addHelpMetrics("S2O");
                        try {
                            analyticsService.addHelpMetricsNbr("S2O_data", (int)this.controlTempsOverBufferRatio);
                            int maxS2O = 0;
                            if (storageCustomDecision.getData("maxS2O") != null) {
                                maxS2O = (int)storageCustomDecision.getData("maxS2O");
                            }
                            maxS2O++;
                            storageCustomDecision.setData("maxS2O", maxS2O);
                        }
                        catch(Exception e) {
                            MyLogger.error(C.DECISION, e.getMessage());
                        }
                    }

                    // Reads both counters back to report the share of low-buffer decisions as a
                    // percentage. For example, maxS2N 3 and maxS2O 1 give round(3 / 4 × 100) = 75,
                    // and no decisions yet gives 0.
                    int maxS2N = 0;
                    if (storageCustomDecision.getData("maxS2N") != null) {
                        maxS2N = (int)storageCustomDecision.getData("maxS2N");
                    }

                    int maxS2O = 0;
                    if (storageCustomDecision.getData("maxS2O") != null) {
                        maxS2O = (int)storageCustomDecision.getData("maxS2O");
                    }
                    int total = maxS2O + maxS2N;
                    if (total > 0) {
                        analyticsService.addBufferFactor(Math.round(maxS2N / (float)total * 100));
                    }
                    else {
                        analyticsService.addBufferFactor(Math.round(0));
                    }
                }
                catch(Exception e) {
                }
                //Regarde si la session est seeder
                try {
                    // Hysteresis: at or above factorHighSeeder the session becomes a seeder, at or
                    // below factorLowSeeder it stops being one, and between the two it keeps its
                    // previous state. Failures here are ignored.
                    isSeeder = variableSettings.isSeeder;
                    if (this.controlTempsOverBufferRatio >= variableSettings.factorHighSeeder) {
                        variableSettings.isSeeder = true;
                    }
                    else if (this.controlTempsOverBufferRatio <= variableSettings.factorLowSeeder){
                        variableSettings.isSeeder = false;
                    }
                    if (isSeeder != variableSettings.isSeeder) {
                        MyLogger.debug(C.DECISION, "Is Seeder ?" + variableSettings.isSeeder);
                    }
                }
                catch(Exception e) {
                }

                // A request that demands HTTP overrides every result computed above.
                if (inputRequest.forceHTTP) {
                    forceHTTP = true;
                }
                //If audio, always force HTTP
                if (forceHTTP || inputRequest.getMediaType().equals("audio")) {
                    // Audio never goes to a peer from this method. finishDecision is still called
                    // so that its storage and analytics updates run, and with forceHTTP or no
                    // usable peer it queues a server request.
                    analyticsService.addHelpMetrics("http");
                    this.finishDecision(inputRequest, factory,  new ResultP2P(false, "", "", ""));
                    future.complete(this.requests);
                    return;
                }
                else if (factory.getP2P().getMyGroup().equals("") || factory.getP2P().getMyGroup().equals("waiting...") || this.forceHTTP) {
                    // An optimized start waits for a group only for video, only before this
                    // session has ever joined a group, and only while the buffer can spare the
                    // time. For example, buffer 5.0 and duration 4.0 give (5.0 − 3.6) × 1000 =
                    // 1400, capped to 1000 ms.
                    if (generalSettings.isP2pOptimizedStart() && !peerInfos.isHasBeenInGroup() && currentBuffer > this.startBufferFactor * currentSegmentDuration && inputRequest.getMediaType().equals("video")) {
                        // The future is left incomplete here. The rerun reads buffer, group and
                        // peers afresh and completes it. The delay is min(maxScheduleDelay, (buffer
                        // − startBufferFactor × segment duration) × 1000), cut to a long and read as
                        // milliseconds.
                        scheduler.schedule(delayedTask.get(), (long) Math.min(this.maxScheduleDelay, (currentBuffer - this.startBufferFactor * currentSegmentDuration) * 1000), TimeUnit.MILLISECONDS);
                        return;
                    }
                    MyLogger.trace(C.DECISION,  "No group for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
                    analyticsService.addHelpMetrics("http");
                    // Separates losing a group from never having joined one.
                    if (peerInfos.isHasBeenInGroup()) {
                        analyticsService.addHelpMetrics("http_nogroup");
                    }
                    else {
                        analyticsService.addHelpMetrics("http_nogroup_init");
                    }
                    this.finishDecision(inputRequest, factory,  new ResultP2P(false, "", "", ""));
                    future.complete(this.requests);
                    return;
                }
                else {
                    MyLogger.trace(C.DECISION,  "Starting getPeersToAsk for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());

                    try {
                        // Records whether a subscription already covered this segment before peer
                        // selection and, below, after it. Errors in either check are ignored.
                        if (factory.getP2P().factory.getSendVideoData().hasSubscriptionForSegment(inputRequest.getMediaType(), inputRequest.getIndex())) {
                            analyticsService.addHelpMetrics("NSbef");
                        }
                    }
                    catch (Exception e) {
                    }
                    // Blocks until peer selection finishes. The last argument is a quarter of the
                    // smaller of segment duration and buffer, in milliseconds, capped at 1000. For
                    // example, duration 6 and buffer 2 give round(2 / 4 × 1000) = 500.
                    ResultP2P result = factory.getP2P().factory.getPeerSelectionService().getPeersToAsk(
                            generalSettings.getVideoID(),
                            inputRequest.getMediaType(),
                            inputRequest.getIndex(),
                            inputRequest.getQuality(),
                            Math.round(Math.min(1000, (Math.min(currentSegmentDuration, this.currentBuffer) / 4) * 1000))
                    ).get();

                    MyLogger.trace(C.DECISION,  "Ending getPeersToAsk for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
                    try {
                        if (factory.getP2P().factory.getSendVideoData().hasSubscriptionForSegment(inputRequest.getMediaType(), inputRequest.getIndex())) {
                            analyticsService.addHelpMetrics("NSaft");
                        }
                    }
                    catch (Exception e) {

                    }
                    // A successful result's peer is stored as the current attribution, and a
                    // broadcast result marks the request as broadcast.
                    if (result.isSuccess()) {
                        storageCustomDecision.setData("peerAttributions", result.getPeer());
                        if (result.getType().equals("broadcast")) {
                            inputRequest.setBroadcast(true);
                        }
                    }
                    else {
                        // On failure the attribution is cleared, and the analytics reason depends
                        // on whether any peers are connected.
                        storageCustomDecision.setData("peerAttributions", "");
                        int numberOfPeerConnected = 0;
                        analyticsService.addHelpMetrics("http");

                        try {
                            numberOfPeerConnected = factory.getP2P().factory.getPeerListService().getListByConnectedPeers().size();
                            if (variableSettings.selectAbonnementFromBroadcast) {
                                // When configured, a failed selection also triggers a subscription
                                // test taken from broadcast.
                                factory.getP2P().factory.getPeerSelectionService().testAbonnement();
                            }
                        }
                        catch (Exception e) {
                            MyLogger.error(C.DECISION, "Error estimating number of numberOfPeerConnected : " + e.getMessage());
                            e.printStackTrace();
                        }
                        if (numberOfPeerConnected > 0) {
                            String keyReason = "http_nopeerres";
                            // A non-empty reason from the selection result is appended to the
                            // metric key, so each failure cause is counted apart as well as in the
                            // general total.
                            if (!result.getReason().isEmpty()) {
                                keyReason += result.getReason();
                            }
                            analyticsService.addHelpMetrics("http_nopeerres");
                            analyticsService.addHelpMetrics(keyReason);
                        }
                        else {
                            analyticsService.addHelpMetrics("http_nopeerco");
                        }
                    }
                    MyLogger.trace(C.DECISION,  "Begin the end decision process for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
                    this.finishDecision(inputRequest, factory, result);
                    MyLogger.trace(C.DECISION,  "Ending the  end decision process for " + inputRequest.getMediaType() + " segment " + inputRequest.getIndex());
                    future.complete(this.requests);
                    return;
                }

            } catch (Exception e) {
                // Any exception on the P2P path drops whatever was queued in the shared list and
                // replaces it with a single server request, so the future still completes.
                MyLogger.error(C.DECISION, "Error taking Draribex decision : " + e.toString() + ": " + Util.getStackTraceAsString(e));
                analyticsService.addHelpMetrics("http");
                analyticsService.addHelpMetrics("http_error_decision_android");
                this.requests.clear();
                DraribexRequest draribexRequest = new DraribexRequest(
                        inputRequest.getMediaType(), "server", inputRequest.getIndex()
                        , inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), inputRequest.getOriginUrl().toString(),
                        inputRequest.getResponseType(), inputRequest.getRange());
                this.requests.add(draribexRequest);
                future.complete(this.requests);
                return;
            }
        }
    }

    // Ends the decision by queuing either a peer request or an HTTP request
    public final void finishDecision(InputRequest inputRequest, CoreFactory factory, ResultP2P result) {
        // Video failures cost the failing peer its subscription and reset the peer scores but do
        // not force HTTP. Audio failures force HTTP. In both cases the rules apply only when the
        // recorded failed peer is the one just selected.
        GeneralSettings generalSettings = factory.getGeneralSettings();
        StorageCustomDecision storageCustomDecision = factory.getCustomDecision();
        AnalyticsService analyticsService = factory.getAnalyticsService();
        // Stored before any rule runs, so these keys are updated even when the request ends up on
        // HTTP.
        storageCustomDecision.setData("segmentNumber2" + inputRequest.getMediaType(), inputRequest.getIndex());
        storageCustomDecision.setData("lastSelectedPeer" + inputRequest.getMediaType(), result.getType());
        if (inputRequest.getMediaType().equals("video")) {
            // Holds the last P2P failure for this media type. A null value skips every rule.
            P2PFailedDescription lastFailed = (P2PFailedDescription) storageCustomDecision.getData("lastFailed"+ inputRequest.getMediaType());
            if (lastFailed != null && lastFailed.getPeer().equals(result.getPeer())) {
                // The five checks are independent, so one failure can match more than one, and the
                // revoke and reset then run more than once.
                if (lastFailed.getReason().equals("quality") && lastFailed.getIndex() == inputRequest.getIndex()) {
                    factory.getP2P().factory.getAbonnementService().revokeAbonnement(lastFailed.getPeer());
                    factory.getP2P().factory.getScoreService().resetScores();
                }
                if (lastFailed.getReason().equals("after")
                        && lastFailed.getIndex() == inputRequest.getIndex()
                        && lastFailed.getQuality() == inputRequest.getQuality()) {
                    factory.getP2P().factory.getAbonnementService().revokeAbonnement(lastFailed.getPeer());
                    factory.getP2P().factory.getScoreService().resetScores();
                }
                if (lastFailed.getReason().equals("after")
                        && lastFailed.getAfter() > inputRequest.getIndex()
                ) {
                    factory.getP2P().factory.getAbonnementService().revokeAbonnement(lastFailed.getPeer());
                    factory.getP2P().factory.getScoreService().resetScores();
                }
                // A "before" failure on the same peer applies whatever the index.
                if (lastFailed.getReason().equals("before")
                ) {
                    factory.getP2P().factory.getAbonnementService().revokeAbonnement(lastFailed.getPeer());
                    factory.getP2P().factory.getScoreService().resetScores();
                }
                if (lastFailed.getReason().equals("loop")
                        && lastFailed.getIndex() == inputRequest.getIndex()
                ) {
                    factory.getP2P().factory.getAbonnementService().revokeAbonnement(lastFailed.getPeer());
                    factory.getP2P().factory.getScoreService().resetScores();
                }
            }
        }
        else if (inputRequest.getMediaType().equals("audio")){
            P2PFailedDescription lastFailed = (P2PFailedDescription) storageCustomDecision.getData("lastFailed"+ inputRequest.getMediaType());
            if (lastFailed != null && lastFailed.getPeer().equals(result.getPeer())) {
                // For audio a "quality" failure counts if it happened no more than 5 indices
                // before this one. For example, a failure at 10 matches requests 10 through 15. A
                // "loop" failure matches at any index.
                if (lastFailed.getReason().equals("quality") && lastFailed.getIndex() >= inputRequest.getIndex() - 5.0) {
                    this.forceHTTP = true;
                }
                if (lastFailed.getReason().equals("after")
                        && lastFailed.getIndex() == inputRequest.getIndex()
                        && lastFailed.getQuality() == inputRequest.getQuality()) {
                    this.forceHTTP = true;
                }
                if (lastFailed.getReason().equals("after")
                        && lastFailed.getAfter() > inputRequest.getIndex()
                ) {
                    this.forceHTTP = true;
                }
                if (lastFailed.getReason().equals("before")
                ) {
                    this.forceHTTP = true;
                }
                if (lastFailed.getReason().equals("loop")
                ) {
                    this.forceHTTP = true;
                }
            }
        }
        // Classifies the HTTP cause for analytics: low buffer with no peer, low buffer only, or no
        // peer only. Nothing is recorded when the buffer is high and a peer exists.
        if (controlTempsOverBufferRatio <= this.factorP2P && result.getPeer() == null) {
            analyticsService.addHelpMetrics("http_nob_nop");
        }
        else if (controlTempsOverBufferRatio <= this.factorP2P) {
            analyticsService.addHelpMetrics("http_nobuffer");
        }
        else if (result.getPeer() == null) {
            analyticsService.addHelpMetrics("http_nopeer");
        }
        MyLogger.trace(C.DECISION,  "Peer Selected : " + result.getPeer() + ", Segment in buffer : " + controlTempsOverBufferRatio + ", force HTTP : " + this.forceHTTP);
        DraribexRequest draribexRequest;

        // An empty or null peer, or forceHTTP from either method, yields a server request that
        // carries the origin URL and the byte range. Only the peer case below omits the range and
        // puts the peer in place of the second URL.
        if (TextUtils.isEmpty(result.getPeer()) || this.forceHTTP) {
            draribexRequest = new DraribexRequest(
                    inputRequest.getMediaType(), "server", inputRequest.getIndex()
                    , inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), inputRequest.getOriginUrl().toString(),
                    inputRequest.getResponseType(), inputRequest.getRange());
            MyLogger.trace(C.DECISION, "HTTP Selected during end decision process for" + inputRequest.getMediaType() + ", " + inputRequest.getIndex() + " " + new Date());
            String lowLatencyMode = generalSettings.getLowLatencyMode();
            boolean lowLatency = generalSettings.isLowLatency();

            // In low-latency "push_infos" mode only a trace entry is written, and the request is
            // unchanged.
            if (lowLatency && lowLatencyMode.equals("push_infos")) {
                MyLogger.trace(C.DECISION, "Low latency and push_infos mode");
            }
        }
        else {
            draribexRequest = new DraribexRequest(
                    inputRequest.getMediaType(), "peer", inputRequest.getIndex()
                    , inputRequest.getQuality(), inputRequest.getOriginUrl().toString(), result.getPeer(), inputRequest.getResponseType());
            MyLogger.trace(C.DECISION, "P2P Selected during end decision process for" + inputRequest.getMediaType() + ", " + inputRequest.getIndex() + " " + new Date());
        }
        // The request is appended to the shared list. The caller then completes the future with
        // that list.
        this.requests.add(draribexRequest);
    }

}
