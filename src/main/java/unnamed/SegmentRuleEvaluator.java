/*
 * Decides whether the P2P download of a video or audio segment from one peer should be given up,
 * and records why. applyRules first scans every peer entry of the segment to set flags, then
 * estimates a segment duration, optionally from the last ten manifest segments. It then applies
 * either threshold rules, with buffer and elapsed time measured against multiples of that
 * duration, or low-latency rules based on a reason, the buffer state and the channel's age. When a
 * rule fires it closes an idle channel, drops the peer for video, updates counters, and may queue
 * peer ids that are removed after the main try block.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SegmentRuleEvaluator extends BaseSegmentProcessor {

    /**
     * Everything in the try below is best-effort: an exception anywhere is logged and printed, and
     * the method still runs the steps after the catch and returns extraRequests to the caller
     * whether or not any rule fired.
     */
    @Override
    public ArrayList<DecisionItem> applyRules(DecisionRequest segmentEntry, int peerId, PlayerContext context) {
        ArrayList<DecisionItem> extraRequests = new ArrayList<>();
        // Ids of peers to drop are only collected inside the try and are passed to the peer
        // remover after it, so ids queued before a later failure are still removed.
        ArrayList<String> peersToRemove = new ArrayList<>();

        try {
            Logger4.info(LogTags.TAG, "Download progress for " + segmentEntry.getInput().getMediaType() + " segment " + segmentEntry.getInput().getIndex());

            // These services are read once from the player context and reused by every branch
            // below: analytics receives all counters, settings supplies mode switches, session
            // holds the numeric thresholds, and eventRecorder keeps the running maxS6O value.
            AnalyticsService2 analytics = context.getAnalytics();
            GeneralSettings settings = context.getSettings();
            SessionHolder session = context.getSession();
            EventRecorder eventRecorder = context.getEventRecorder();

            // Only video and audio segments, and only entries not marked skipped, are evaluated;
            // anything else goes straight to the steps after the try with no change.
            if (segmentEntry.getInput().getMediaType().equals("video") ||
                    segmentEntry.getInput().getMediaType().equals("audio")) {
                if (!segmentEntry.isSkipped()) {
                    InputRequest input = segmentEntry.getInput();
                    // bufferLength is compared below against thresholds multiplied by
                    // segmentDuration, and in the low-latency path a value of exactly 1 blocks
                    // every rule.
                    double bufferLength = context.getPlayback().getCurrentBuffer();
                    Logger4.info(LogTags.TAG, "Download progress for " + segmentEntry.getInput().getMediaType() + " segment " + segmentEntry.getInput().getIndex() + " bufferLength: " + bufferLength);

                    // p2pAllowed keeps RuleFlags' initial value unless the scan finds a
                    // server-sourced entry; p2pActive is only ever set to true here.
                    RuleFlags flags = new RuleFlags();
                    input.getOriginUrl();

                    // Ends as the last entry visited in the items map; the non-low-latency rules
                    // below read the requested peer's item instead. It stays null when items is empty.
                    PeerEntry segmentItem = null;
                    boolean slowPeer = false;
                    Set<Map.Entry<Integer, PeerEntry>> dlItemSet = segmentEntry.getItems().entrySet();
                    // Looks at every entry, not only peerId: one server-sourced entry anywhere
                    // turns off the rule branches below, and an entry that is both active P2P and
                    // server-sourced sets slowPeer.
                    for (Map.Entry<Integer, PeerEntry> entry : dlItemSet) {
                        segmentItem = entry.getValue();
                        if (segmentItem.isActive() && segmentItem.isP2p()) {
                            flags.p2pActive = true;
                        }
                        if (segmentItem.getPair().getSource().equals("server")) {
                            flags.p2pAllowed = false;
                        }
                        if (segmentItem.isActive() && segmentItem.isP2p() && segmentItem.getPair().getSource().equals("server")) {
                            slowPeer = true;
                        }
                    }

                    // In the slow-peer case only the requested peer's channel is touched, and only
                    // when its entry is no longer active while the channel still reports
                    // connected.
                    if (slowPeer) {
                        Logger4.debug(LogTags.TAG, "Terminate P2P requests for " + segmentEntry.getInput().getMediaType() + " segment " + segmentEntry.getInput().getIndex());

                        PeerEntry item = segmentEntry.getItems().get(peerId);
                        if (item != null && !Assertions2.checkNotNull(item).isActive() && item.getChannel().isConnected()) {
                            item.getChannel().close();
                        }
                    }

                    // Starts as the input's own duration and is replaced only if the manifest
                    // block below completes.
                    double segmentDuration = input.getDuration();
                    try {
                        // Runs only when the video bitrate weight equals 1 and WebSockets are off.
                        // Any exception in the block, including a manifest that is not the
                        // expected Dash or HLS class, is logged and leaves segmentDuration as it
                        // was.
                        if (Assertions2.checkNotNull(settings.getBitrateWeights().get("video")) == 1 &&
                                !settings.getUseWebSockets()) {
                            ManifestInfo manifest = context.getManifestProvider().getManifest();
                            ArrayList<ManifestSegment> segments;
                            // A manifest of type mpd is looked up by period, adaptation and
                            // quality; every other type is cast to HLS and looked up by quality
                            // and media type.
                            if (manifest.getType().equals("mpd")) {
                                segments = ((DashManifest2) manifest).getSegments(
                                        input.getPeriod(),
                                        input.getAdaptation(),
                                        input.getQuality());
                            } else {
                                segments = ((HlsManifest2) manifest).getSegments(
                                        input.getQuality(),
                                        input.getMediaType());
                            }

                            ArrayList<Double> durationList = new ArrayList<>();
                            // Reads from the newest segment backwards, at most ten entries: with
                            // 25 segments it takes indices 24 down to 15, with 4 it takes 3 down
                            // to 0.
                            for (int i = segments.size() - 1; i >= Math.max(segments.size() - 10, 0); i--) {
                                durationList.add(segments.get(i).getDuration());
                            }
                            double sum = 0;
                            for (double duration : durationList) {
                                sum += duration;
                            }
                            // Example: last durations 6, 4 and 5 average 5, and with an input
                            // duration of 6 segmentDuration becomes 5. An empty list averages 0,
                            // so segmentDuration becomes 0 whenever the input duration is not
                            // negative.
                            double average = (durationList.size() > 0) ? (sum / durationList.size()) : 0;
                            segmentDuration = Math.min(average, input.getDuration());
                        }
                    } catch (Exception ex) {
                        Logger4.debug(LogTags.TAG, "Error while getting segment duration " + ex.getMessage());
                        ex.printStackTrace();
                    }

                    // Threshold path for normal latency; the else branch below replaces these
                    // rules with a reason, buffer-state and channel-age check.
                    if (!settings.getLowLatency()) {
                        // From here segmentItem is the requested peer's entry, not the last one
                        // scanned, and every rule below reads its byte-count progress.
                        segmentItem = segmentEntry.getItems().get(peerId);

                        double guardBufferThreshold = session.guardThreshold;
                        double guardDLBufferThreshold = session.guardDlThreshold;
                        double longRequestThreshold = session.longThreshold;
                        double longDLRequestThreshold = session.longDlThreshold;
                        // In debug mode both long rules share one multiplier taken from the
                        // session's debug threshold.
                        if (settings.debugMode) {
                            longRequestThreshold = session.debugLongThreshold;
                            longDLRequestThreshold = longRequestThreshold;
                        }

                        // True only when the peer's progress exists and carries a non-empty
                        // reason; this alone is enough to trigger the rules.
                        boolean ruleProgressReason = (Assertions2.checkNotNull(segmentItem).getByteCount() != null) &&
                                !segmentItem.getByteCount().getReason().isEmpty();
                        // Example: guardThreshold 2 and segmentDuration 4 fire the guard rule once
                        // bufferLength drops below 8.
                        boolean guardRule = bufferLength < guardBufferThreshold * segmentDuration;
                        // True when at most one byte has arrived and the request has run longer
                        // than longDLRequestThreshold segment durations. A threshold of 1.5 and
                        // segments of 4 need a duration above 6.
                        boolean longDLRule = Assertions2.checkNotNull(segmentItem).getByteCount() != null &&
                                segmentItem.getByteCount().getBytesLoaded() <= 1 &&
                                segmentItem.getByteCount().getDuration() > longDLRequestThreshold * segmentDuration;
                        // Needs at most one byte loaded and a buffer below guardDlThreshold
                        // segment durations; with 1.5 and segments of 4, bufferLength must be
                        // under 6.
                        boolean guardDLRule = Assertions2.checkNotNull(segmentItem).getByteCount() != null &&
                                segmentItem.getByteCount().getBytesLoaded() <= 1 &&
                                bufferLength < guardDLBufferThreshold * segmentDuration;
                        // Fires on elapsed download time alone, whatever the bytes loaded:
                        // longThreshold 3 with segments of 4 needs a duration above 12.
                        boolean longRule = segmentItem.getByteCount() != null &&
                                segmentItem.getByteCount().getDuration() > longRequestThreshold * segmentDuration;
                        // lowRule and mediumRule stay false and only appear in the log line.
                        boolean lowRule = false;
                        boolean mediumRule = false;

                        // Reads the progress values once up front; a failure here is only logged
                        try {
                            if (ruleProgressReason) {
                                segmentItem.getByteCount().getReason();
                            }
                            if (segmentItem.getByteCount() != null) {
                                segmentItem.getByteCount().getTimeLeft();
                            }
                            if (segmentItem.getByteCount() != null) {
                                segmentItem.getByteCount().getBytesLoaded();
                            }
                            if (segmentItem.getByteCount() != null) {
                                segmentItem.getByteCount().getDuration();
                            }
                        } catch (Exception ex) {
                            Logger4.debug(LogTags.TAG, "Error getting timeLeft, duration, and/or bytes : " + ex.getMessage());
                        }

                        // Every rule is gated on flags.p2pAllowed, so a single server-sourced
                        // entry from the scan disables this branch; otherwise any one of the five
                        // rules is enough to enter.
                        if (flags.p2pAllowed && (ruleProgressReason || guardRule || guardDLRule || longRule || longDLRule)) {
                            // Fallback values for the log when progress is missing or unreadable:
                            // reason "no", timeLeft -1, bytesLoaded 1, duration 0.
                            String reason = "no";
                            double timeLeft = -1;
                            long bytesLoaded = 1;
                            double duration = 0;
                            try {
                                if (ruleProgressReason) {
                                    reason = segmentItem.getByteCount().getReason();
                                }
                                if (segmentItem.getByteCount() != null) {
                                    timeLeft = segmentItem.getByteCount().getTimeLeft();
                                }
                                if (segmentItem.getByteCount() != null) {
                                    bytesLoaded = segmentItem.getByteCount().getBytesLoaded();
                                }
                                if (segmentItem.getByteCount() != null) {
                                    duration = segmentItem.getByteCount().getDuration();
                                }
                                Logger4.warn(LogTags.TAG, "Rules : " + segmentEntry.getInput().getMediaType() + " " + BigDecimal.valueOf(segmentEntry.getInput().getIndex()).toPlainString() + "] guardRule: " + guardRule + ", guardDLRule: " + guardDLRule + ", lowRule: " + lowRule + ", mediumRule: " + mediumRule + ", longRule: " + longRule + ", longDLRule: " + longDLRule + ", reason: " + reason + " ||| duration: " + duration + " ||| segmentDuration/bufferLength : " + segmentDuration + "/" + bufferLength + " ||| Time Left : " + timeLeft + " ||| Bytes Loaded ! " + bytesLoaded);
                            } catch (Exception ex) {
                                Logger4.error(LogTags.TAG, "Error getting timeLeft, duration, and/or bytes : " + ex.getMessage());
                            }
                            if (ruleProgressReason) {
                                Logger4.debug(LogTags.TAG, "Reason");
                            }

                            // S5N counts every trigger; S5N_b and S5N_a split it by whether the
                            // input reports finished, and a finished input also clears the cache
                            // when the session enables clearing on broadcast. Errors here are only
                            // logged, so the peer handling below still runs.
                            analytics.incrementCounter("S5N");
                            try {
                                if (segmentEntry.getInput().isFinished()) {
                                    analytics.incrementCounter("S5N_b");
                                    if (session.clearCacheOnBroadcast) {
                                        context.getHub().services.getCacheManager().clear();
                                    }
                                } else {
                                    analytics.incrementCounter("S5N_a");
                                }
                            } catch (Throwable ex) {
                                Logger4.error(LogTags.TAG, "Error while seleting abo from broadcast " + ex.getMessage());

                            }
                            // The S5N- family counts only triggers where the download has already
                            // lasted longer than one segment duration, split the same way by
                            // finished state.
                            try {
                                if (segmentItem.getByteCount() != null &&
                                        segmentItem.getByteCount().getDuration() > segmentDuration) {
                                    analytics.incrementCounter("S5N-");
                                    if (segmentEntry.getInput().isFinished()) {
                                        analytics.incrementCounter("S5N-_b");
                                    } else {
                                        analytics.incrementCounter("S5N-_a");
                                    }
                                }
                            } catch (Throwable ex) {
                                Logger4.error(LogTags.TAG, "Error while addin S5N- metrics " + ex.getMessage());
                            }

                            ArrayList<PeerPair> alternatives = null;

                            // Same idle-channel close as in the slow-peer step, applied again to
                            // the requested peer's entry now that a rule fired.
                            PeerEntry itemToTimeout = segmentEntry.getItems().get(peerId);
                            if (!Assertions2.checkNotNull(itemToTimeout).isActive() && itemToTimeout.getChannel().isConnected()) {
                                itemToTimeout.getChannel().close();
                            }

                            // NBFail counts triggers on finished inputs, separately from the S5N_b
                            // split above.
                            if (segmentEntry.getInput().isFinished()) {
                                analytics.incrementCounter("NBFail");
                            }

                            // Only video drops the peer by id and flushes the queue before
                            // alternatives are chosen; audio keeps the peer in the peer set.
                            if (Objects.equals(segmentEntry.getInput().getMediaType(), "video")) {
                                context.getHub().services.getPeers().removePeer(Assertions2.checkNotNull(segmentEntry.getItems().get(peerId)).getPair().getId());
                                context.getHub().services.getQueue().flush();
                            }

                            // Alternatives are requested for the normalised media type and video
                            // id, near the failing peer's country and city.
                            alternatives = context.getHub().services.getSelector().selectPeers(ExceptionFormatter.normalize(segmentEntry.getInput().getMediaType()), settings.getVideoId(), Assertions2.checkNotNull(segmentEntry.getItems().get(peerId)).getPair().getCountry(), Assertions2.checkNotNull(segmentEntry.getItems().get(peerId)).getPair().getCity());


                            if (ruleProgressReason) {
                                // By operator precedence this is reason "invalid", or reason
                                // "disco" with the peer id present in the peer table; an invalid
                                // reason qualifies even when the peer is absent from the table.
                                if ((segmentItem.getByteCount().getReason().equals("invalid")) ||
                                        segmentItem.getByteCount().getReason().equals("disco") &&
                                                context.getHub().services.getPeerTable().contains(segmentEntry.getItems().get(peerId).getPair().getId())) {
                                    try {
                                        // Records the failure with the selector and reports a peer
                                        // error; an exception in any of these calls is logged, and
                                        // the alternatives are still cleared afterwards.
                                        context.getHub().services.getSelector().record(settings.getVideoId(), PeerTypeMapper.map(segmentEntry.getInput().getMediaType()), segmentEntry.getItems().get(peerId).getPair().getCity(), segmentEntry.getItems().get(peerId).getPair().getCountry());
                                        // Only progress state 1 removes the id from the peer table
                                        // right away and queues it for the peer remover that runs
                                        // after the try.
                                        if (segmentItem.getByteCount() != null && segmentItem.getByteCount().getState() == 1) {
                                            context.getHub().services.getPeerTable().remove(segmentEntry.getItems().get(peerId).getPair().getId());
                                            peersToRemove.add(segmentEntry.getItems().get(peerId).getPair().getId());
                                        }
                                        context.getHub().services.getStatsReporter().reportPeerError(settings.getVideoId(), segmentEntry.getInput().getMediaType(), segmentEntry.getItems().get(peerId).getPair().getCountry(), segmentEntry.getItems().get(peerId).getPair().getCity());
                                    } catch (Exception e) {
                                        Logger4.error("DL", "Error while removing invalid peer : " + e.getMessage());
                                    }
                                    // Clearing alternatives sends the low-latency block below down
                                    // its no-alternatives branch.
                                    alternatives = null;
                                }
                            }
                            // Entered only for low-latency entries, and then when guardDLRule is
                            // false, guardRule is true, or missing data is allowed; guardDLRule
                            // true with guardRule false passes only through isMissingAllowed.
                            if (segmentEntry.isLowLatency() && (!guardDLRule || guardRule || segmentEntry.isMissingAllowed())) {

                                // With no alternatives the trigger is counted under S6O and a
                                // Total label; with alternatives it is counted under S6N and a
                                // Partial label.
                                if (alternatives == null || alternatives.isEmpty()) {
                                    analytics.incrementCounter("S6O");
                                    try {
                                        if (segmentEntry.getInput().isFinished()) {
                                            analytics.incrementCounter("S6O_b");
                                        } else {
                                            analytics.incrementCounter("S6O_a");
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    try {
                                        if (segmentItem.getByteCount() != null &&
                                                segmentItem.getByteCount().getDuration() > segmentDuration) {
                                            analytics.incrementCounter("S6O-");
                                            try {
                                                if (segmentEntry.getInput().isFinished()) {
                                                    analytics.incrementCounter("S6O-_b");
                                                } else {
                                                    analytics.incrementCounter("S6O-_a");
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        // maxS6O is a running count in the event recorder, raised
                                        // by one on each S6O case and copied to the S6O_max
                                        // counter; a stored value that is not an Integer makes the
                                        // cast throw, and the empty catch swallows it.
                                        int maxS6O = 0;
                                        if (eventRecorder.get("maxS6O") != null) {
                                            maxS6O = (int) eventRecorder.get("maxS6O");
                                        }
                                        maxS6O++;
                                        eventRecorder.put("maxS6O", maxS6O);
                                        analytics.addCounter("S6O_max", (Integer) eventRecorder.get("maxS6O"));
                                    } catch (Exception ignored) {
                                    }
                                    Logger4.info(LogTags.TAG, " rules : " + segmentEntry.getInput().getMediaType() + " " + segmentEntry.getInput().getIndex() + " NO MISSING DATA");

                                    // Only the first true rule in the order guard, guardDL, long,
                                    // longDL names the outcome; longDL only bumps a counter, while
                                    // the other labels, including the unknown fallback, also
                                    // report a playback error.
                                    if (guardRule) {
                                        analytics.incrementCounter("guardTotal");
                                        analytics.onPlaybackError("guardTotal");
                                    } else if (guardDLRule) {
                                        analytics.incrementCounter("guardDLTotal");
                                        analytics.onPlaybackError("guardDLTotal");
                                    } else if (longRule) {
                                        analytics.incrementCounter("longTotal");
                                        analytics.onPlaybackError("longTotal");
                                    } else if (longDLRule) {
                                        analytics.incrementCounter("longDLTotal");
                                    } else {
                                        analytics.incrementCounter("unknowTotal");
                                        analytics.onPlaybackError("unknowTotal");
                                    }
                                } else {
                                    Logger4.info(LogTags.TAG, "[Rules : " + segmentEntry.getInput().getMediaType() + " " + segmentEntry.getInput().getIndex() + "] MISSING DATA");

                                    analytics.incrementCounter("S6N");
                                    try {
                                        if (segmentEntry.getInput().isFinished()) {
                                            analytics.incrementCounter("S6N_b");
                                        } else {
                                            analytics.incrementCounter("S6N_a");
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    try {
                                        if (segmentItem.getByteCount() != null &&
                                                segmentItem.getByteCount().getDuration() > segmentDuration) {
                                            analytics.incrementCounter("S6N-");
                                            if (segmentEntry.getInput().isFinished()) {
                                                analytics.incrementCounter("S6N-_b");
                                            } else {
                                                analytics.incrementCounter("S6N-_a");
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // Same ordering and error reporting as the Total labels, under
                                    // Partial names.
                                    if (guardRule) {
                                        analytics.incrementCounter("guardPartial");
                                        analytics.onPlaybackError("guardPartial");
                                    } else if (guardDLRule) {
                                        analytics.incrementCounter("guardDLPartial");
                                        analytics.onPlaybackError("guardDLPartial");
                                    } else if (longRule) {
                                        analytics.incrementCounter("longPartial");
                                        analytics.onPlaybackError("longPartial");
                                    } else if (longDLRule) {
                                        analytics.incrementCounter("longDLPartial");
                                    } else {
                                        analytics.incrementCounter("unknowPartial");
                                        analytics.onPlaybackError("unknowPartial");
                                    }

                                    ArrayList<PeerPair> peers = alternatives;
                                    for (PeerPair peer : peers) {
                                    }

                                }
                            }
                        }
                    } else {
                        // Low-latency path: rules use the peer's reason, a buffer state of -1 and
                        // the channel's age instead of segment-duration thresholds.
                        double lowLatencyFactor = session.lowLatencyFactor;

                        PeerEntry item = segmentEntry.getItems().get(peerId);
                        String reason = "";
                        if (Assertions2.checkNotNull(item).getByteCount() != null) {
                            reason = item.getByteCount().getReason();
                        }
                        // reason stays empty when the peer has no progress, so ruleProgressReason
                        // is then false.
                        boolean ruleProgressReason = !reason.isEmpty();
                        boolean ruleVeryLowBuffer = context.getPlayback().getBufferState() == -1;
                        // Compares the channel's age in milliseconds with the input duration ×
                        // 1000 × lowLatencyFactor; duration 2 and factor 1.5 make a channel older
                        // than 3000 ms too long.
                        boolean ruleTooLong = new Date().getTime() - item.getChannel().getCreatedAt().getTime() > input.getDuration() * 1000.0 * lowLatencyFactor;

                        // Requires P2P allowed and bufferLength not exactly 1, plus any one of the
                        // three rules.
                        if (flags.p2pAllowed && bufferLength != 1 && (ruleProgressReason || ruleVeryLowBuffer || ruleTooLong)) {
                            Logger4.warn(LogTags.TAG, "LL rules : " + segmentEntry.getInput().getMediaType() + " " + segmentEntry.getInput().getIndex() + "] ruleProgressReason: " + ruleProgressReason + ", ruleVeryLowBuffer: " + ruleVeryLowBuffer + ", ruleTooLong: " + ruleTooLong + ", reason: " + reason + " ||| segmentDuration/bufferLength : " + segmentDuration + "/" + bufferLength + "||| duration:" + (new Date().getTime() - item.getChannel().getCreatedAt().getTime()));

                            ArrayList<PeerPair> alternatives = null;

                            // Closes the channel only when the entry is inactive yet still
                            // connected; for video the peer is then dropped and the queue flushed,
                            // as in the threshold path.
                            if (!Assertions2.checkNotNull(item).isActive() && item.getChannel().isConnected()) {
                                item.getChannel().close();
                            }

                            if (segmentEntry.getInput().getMediaType().equals("video")) {
                                context.getHub().services.getPeers().removePeer(Assertions2.checkNotNull(segmentEntry.getItems().get(peerId)).getPair().getId());
                                context.getHub().services.getQueue().flush();
                            }


                            alternatives = new ArrayList<>();
                            // A progress-sent value of 0 leaves no alternatives; any other value
                            // becomes a single pair with a null second argument.
                            if (input.getProgressSent() == 0) {
                                alternatives = null;
                            } else {
                                alternatives.add(new PeerPair(input.getProgressSent(), null));
                            }
                            // This branch only logs: strict_seeding mode suppresses the
                            // missing-data message, and the empty-alternatives case logs not
                            // missing.
                            if (segmentEntry.isLowLatency()) {
                                if (alternatives == null || alternatives.isEmpty()) {
                                    Logger4.debug(LogTags.TAG, "Low latency fallback not missing");
                                } else {
                                    if (!settings.getLowLatencyMode().equals("strict_seeding")) {
                                        for (PeerPair peer : alternatives) {
                                        }
                                        Logger4.debug(LogTags.TAG, "Low latency fallback missing");
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception ex) {
            // Any exception from the rules ends evaluation here but does not propagate to the
            // caller.
            Logger4.error(LogTags.TAG, ex.getMessage());
            ex.printStackTrace();
        }
        // Runs after the try, so the handled flag is set only when extra requests were produced,
        // even if evaluation threw part-way.
        if (!extraRequests.isEmpty()) {
            segmentEntry.setHandled(true);
        }
        // Removes the ids queued at the invalid/disco step; their peer-table entries were already
        // removed there.
        for (String id : peersToRemove) {
            context.getHub().services.getPeerRemover().removePeer(id);
        }
        return extraRequests;
    }
}
