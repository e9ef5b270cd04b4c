/*
 * Fetches one segment from another peer over the P2P message channel instead of HTTP. load
 * registers the loader with the P2P events hub and sends a fileRequest message to the request's
 * peer. It then blocks its thread, polling every 100 ms until loading turns false and pushing a
 * progress report about every 500 ms. Other threads settle the outcome through callbacks.
 * onDownloadProgress relays progress and cancellations to the downloader. onFileReceivedPartial
 * forwards chunks in offset order to media storage and to the request's progress stream.
 * onFileReceived optionally validates the full data and then completes. completeRequest fills
 * result before clearing loading, while stopRequest clears result, so load returns null after a
 * stop, an interrupt or a refused progress report.
 */
package com.draribex.plugin.core.net.P2P;

import com.draribex.plugin.core.Download.DraribexDownloader;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestResult;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.p2pcom.DraribexP2P;
import com.draribex.plugin.p2pcom.message.Message;
import com.draribex.plugin.p2pcom.models.WebRTCSendReturnValue;
import com.draribex.plugin.p2pcom.models.storage.SubVideoData;
import com.draribex.plugin.p2pcom.storage.MediaStorage;
import com.draribex.plugin.p2pcom.storage.OtherPeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class P2PLoader extends Loader {

    public DraribexP2P p2p;
    public DraribexDownloader downloader;
    public CoreFactory coreFactory;
    public MyLogger logger;
    /**
     * Stays null until completeRequest runs; stopRequest resets it to null, and that is what load
     * returns after a stop.
     */
    public DraribexRequestResult result;

    // parts received out of order, keyed by offset
    HashMap<Long, byte[]> pendingParts = new HashMap<Long, byte[]>();

    public DraribexRequest request;
    public InputRequest inputRequest;
    public String peerId = "";
    /**
     * Set from the send result in load; the callbacks drop any event that carries a different id.
     */
    public String requestId = "";
    public String loaderId = "";
    /**
     * Written by callback threads and read by load's polling loop; volatile makes a change visible
     * to the waiting thread.
     */
    public volatile Boolean loading = false;
    /**
     * The latest snapshot; onDownloadProgress replaces it with a new object on each report rather
     * than updating it in place.
     */
    public LoaderRequestProgression progression;
    /**
     * Set on the first progress report with a known total above 2, or at completion if no such
     * report came; the end log measures the duration from it.
     */
    public Date firstDataDate;
    /**
     * Offset of the next byte expected in order: 0 for a full segment, the range start for a
     * ranged one, and advanced by each chunk written.
     */
    public  long nextOffset = 0;
    /**
     * True only while onDownloadProgress is handling a report for the current, unstopped request.
     */
    public boolean reportingProgress = false;
    public boolean stopped = false;

    public P2PLoader(CoreFactory coreFactory, DraribexDownloader downloader) {
        this.coreFactory = coreFactory;
        this.logger = coreFactory.getMyLogger();
        this.p2p = coreFactory.getP2P();
        this.downloader = downloader;
        // Starts with the default snapshot, so reports sent before any data arrives carry the 1
        // and 2 counts.
        this.progression = new LoaderRequestProgression();
    }

    @Override
    public void abort() {
        // Repeat calls return at this check. The stop message goes to peerId, which load sets only
        // after sending the request. A send failure is only logged, and stopRequest still runs so
        // that load returns.
        if (this.aborted.get())
            return;
        this.aborted.set(true);
        Message messageService = coreFactory.getP2P().factory.getMessageService();
        try {
            HashMap<String, Object> msgData = new HashMap<>();
            msgData.put("type", "fileRequestStop");
            msgData.put("requestID", this.requestId);
            messageService.sendMessage(this.peerId, new JSONObject(msgData), null);
        }
        catch (Exception ex) {
            MyLogger.error(C.DOWNLOADER,"Error while sending fileRequestStop message : "+ex.getMessage());
        }
        this.stopRequest();
    }

    /**
     * May be called more than once: only the first call logs, but every call clears result and
     * loading, which ends load's wait with a null result.
     */
    public final void stopRequest() {
        if (!stopped) {
            MyLogger.infos(C.DOWNLOADER, "Stop P2P Request for " + request.getMediaType() + "segment " + request.getIndex() + " " + request.getID() + " (from "+request.getPeerID()+" to me "+p2p.getMyPeerID());
        }
        this.result = null;
        this.loading = false;
        stopped = true;
    }

    @Override
    public DraribexRequestResult load(DraribexRequest request, InputRequest inputRequest) throws IOException {
        this.startDate = new Date();
        this.loading = true;
        this.request = request;
        this.inputRequest = inputRequest;
        GeneralSettings generalSettings = coreFactory.getGeneralSettings();
        Message messageService = coreFactory.getP2P().factory.getMessageService();
        // completeRequest later passes this returned id to unregister the loader.
        this.loaderId = coreFactory.getP2P().factory.getEvents().getEventsP2PLoader().registerP2PLoader(this);
        MyLogger.infos(C.DOWNLOADER, "Start P2P request for " + request.getMediaType() + " segment " + request.getIndex() + " " +request.getID() + " (from "+request.getPeerID()+" to me "+p2p.getMyPeerID()+")");

        HashMap<String, Object> msgData = new HashMap<>();
        msgData.put("type", "fileRequest");
        msgData.put("videoID", generalSettings.getVideoID());
        msgData.put("segmentNumber", request.getIndex());
        msgData.put("quality", request.getQuality());
        msgData.put("mediaType", request.getMediaType());
        msgData.put("storageUrl", inputRequest.getStorageUrl());

        if (request.getRange() != null) {
            HashMap<String, Long> range = new HashMap<>();
            msgData.put("start", request.getRange().getStart());
            msgData.put("end", request.getRange().getEnd());
            msgData.put("range", range);
            // Partial chunks of a ranged request start at the range start, so this is the first
            // offset onFileReceivedPartial accepts in order.
            this.nextOffset = request.getRange().getStart();
        }

        MyLogger.debug(C.DOWNLOADER, "Begin P2P request for " + this.request.getMediaType() + " segment " + this.request.getIndex());
        WebRTCSendReturnValue ret = messageService.sendMessage(request.getPeerID(), new JSONObject(msgData), null);
        // requestId still holds its earlier value here, so the id check in onDownloadProgress
        // matches. The cancellation with reason fileRequestNotSent then reaches the downloader
        // through the branch that reports a reason.
        if (!ret.isSuccess()) {
            this.onDownloadProgress(this.requestId, 0, 0, "cancelled", "fileRequestNotSent",-1);
        }
        
        // From here on, callbacks are matched against the id the message service assigned to this
        // request.
        this.requestId = ret.getRequestID();
        this.peerId = request.getPeerID();

        // nanoTime is monotonic, so the 500 ms reporting interval is not affected by wall-clock
        // changes.
        long lastUpdate = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        while (this.loading) {
            try {
                // The loop ends only when completeRequest or stopRequest clears loading, or when
                // the thread is interrupted.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so callers up the stack can
                // still see it, then stops so that load returns null.
                Thread.currentThread().interrupt();
                this.stopRequest();
                break;
            }
            if (TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - lastUpdate >= 500) {
                // The empty state takes the progress branch of onDownloadProgress. Depth -1 is
                // passed each time, replacing any depth set by a callback.
                this.onDownloadProgress(this.requestId, this.progression.bytesLoaded, this.progression.bytesTotal, "", "", -1);
                lastUpdate = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            }
        }
        return this.result;
    }

    /**
     * A loaded or total of -1 means unknown and falls back to the previous snapshot, or to the 1
     * and 2 no-data defaults. A state containing "cancelled" takes the cancel path; every other
     * state, including the empty one from load's loop, is treated as progress.
     */
    public void onDownloadProgress(String requestID , long loaded, long total, String state, String reason, int depth) {
        AnalyticsService analyticsService = coreFactory.getAnalyticsService();
        PeerListStorage peerListStorage = coreFactory.getP2P().factory.getPeerListStorage();
        // Drops reports for an older request and any report after a stop.
        if (!requestID.equals(this.requestId) || this.stopped) {
            this.reportingProgress = false;
            return;
        }
        if (this.firstDataDate == null) {
            MyLogger.trace(C.DOWNLOADER,"In request  "+this.requestId+" Bytes received"+loaded+"/"+total);
            // Example: with total -1 and the default snapshot total of 2, the test 2 > 2 fails and
            // no date is set; a reported total of 50000 sets it.
            if ((total > -1 ? total : this.progression.bytesTotal) > 2) {
                this.firstDataDate = new Date();
            }
        }

        this.reportingProgress = true;

        // On regarde si le state
        if (!state.contains("cancelled")) {
            LoaderRequestProgression progress = new LoaderRequestProgression();
            progress.startDate = this.startDate;
            progress.updateDate = new Date();
            if (loaded > -1) { progress.bytesLoaded = loaded; }
            else if (this.progression != null) { progress.bytesLoaded = this.progression.bytesLoaded; }
            else  { progress.bytesLoaded = 1; }

            if (total > -1) { progress.bytesTotal = total; }
            else if (this.progression != null) { progress.bytesTotal = this.progression.bytesTotal; }
            else { progress.bytesTotal = 2; }
            progress.setDepth(depth);
            // The previous firstByteDate is carried over, so time to first byte is recorded only
            // once per request.
            if (this.progression != null) { progress.firstByteDate = this.progression.firstByteDate; }
            this.progression = progress;

            // On the first report with more than 1 byte, time to first byte goes to analytics. It
            // also goes to the first proximity bucket whose flag equals 1, checked in the order
            // IP, city, region, country. A failure while looking up the peer is only traced.
            if (progress.bytesLoaded > 1 && progress.firstByteDate == null) {
                // On a démarré donc on sauve la date
                progress.firstByteDate = new Date();
				analyticsService.addTTFBPeer(progress.ttfb());
                try {
                    OtherPeerInfosStorage peerInfos = peerListStorage.getPeerFromList(this.peerId);
                    if (peerInfos.getIP() == 1) {
                        analyticsService.addTTFBPeerIP(progress.ttfb());
                    } else if (peerInfos.getCity() == 1) {
                        analyticsService.addTTFBPeerCity(progress.ttfb());
                    } else if (peerInfos.getRegion() == 1) {
                        analyticsService.addTTFBPeerRegion(progress.ttfb()); }
                    else if (peerInfos.getCountry() == 1) {
                        analyticsService.addTTFBPeerCountry(progress.ttfb());
                    }
                } catch (Exception e) {
                    MyLogger.trace("P2PLoader", "Error while getting ttfb");
                }
            }
            if (progress.bytesLoaded > 1) {
                coreFactory.getAnalyticsService().setP2PReceivedLastPeriod(true);
            }

            // If the downloader refuses the progress, the request stops and load returns null.
            if (!downloader.reportProgress(request.getID(), progress)) {
                // On rejette la requête car le downloader a refusé la progression
                MyLogger.debug(C.DOWNLOADER, "False reportResult while downloading in P2P rejecting request");
                this.stopRequest();
            }

        } else {

            // With a reason, the reason is recorded as a metric, this peer's subscription is
            // revoked and the scores are reset. A final snapshot carrying the reason is then
            // reported. This branch leaves loading and result unchanged.
            if (state.contains("cancelled") && !reason.isEmpty()) {
                MyLogger.debug(C.DOWNLOADER, "Cancelling P2P request " + requestID + " for a reason : " + reason);
                coreFactory.getAnalyticsService().addHelpMetrics(reason);
                // On renseigne la cause au downloader
                try {
                    // On annule l'abonnement
                    coreFactory.getP2P().factory.getAbonnementService().revokeAbonnement(this.request.getPeerID());
                    coreFactory.getP2P().factory.getScoreService().resetScores();
                } catch (Exception e) {
                    MyLogger.error(C.DOWNLOADER, "Error revoking abonnement after cancelling request");
                    e.printStackTrace();
                }
                // On renseigne la progression au downloader
                LoaderRequestProgression progress = new LoaderRequestProgression();
                progress.startDate = this.startDate;
                progress.updateDate = new Date();
                if (loaded > -1) {
                    progress.bytesLoaded = loaded;
                } else if (this.progression != null) {
                    progress.bytesLoaded = this.progression.bytesLoaded;
                } else {
                    progress.bytesLoaded = 1;
                }
                if (total > -1) {
                    progress.bytesTotal = total;
                } else if (this.progression != null) {
                    progress.bytesTotal = this.progression.bytesTotal;
                } else {
                    progress.bytesTotal = 2;
                }
                this.progression = progress;
                if (progress.bytesLoaded > 1 && progress.firstByteDate == null) {
                    // On a démarré donc on sauve la date
                    progress.firstByteDate = new Date();

                }
                if (progress.bytesLoaded > 1) {
                    coreFactory.getAnalyticsService().setP2PReceivedLastPeriod(true);
                }
                progress.setReason(reason);
                downloader.reportProgress(request.getID(), progress);
            } else {
                // A cancellation without a reason stops the request directly.
                MyLogger.debug(C.DOWNLOADER, "Request " + requestID + " cancelled in onDownloadProgress");
                this.stopRequest();
            }
        }
        this.reportingProgress = false;
    }

    public final void completeRequest(byte[] data, Date endDate) {
        this.result = new DraribexRequestResult(true, this.startDate, endDate, data.length, data.length, data);
        // Fallback for when no progress report set a first data date; the logged duration is then
        // close to zero.
        if (this.firstDataDate == null) {
            this.firstDataDate = new Date();
        }
        long duration = endDate.getTime() - this.firstDataDate.getTime();
        coreFactory.getP2P().factory.getEvents().getEventsP2PLoader().unregisteredP2PLoader(this.loaderId);
        MyLogger.infos(C.DOWNLOADER, "End P2P request for " + this.request.getMediaType() + " segment " + this.request.getIndex() + " " + this.requestId + " (from " + this.request.getPeerID() + " to me " + this.p2p.getMyPeerID() + " in " + duration + ")");
        coreFactory.getAnalyticsService().addHelpMetrics("S50");

        //réactivation des abonnements forcés pour le broadcast
        VariableSettings variableSettings = coreFactory.getVariableSettings();
        if (inputRequest.isBroadcast() && variableSettings.selectAbonnementFromBroadcast) {
            coreFactory.getP2P().factory.getPeerSelectionService().forceAbonnement(this.request.getPeerID());
            MyLogger.debug(C.DOWNLOADER, "Abonnement forced for " + this.request.getPeerID() + " in P2P request");
            coreFactory.getAnalyticsService().addHelpMetrics("S5O_ab");
        }
        // loading is cleared last. result is written first, and the volatile write makes it
        // visible to load once its loop sees false.
        this.loading = false;
    }

    /**
     * Validation runs only when it is enabled. Invalid data is reported as a cancellation with
     * reason "invalid" and counts of -1, which reuse the previous snapshot's byte counts.
     */
    public void onFileReceived(String requestId, byte[] data, Date endDate, int length) {
        if (!this.requestId.equals(requestId)) {
            return;
        }
        if (coreFactory.getGeneralSettings().isValidateData()) {
            if (coreFactory.getVerifyDataService().run(this.inputRequest, data, data.length)) {
                MyLogger.debug("DL", "Data validated");
                // data is valid
                this.completeRequest(data, endDate);
            } else {
                MyLogger.debug("DL", "Data not validated");
                this.onDownloadProgress(this.requestId, -1, -1, "cancelled", "invalid", -1);
            }
        } else {
            this.completeRequest(data, endDate);
        }
    }

    /**
     * Chunks go to storage and to the progress stream only in offset order. Example: with
     * nextOffset 0, a chunk at 2000 waits in pendingParts. A chunk of 1000 bytes at 0 is written,
     * then one of 1000 bytes at 1000 is written and brings nextOffset to 2000, so the waiting
     * chunk is drained as well.
     */
    public void onFileReceivedPartial(String requestId, byte[] data, long offset, long length) {
        if (!requestId.equals(this.requestId)) {
            return;
        }
        if (offset == nextOffset && !this.aborted.get()) {
            // The stored sub-range has an inclusive end: a 1000-byte chunk at offset 1000 covers
            // 1000 to 1999. length is passed along as the full size.
            MediaStorage videoStorage = coreFactory.getP2P().factory.getVideoStorage();
            GeneralSettings generalSettings = coreFactory.getGeneralSettings();
            // send it to video storage
            videoStorage.postPartialData(Util.parseMediaType(this.request.getMediaType()), generalSettings.getVideoID(),
                    inputRequest.getIndex(), inputRequest.getQuality(),
                    new SubVideoData(offset, offset + data.length - 1, data.length), length,
                    inputRequest.getStorageUrl(), data);
            this.inputRequest.writeToProgressOutputStream(data);
            this.nextOffset += data.length;
            // Drains buffered chunks that now continue the sequence; an abort stops the drain and
            // leaves the remaining chunks buffered.
            while (this.pendingParts.containsKey(nextOffset)) {
                if (this.aborted.get()) {
                    break;
                }
                byte[] nextData = this.pendingParts.get(nextOffset);
                if (nextData != null) {
                    videoStorage.postPartialData(Util.parseMediaType(this.request.getMediaType()), generalSettings.getVideoID(),
                            inputRequest.getIndex(), inputRequest.getQuality(),
                            new SubVideoData(this.nextOffset, this.nextOffset + nextData.length - 1, nextData.length), length,
                            inputRequest.getStorageUrl(), nextData);
                    this.inputRequest.writeToProgressOutputStream(nextData);
                    // The entry is removed while nextOffset still equals its key; advancing
                    // nextOffset first would remove the wrong key.
                    this.pendingParts.remove(nextOffset);
                    Assertions.checkNotNull(nextData);
                    this.nextOffset += nextData.length;
                }
            }
        }
        else if (isPendingPartInRange(offset, data, length)) {
            // add it to pending parts
            this.pendingParts.put(offset, data);
        }
    }

    /**
     * Accepts only a non-null chunk that starts beyond nextOffset, which drops duplicates and
     * chunks already written. With a known total above 0, the chunk must also fit: a total of 5000
     * accepts 1000 bytes at 4000 but rejects 1200. A chunk at nextOffset that arrives after an
     * abort also lands here and is dropped. A later chunk at an already pending offset replaces
     * the earlier one.
     */
    private boolean isPendingPartInRange(long offset, byte[] data, long length) {
        if (data == null || offset <= this.nextOffset) {
            return false;
        }
        return length <= 0 || (offset < length && data.length <= length - offset);
    }
}
