/*
 * Decides, on each progress update for a video or audio segment, whether to abort the peer request
 * stored under serverId in the progression. It first scans every request of the progression: a
 * finished, successful request of server type aborts the watched request at once, and the mere
 * presence of a server request blocks both rule sets that follow. It then estimates a segment
 * duration, either the request's own or a shorter average of the last ten manifest segments, and
 * applies either the low-latency rules or the standard guard and long rules, which compare the
 * buffer and the elapsed download time with multiples of that duration. When a rule fires it
 * aborts the loader, revokes the peer's subscription and resets scores for video, records
 * analytics by which rule fired, and may delete stored data and blacklist the peer. Blacklisted
 * peers are disconnected at the very end, and a "maxS6O" counter is kept across calls in the
 * custom decision storage.
 */
package com.draribex.plugin.core.decision.progressdecisionimpl;

import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestProgression;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest;
import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.manifest.DraribexSegment;
import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.p2pcom.models.storage.MediaData;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Provides the single override that the progress-decision caller invokes with the progression, the
 * watched request key and the shared service factory.
 */
public class DraribexProgressDecision extends ProgressDecision {
    /**
     * Applies the abandon rules to the download of a segment: aborts the watched request when a rule fires
     * and records the matching metrics.
     * @param progression progress of the requests for the segment
     * @param serverId key of the watched request in the progression's requests
     * @return a list of requests to start
     */
    @Override
    public ArrayList<DraribexRequest> startDecision(CurrentRequestsProgress progression, int serverId, CoreFactory services) {
        // Returned to the caller; when it is not empty, the progression is flagged as having new
        // requests pending just before returning.
        ArrayList<DraribexRequest> toStartRequests = new ArrayList<>();
        // Peer IDs blacklisted during this call; they are disconnected only after the outer
        // try/catch, so the disconnect still runs when a later step throws and is caught.
        ArrayList<String> blackList = new ArrayList<>();
        // Any Exception thrown in the decision is logged below, and execution then continues to
        // the pending flag and the disconnect loop.
        try{
            MyLogger.trace(C.DOWNLOAD_PROGRESS, "Download progress for "+progression.getInputRequest().getMediaType()+" segment "+progression.getInputRequest().getIndex());
            AnalyticsService analyticsService = services.getAnalyticsService();
            GeneralSettings generalSettings = services.getGeneralSettings();
            VariableSettings variableSettings = services.getVariableSettings();
            // Holds state that survives between calls, used here for the "maxS6O" counter.
            StorageCustomDecision customDecisionStorage = services.getCustomDecision();

            // Only "video" and "audio" segments are evaluated; any other media type goes straight
            // to the tail and returns the empty list.
            if(progression.getInputRequest().getMediaType().equals("video") || progression.getInputRequest().getMediaType().equals("audio")){
                // A progression already marked as aborted needs no decision, so the empty list is
                // returned at once and the tail after the catch is skipped.
                if(progression.isAbort()){
                    return toStartRequests;
                }
                InputRequest request = progression.getInputRequest();
                // Compared below against multiples of segDuration, so both must be in the same
                // unit for the rules to make sense.
                double bufferLength = services.getBufferService().getCurrentBuffer();


                MyLogger.trace(C.DOWNLOAD_PROGRESS, "Download progress for "+progression.getInputRequest().getMediaType()+" segment "+progression.getInputRequest().getIndex()+" bufferLength: "+bufferLength);

                // The loop clears noServer as soon as any request has server type "server"; both
                // the low-latency and the standard abort branches require noServer to still be
                // set.
                CategoryCacheQualifier result = new CategoryCacheQualifier();
                request.getOriginUrl();
                DraribexRequestProgression currentRequest = null;

                // Set only when a single entry is over, successful and of server type all at once;
                // success alone, as recorded in result.success, is not enough.
                boolean hasSuccess = false;

                // After this loop currentRequest holds the last entry visited, not necessarily the
                // one keyed by serverId. The non-low-latency rules below reset it to the request
                // keyed by serverId. With an empty request map it stays null.
                for (Map.Entry<Integer, DraribexRequestProgression> entry : progression.getRequests().entrySet()) {
                    currentRequest = entry.getValue();

                    // Counts any finished successful request, whatever its server type.
                    if (currentRequest.isOver() && currentRequest.isSuccess()) {
                        result.success = true;
                    }
                    // String comparison on the server type; this call throws if the type is null,
                    // which lands in the outer catch.
                    if (currentRequest.getRequest().getServerType().equals("server")) {
                        // a server request exists
                        result.noServer = false;
                    }

                    if (currentRequest.isOver() && currentRequest.isSuccess() && currentRequest.getRequest().getServerType().equals("server")) {
                        hasSuccess = true;
                    }

                }

                // a server request already succeeded: abort the watched request
                if (hasSuccess) {
                    MyLogger.debug(C.DOWNLOAD_PROGRESS, "Terminate P2P requests for "+progression.getInputRequest().getMediaType()+" segment "+progression.getInputRequest().getIndex());
                    // Only the request keyed by serverId is aborted here. Evaluation continues
                    // afterwards, but since a server request exists, noServer is false and neither
                    // rule branch below fires again.
                    DraribexRequestProgression requestProgression = progression.getRequests().get(serverId);
                    if(requestProgression != null) {
                        // Abort only a request still running whose loader has not been aborted
                        // yet, so the loader is never told to abort twice.
                        if(!Assertions.checkNotNull(requestProgression).isOver() && requestProgression.getLoader().isNotAborted()) {
                            requestProgression.getLoader().abort();
                        }
                    }
                }

                // get the segment duration
                double segDuration = request.getDuration();
                // Any failure in the manifest lookup is caught below and leaves segDuration at the
                // request's own duration.
                try {
                    // The manifest average is used only when the "video" index difference is
                    // exactly 1.0 and a manifest is in use; a missing "video" entry ends in the
                    // catch below.
                    if (Assertions.checkNotNull(services.getGeneralSettings().getIndexDiff().get("video")) == 1.0
                            && !generalSettings.isNoManifestMode()) {
                        DraribexManifest manifest = services.getManifestService().getManifest();
                        ArrayList<?> segments;
                        // "mpd" selects the DASH lookup by period, adaptation and quality; any
                        // other manifest type is cast to HLS and queried by quality and media
                        // type.
                        if (manifest.getManifestType().equals("mpd")) {
                            segments = ((DraribexDashManifest) manifest).getSegments(request.getPeriod(), request.getAdaptation(), request.getQuality());
                        } else {
                            segments = ((DraribexHLSManifest) manifest).getSegments(request.getQuality(), request.getMediaType());
                        }
                        // average duration of the last 10 segments
                        ArrayList<Double> lastDurations = new ArrayList<>();
                        // Walks backward from the end of the list over at most ten segments, e.g.
                        // 25 segments visit indices 24 down to 15, and 4 segments visit 3 down to
                        // 0; these are the newest entries of the list, not those around the
                        // requested index.
                        for (int index = segments.size() - 1; index >= Math.max(segments.size() - 10, 0); index--) {
                            lastDurations.add(Double.valueOf(((DraribexSegment) segments.get(index)).getDuration()));
                        }
                        double total = 0;
                        for (Double lastDuration : lastDurations) {
                            total += lastDuration;
                        }
                        // An empty segment list gives 0, which the min below then turns into a
                        // segDuration of 0 for any positive request duration.
                        double averageDuration = !lastDurations.isEmpty() ? total / lastDurations.size() : 0;
                        // Taking the minimum means the estimate can only shorten the duration,
                        // e.g. last durations 2, 2 and 4 average to 2.67 and, with a request
                        // duration of 4, give segDuration 2.67.
                        segDuration = Math.min(averageDuration, request.getDuration());
                    }
                } catch (Exception e) {
                    MyLogger.debug(C.DOWNLOAD_PROGRESS, "Error while getting segment duration " + e.getMessage());
                    e.printStackTrace();
                }

                // Each factor is multiplied by segDuration to build a threshold in the standard
                // rules.
                double guardFactor = variableSettings.guardFactor;
                double guardDLFactor = variableSettings.guardDLFactor;
                double longDLFactor = variableSettings.longDLFactor;
                double longFactor = variableSettings.longFactor;
                // Forced P2P replaces both long factors with the same forced factor; the guard
                // factors stay as configured.
                if (generalSettings.forceP2P) {
                    longFactor = variableSettings.longForcedFactor;
                    longDLFactor = variableSettings.longForcedFactor;
                }

                // Low-latency mode uses its own rules with the longFactorLL multiplier; the guard
                // and long factors computed above are not used on this path.
                if (generalSettings.isLowLatency()) {
                    double multiplier = variableSettings.longFactorLL;
                    // The watched request must be present; it is dereferenced below without a
                    // further null check.
                    DraribexRequestProgression cp = progression.getRequests().get(serverId);
                    String reason = "";
                    if(Assertions.checkNotNull(cp).getProgress() != null){
                        reason = cp.getProgress().getReason();
                    }

                    // Any non-empty progress reason fires this rule; a null progress leaves the
                    // reason empty.
                    boolean ruleProgressReason = !reason.isEmpty();
                    boolean ruleVeryLowBuffer
                            = services.getBufferService().getBufferState() == -1;
                    boolean ruleTooLong
                            = (new Date().getTime() - cp.getLoader().getStartDate().getTime()) >  (request.getDuration() * 1000 * multiplier);
                    // Aborts only when no server request exists, bufferLength is not exactly 1,
                    // and at least one of the three rules holds.
                    if(result.noServer
                        && bufferLength != 1
                        && (ruleProgressReason || ruleVeryLowBuffer || ruleTooLong) ){
                        // stop the P2P request

                        MyLogger.debug(C.DOWNLOAD_PROGRESS,
                                "LL rules : " + progression.getInputRequest().getMediaType()
                                        + " " + progression.getInputRequest().getIndex() + "] " +
                                        "ruleProgressReason: " + ruleProgressReason + ", " +
                                        "ruleVeryLowBuffer: " + ruleVeryLowBuffer + ", " +
                                        "ruleTooLong: " + ruleTooLong + ", " +
                                        "reason: " + reason + " ||| segmentDuration/bufferLength : "
                                        + segDuration + "/" + bufferLength);

                        // Same guard as above: only a running request with a loader not yet
                        // aborted is aborted.
                        if(!Assertions.checkNotNull(cp).isOver()) {
                            if(cp.getLoader().isNotAborted()) {
                                cp.getLoader().abort();
                            }

                        }


                        // For video only, the subscription of the watched request's peer is
                        // revoked and all scores are reset; audio keeps both.
                        if (progression.getInputRequest().getMediaType().equals("video")) {
                            services.getP2P().factory.getAbonnementService().revokeAbonnement(
                                    Assertions.checkNotNull(progression.getRequests().get(serverId)).getRequest().getPeerID());
                            services.getP2P().factory.getScoreService().resetScores();
                        }

                        ArrayList<Range> dataMissing = new ArrayList<>();
                        // A non-zero progress offset becomes a single Range starting at that value
                        // with a null end; zero leaves dataMissing null.
                        long lastProgress = request.getProgressSent();
                        if ( lastProgress != 0 ) {
                            dataMissing.add(new Range( Long.valueOf(lastProgress), null));
                        }
                        else{
                            dataMissing = null;
                        }
                        // Nothing more is done while newly started requests are still pending;
                        // otherwise the result is only logged according to whether data is
                        // missing.
                        if(progression.NoNewRequestsPending()){
                            if(dataMissing != null && !dataMissing.isEmpty()){
                                if(!generalSettings.getLowLatencyMode().equals("strict_seeding")){
                                    for (Range data : dataMissing){
                                    }
                                    MyLogger.debug(C.DOWNLOAD_PROGRESS,
                                            "Low latency fallback missing");
                                }
                            }
                            else{
                                MyLogger.debug(C.DOWNLOAD_PROGRESS,
                                        "Low latency fallback not missing");
                            }
                        }
                        // Returns directly once a low-latency rule has fired, so the pending flag
                        // and disconnect steps after the catch do not run on this path; when no
                        // rule fires, execution falls through to them.
                        return toStartRequests;

                    }


                } else {

                    boolean reasonCheck = false;
                    // Re-reads the watched request by key, replacing whatever entry the scan loop
                    // left behind; it must not be null.
                    currentRequest = progression.getRequests().get(serverId);
                    if (Assertions.checkNotNull(currentRequest).getProgress() != null) {
                        // reasonCheck is true only for a non-null progress with a non-empty
                        // reason.
                        if (!Assertions.checkNotNull(currentRequest).getProgress().getReason().isEmpty()) {
                            reasonCheck = true;
                        }
                    }
                    // Fires when the buffer is below guardFactor segment durations, e.g. buffer 5,
                    // factor 2 and segDuration 4 give 5 < 8.
                    boolean guardRule = (bufferLength < guardFactor * segDuration);
                    // Fires when at most one byte has arrived and the buffer is below
                    // guardDLFactor segment durations, which catches a stalled start while the
                    // buffer drains.
                    boolean guardDLRule = (Assertions.checkNotNull(currentRequest).getProgress() != null) && (currentRequest.getProgress().getBytesLoaded() <= 1) && (bufferLength < guardDLFactor * segDuration);
                    // Fires when at most one byte has arrived and the progress duration exceeds
                    // longDLFactor segment durations, e.g. factor 1 and segDuration 4 fire after a
                    // duration above 4 with nothing loaded.
                    boolean longDLRule = (Assertions.checkNotNull(currentRequest).getProgress() != null) && (currentRequest.getProgress().getBytesLoaded() <= 1) && (currentRequest.getProgress().duration() > longDLFactor * segDuration);
                    // Fires on any request whose progress duration exceeds longFactor segment
                    // durations, however many bytes have loaded.
                    boolean longRule = (currentRequest.getProgress() != null) && (currentRequest.getProgress().duration() > longFactor * segDuration);
                    boolean lowRule = false;
                    boolean mediumRule = false;

                    // Defaults shown in the log when progress is null or a getter fails.
                    String reason = "no";
                    double timeLeft = -1;
                    long bytesLoaded = 0;
                    double duration = 0;

                    // Wrapped so that a failing progress getter loses only this trace log and
                    // never stops the decision.
                    try {
                        reason = reasonCheck ? currentRequest.getProgress().getReason() : "no";
                        timeLeft = (currentRequest.getProgress() != null) ? currentRequest.getProgress().timeLeft() : -1;
                        bytesLoaded = (currentRequest.getProgress() != null) ? currentRequest.getProgress().getBytesLoaded() : 0;
                        duration = (currentRequest.getProgress() != null) ? currentRequest.getProgress().duration() : 0;

                        MyLogger.trace(C.DOWNLOAD_PROGRESS,
                                "Before Rules : " + progression.getInputRequest().getMediaType()
                                        + " " + progression.getInputRequest().getIndex() + "] " +
                                        "guardRule: " + guardRule + ", " +
                                        "guardDLRule: " + guardDLRule + ", " +
                                        "lowRule: " + lowRule + ", " +
                                        "mediumRule: " + mediumRule + ", " +
                                        "longRule: " + longRule + ", " +
                                        "longDLRule: " + longDLRule + ", " +
                                        "reason: " + reason + " ||| duration: "
                                        + duration  + " ||| segmentDuration/bufferLength : "
                                        + segDuration + "/" + bufferLength
                                        + " ||| Time Left : " + timeLeft + " ||| Bytes Loaded ! " + bytesLoaded
                                        + " ||| conditions.noServer: " + result.noServer);
                    } catch (Exception e) {
                        MyLogger.debug(C.DOWNLOAD_PROGRESS, "Error getting timeLeft, duration, and/or bytes : " + e.getMessage());
                    }

                    // The abort path needs no server request plus at least one of the five rules;
                    // reasonCheck alone is enough.
                    if(result.noServer &&
                            ((reasonCheck) || (guardRule) || (guardDLRule) || (longRule) || (longDLRule))
                    ){
                        try {
                            reason = reasonCheck ? currentRequest.getProgress().getReason() : "no";

                            timeLeft = (currentRequest.getProgress() != null) ? currentRequest.getProgress().timeLeft() : -1;
                            bytesLoaded = (currentRequest.getProgress() != null) ? currentRequest.getProgress().getBytesLoaded() : 1;
                            duration = (currentRequest.getProgress() != null) ? currentRequest.getProgress().duration() : 0;

                            MyLogger.infos(C.DOWNLOAD_PROGRESS,
                                    "Rules : " + progression.getInputRequest().getMediaType()
                                            + " " + progression.getInputRequest().getIndex() + "] " +
                                            "guardRule: " + guardRule + ", " +
                                            "guardDLRule: " + guardDLRule + ", " +
                                            "lowRule: " + lowRule + ", " +
                                            "mediumRule: " + mediumRule + ", " +
                                            "longRule: " + longRule + ", " +
                                            "longDLRule: " + longDLRule + ", " +
                                            "reason: " + reason + " ||| duration: "
                                            + duration  + " ||| segmentDuration/bufferLength : "
                                            + segDuration + "/" + bufferLength
                                            + " ||| Time Left : " + timeLeft + " ||| Bytes Loaded ! " + bytesLoaded);
                        } catch (Exception e) {
                            MyLogger.error(C.DOWNLOAD_PROGRESS, "Error getting timeLeft, duration, and/or bytes : " + e.getMessage());
                        }

                        if(reasonCheck){
                            MyLogger.debug(C.DOWNLOAD_PROGRESS, "Reason");
                        }
                        // Recorded once per abort decision, then split below into broadcast and
                        // non-broadcast variants.
                        analyticsService.addHelpMetrics("S5N");

                        // select abo from broadcast
                        try {
                            if (progression.getInputRequest().isBroadcast()) {
                                analyticsService.addHelpMetrics("S5N_b");
                                // For broadcast requests, the selectAbonnementFromBroadcast
                                // setting also triggers an abonnement test in peer selection.
                                if(variableSettings.selectAbonnementFromBroadcast) {
                                    services.getP2P().factory.getPeerSelectionService().testAbonnement();
                                }
                            } else {
                                analyticsService.addHelpMetrics("S5N_a");
                            }
                        } catch(Throwable e){
                            MyLogger.error(C.DOWNLOAD_PROGRESS, "Error while seleting abo from broadcast "+e.getMessage());
                        }
                        try {
                            if (currentRequest.getProgress() != null) {
                                // The "-" variants count only aborts whose progress duration
                                // already exceeded one segment duration.
                                if (currentRequest.getProgress().duration() > segDuration) {
                                    analyticsService.addHelpMetrics("S5N-");
                                    if (progression.getInputRequest().isBroadcast()) {
                                        analyticsService.addHelpMetrics("S5N-_b");
                                    } else {
                                        analyticsService.addHelpMetrics("S5N-_a");
                                    }
                                }
                            }
                        } catch(Throwable e){
                            MyLogger.error(C.DOWNLOAD_PROGRESS, "Error while addin S5N- metrics "+e.getMessage());
                        }

                        // Abort current P2P request!
                        DraribexRequestProgression cp = progression.getRequests().get(serverId);
                        // Same guard as the earlier aborts: skip requests already over or loaders
                        // already aborted.
                        if(!Assertions.checkNotNull(cp).isOver()) {
                            if(cp.getLoader().isNotAborted()) {
                                cp.getLoader().abort();
                            }
                        }

                        if (progression.getInputRequest().isBroadcast()) {
                            analyticsService.addHelpMetrics("NBFail");
                        }

                        // Objects.equals tolerates a null media type here, unlike the equals calls
                        // used elsewhere.
                        if (Objects.equals(progression.getInputRequest().getMediaType(), "video")) {
                            services.getP2P().factory.getAbonnementService().revokeAbonnement(
                                    Assertions.checkNotNull(progression.getRequests().get(serverId)).getRequest().getPeerID());
                            services.getP2P().factory.getScoreService().resetScores();
                        }

                        ArrayList<Range> dataMissing = null;


                        // Missing ranges for the watched request's index and quality, taken from
                        // video storage; whether this list is empty chooses between the Total and
                        // Partial metric families below.
                        dataMissing = services.getP2P().factory.getVideoStorage().getDataMissing(Util.parseMediaType(progression.getInputRequest().getMediaType()),
                                services.getGeneralSettings().getVideoID(),
                                Assertions.checkNotNull(progression.getRequests().get(serverId)).getRequest().getIndex(),
                                Assertions.checkNotNull(progression.getRequests().get(serverId)).getRequest().getQuality());

                        //check disconnection
                        if (reasonCheck) {
                            // Cleanup runs for every "invalid" reason, but for "disco" only when
                            // the peer is already on the blacklist.
                            boolean doSomething = false;
                            if (currentRequest.getProgress().getReason().equals("invalid")) {
                                doSomething = true;
                            }
                            if (currentRequest.getProgress().getReason().equals("disco")) {
                                if (services.getP2P().factory.getBlackListStorage().hasInBlacklist(
                                        progression.getRequests().get(serverId).getRequest().getPeerID()
                                )) {
                                    doSomething = true;
                                }
                            }
                            if (doSomething) {
                                try {
                                    // Drops the stored data for that index and quality so the
                                    // content is not reused.
                                    services.getP2P().factory.getVideoStorage().deleteQuality(
                                            generalSettings.getVideoID(),
                                            MediaData.parseMediaType(progression.getInputRequest().getMediaType()),
                                            progression.getRequests().get(serverId).getRequest().getQuality(),
                                            progression.getRequests().get(serverId).getRequest().getIndex()
                                    );

                                    if (currentRequest.getProgress() != null) {
                                        // The peer is blacklisted only at depth 1; it is also
                                        // added to the local list so the connection is closed at
                                        // the end of the call.
                                        if (currentRequest.getProgress().getDepth() == 1) {
                                            services.getP2P().factory.getBlackListStorage().putBlackList(
                                                    progression.getRequests().get(serverId).getRequest().getPeerID()
                                            );
                                            blackList.add(progression.getRequests().get(serverId).getRequest().getPeerID());
                                        }
                                    }
                                    // Invalidates the subscription for the same index and quality
                                    // after the data is removed.
                                    services.getP2P().factory.getSendVideoData().invalidateSubscription(
                                            generalSettings.getVideoID(),
                                            progression.getInputRequest().getMediaType(),
                                            progression.getRequests().get(serverId).getRequest().getIndex(),
                                            progression.getRequests().get(serverId).getRequest().getQuality()
                                    );
                                } catch(Exception e) {
                                    MyLogger.error("DL", "Error while removing invalid peer : " + e.getMessage());
                                }
                                // Clearing dataMissing routes this abort to the Total metrics
                                // branch, as if no data were missing.
                                dataMissing = null;
                            }
                        }


                        // Metrics are recorded only when no new requests are pending, and not when
                        // guardDLRule fired without guardRule outside a retry, e.g. guardDLRule
                        // true, guardRule false and not in retry skips them.
                        if (progression.NoNewRequestsPending() && !(guardDLRule && !guardRule && !progression.isInRetry())) {
                            if(dataMissing == null || dataMissing.isEmpty()){
                                // No missing data: the abort is counted in the Total family of
                                // metrics.
                                analyticsService.addHelpMetrics("S6O");
                                try {
                                    if (progression.getInputRequest().isBroadcast()) {analyticsService.addHelpMetrics("S6O_b");}else{analyticsService.addHelpMetrics("S6O_a");}
                                } catch (Exception ignored) {}

                                try {
                                    if (currentRequest.getProgress() != null) {
                                        if (currentRequest.getProgress().duration() > segDuration) {
                                            analyticsService.addHelpMetrics("S6O-");
                                            try {
                                                if (progression.getInputRequest().isBroadcast()) {analyticsService.addHelpMetrics("S6O-_b");}else{analyticsService.addHelpMetrics("S6O-_a");}
                                            } catch (Exception ignored) {}
                                        }
                                    }

                                    // Some stats
                                    int max = 0;
                                    // A counter shared across calls: read from the storage,
                                    // incremented, written back, then reported; a stored value
                                    // that is not an Integer throws and is silently ignored.
                                    if(customDecisionStorage.getData("maxS6O") != null){
                                        max = (int)customDecisionStorage.getData("maxS6O");
                                    }
                                    max++;
                                    customDecisionStorage.setData("maxS6O", max);

                                    analyticsService.addHelpMetricsNbr("S6O_max", (int) customDecisionStorage.getData("maxS6O"));
                                } catch (Exception ignored) {}

                                MyLogger.trace(C.DOWNLOAD_PROGRESS," rules : "+progression.getInputRequest().getMediaType()+" "+progression.getInputRequest().getIndex()+" NO MISSING DATA");
                                // Only the first matching rule is reported, in the order guard,
                                // guardDL, long, longDL; a fire caused by reasonCheck alone
                                // reaches the "unknow" case, and longDL adds no abandon entry.
                                if(guardRule){
                                    analyticsService.addHelpMetrics("guardTotal");
                                    analyticsService.addAbandonP2P("guardTotal");
                                }
                                else if(guardDLRule){
                                    analyticsService.addHelpMetrics("guardDLTotal");
                                    analyticsService.addAbandonP2P("guardDLTotal");
                                }
                                else if(longRule){
                                    analyticsService.addHelpMetrics("longTotal");
                                    analyticsService.addAbandonP2P("longTotal");
                                }
                                else if(longDLRule){
                                    analyticsService.addHelpMetrics("longDLTotal");
                                }
                                else{
                                    analyticsService.addHelpMetrics("unknowTotal");
                                    analyticsService.addAbandonP2P("unknowTotal");
                                }

                            }
                            else{
                                // Data still missing: the abort is counted in the Partial family
                                // of metrics, which mirrors the Total branch.
                                MyLogger.trace(C.DOWNLOAD_PROGRESS,"[Rules : "+progression.getInputRequest().getMediaType()+" "+progression.getInputRequest().getIndex()+"] MISSING DATA");
                                analyticsService.addHelpMetrics("S6N");
                                try {
                                    if (progression.getInputRequest().isBroadcast()) {analyticsService.addHelpMetrics("S6N_b");}else{analyticsService.addHelpMetrics("S6N_a");}
                                } catch (Exception ignored) {}
                                try {
                                    if (currentRequest.getProgress() != null) {
                                        if (currentRequest.getProgress().duration() > segDuration) {
                                            analyticsService.addHelpMetrics("S6N-");
                                            if (progression.getInputRequest().isBroadcast()) {analyticsService.addHelpMetrics("S6N-_b");}else{analyticsService.addHelpMetrics("S6N-_a");}
                                        }
                                    }
                                } catch (Exception ignored) {}
                                // Same precedence as in the Total branch: guard, then guardDL,
                                // long and longDL, else "unknow"; longDL again records no abandon
                                // entry.
                                if (guardRule) {
                                    analyticsService.addHelpMetrics("guardPartial");
                                    analyticsService.addAbandonP2P("guardPartial");
                                } else if (guardDLRule) {
                                    analyticsService.addHelpMetrics("guardDLPartial");
                                    analyticsService.addAbandonP2P("guardDLPartial");
                                } else if (longRule) {
                                    analyticsService.addHelpMetrics("longPartial");
                                    analyticsService.addAbandonP2P("longPartial");
                                } else if (longDLRule) {
                                    analyticsService.addHelpMetrics("longDLPartial");
                                } else {
                                    analyticsService.addHelpMetrics("unknowPartial");
                                    analyticsService.addAbandonP2P("unknowPartial");
                                }

                                for (Range data : dataMissing){
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e){
            // Logs and swallows any error, so the caller still receives the list and the
            // disconnect loop below still runs.
            MyLogger.error(C.DOWNLOAD_PROGRESS, e.getMessage());
            e.printStackTrace();
        }
        // Flags the progression so later calls can tell through NoNewRequestsPending that fresh
        // requests are underway.
        if(!toStartRequests.isEmpty()){progression.setNewRequestsPending(true);}
        // Disconnects every peer blacklisted in this call, after all other work, including when
        // the decision ended in the catch above.
        for(String p: blackList){
            services.getP2P().factory.getPeersConnectionManager().disconnect(p);
        }
        return toStartRequests;
    }
}
