/*
 * Drives one media request from start to finish: it asks the decision manager which sub-requests
 * to make, runs each through an HTTP or peer loader on the controller's executor, and turns the
 * finished sub-requests into one result. Progress for a request lives in the controller's shared
 * progress map, keyed by requestId. initiateDownload creates that entry, startRequest fills it
 * with sub-requests, reportProgress updates it while loaders run, and manageResult reads it and
 * removes it. On success, manageResult stores media for peers, parses manifests and fills
 * analytics. On failure it either reinitialises the download through the controller, within a
 * retry budget per URL, or returns an abort result.
 */
package com.draribex.plugin.core.Download;

import com.draribex.plugin.core.decision.DecisionManager;
import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestProgression;
import com.draribex.plugin.core.models.RequestResult;
import com.draribex.plugin.core.net.HTTP.HTTPLoader;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.net.Loader;
import com.draribex.plugin.core.net.P2P.LoaderRequestProgression;
import com.draribex.plugin.core.net.P2P.P2PLoader;
import com.draribex.plugin.core.services.AnalyticsService;
import com.draribex.plugin.manifest.DASH.DraribexDashManifest;
import com.draribex.plugin.manifest.DASH.DraribexRepresentation;
import androidx.media3.exoplayer.dash.manifest.DashManifestParser;
import com.draribex.plugin.manifest.HLS.DraribexHLSManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import com.draribex.plugin.manifest.DraribexManifestParser;
import com.draribex.plugin.p2pcom.DraribexP2P;
import com.draribex.plugin.p2pcom.models.Range;
import com.draribex.plugin.p2pcom.models.storage.MediaData;
import com.draribex.plugin.p2pcom.storage.MediaStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.utils.Assertions;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.UriUtil;
import com.draribex.plugin.utils.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Core class of the downloader in charge of the download of a request, it manages the lifecycle of a request
 * it will get the required information from the decision manager to download the segments
 * and will manage the retry in case of HTTP error and it is responsible of the P2P core interogation and it manages the reinit of the loaders
 */
public class DraribexDownloader {

    /**
     * Taken from the controller at construction, so every downloader submits its loader tasks to
     * the same pool.
     */
    public ExecutorService executor;
    public CoreFactory coreFactory;
    /**
     * Set once manageResult has produced a final success or abort result, and also on interruption
     * or release.
     */
    public boolean finished = false;
    public DownloadController downloadController;
    /**
     * The request this downloader serves; retry counts and the "lastFailed" key are derived from
     * its origin URL and media type.
     */
    public InputRequest requestInFlight;
    /**
     * When true, the next manageResult call consumes the flag, asks the controller to reinit with
     * quality restart, and returns null without reading any data.
     */
    public boolean needsReinit = false;
    /**
     * Chooses which decision flow the decision manager runs; initiateDownload sets it from the
     * request kind and it keeps its previous value if no kind matches.
     */
    public DecisionManager.DecisionType decisionType = DecisionManager.DecisionType.DATA;
    public int attemptCount = 0;
    public int defaultMaxAttempts = 5;
    /**
     * Random UUID identifying this downloader when it asks the controller to reinitialise it.
     */
    public String downloaderID;
    /**
     * With the counter starting absent and then recorded as 0, 1, 2, this value allows four reinit
     * attempts per origin URL before manageResult gives up.
     */
    public int maxRetries = 3;
    /**
     * Failed reinit attempts keyed by origin URL string; it is cleared on final success or
     * failure, and set to null by release.
     */
    public ConcurrentHashMap<String, Integer> retryCounts;
    /**
     * Set on interruption or release; manageResult then returns an "aborted" result whatever the
     * loaders reported.
     */
    public boolean aborted = false;

    /**
     * Key of this download's entry in the controller's progress map, taken from the input
     * request's hashCode.
     */
    public int requestId;
    /**
     * Next sub-request ID; reset to 0 on each initiation, so sub-request IDs are 0, 1, 2... within
     * one entry.
     */
    public int nextRequestId;
    /**
     * Futures returned by the last invokeAll, kept so release can cancel them.
     */
    public List<Future<Boolean>> pendingTasks;
    /**
     * When true, startRequest sends every sub-request to the HTTP loader, even ones marked for
     * peers.
     */
    public boolean p2pDisabled;


    public DraribexDownloader(InputRequest request, CoreFactory coreFactory, DownloadController downloadController) {
        this.requestInFlight = request;
        this.coreFactory = coreFactory;
        this.downloadController = downloadController;
        // A fresh UUID per instance keeps reinit calls to the controller aimed at this downloader
        // only.
        this.downloaderID = UUID.randomUUID().toString();
        this.executor = downloadController.executor;
        retryCounts = new ConcurrentHashMap<>();
    }


    /**
     * Checks the progress of the current requests and selects the first successful result
     */
    public final DataSelectionResult selectData() {
        // Precondition: the progress entry for requestId must exist, because it is read without a
        // null check; manageResult checks this before calling.
        MyLogger.trace(C.DOWNLOADER, "Starting data selection");
        DataSelectionResult rs = new DataSelectionResult();

        // An aborted entry short-circuits everything, so manageResult returns its "aborted" result
        // without looking at sub-request states.
        if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).isAbort()) {
            MyLogger.trace(C.DOWNLOADER, "Request aborted cancelling data selection");
            rs.isAbort = true;
             return rs;
        }

        // For request kinds other than manifest, init, data or segment, this is the only pass, so
        // allOver shows just whether some sub-request is still running.
        for(Map.Entry<Integer, DraribexRequestProgression> element: downloadController.getCurrentRequestsProgressHashMap().get(requestId).getRequests().entrySet()) {
            if(!element.getValue().isOver()) {
                rs.allOver = false;
            }
        }

        // These four kinds are the ones initiateDownload maps to a decision type; any other kind
        // returns with no data, error or exception set.
        if(!(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isManifest() || downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isInit() || downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isData() || downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isSegment())) {
            MyLogger.debug(C.DOWNLOADER, "Request is not a manifest, init, data or segment");
            return rs;
        }

        // allOver is reset here and only covers sub-requests visited before the first success,
        // because the loop returns as soon as it finds one.
        rs.allOver = true;
        for(Map.Entry<Integer, DraribexRequestProgression> element: downloadController.getCurrentRequestsProgressHashMap().get(requestId).getRequests().entrySet()) {
            DraribexRequestProgression request = element.getValue();
            if(!request.isOver()) {
                rs.allOver = false;
            }
            // The first non-aborted success in the map's iteration order wins, even if other
            // sub-requests are still running; manageResult then returns null unless allOver is
            // also true.
            if(!request.isAbort() && request.isSuccess()) {

                rs.dataReady = true;
                rs.result = request.getResult();
                rs.data = request.getResult().getData();
                rs.quality = request.getRequest().getQuality();
                rs.serverType = request.getRequest().getServerType();

                return rs;
            }

            // Each failed sub-request overwrites the error and exception, so the values kept are
            // those of the last failure visited.
            if(request.isOver()) {
                if(!request.isSuccess()) {
                    rs.error = request.getError();
                    rs.HTTPException = request.getHTTPException();
                }
            }

        }

        return rs;
    }

    /**
     * Initiate the download of a request using decision manager
     * @param request the request to initiate, should be origin request
     * @return an arrayList of requests to download
     */
    public ArrayList<DraribexRequest> initiateDownload(InputRequest request) {
        MyLogger.infos(C.DOWNLOADER, "Initiating Download " + request.getOriginUrl());

        DecisionManager dm = coreFactory.getDecisionManager();

        // The URL is reset to the origin URL so that a reinitialised download starts again from
        // the original address.
        request.setUrl(request.getOriginUrl());

        // The hashCode becomes the map key for this download, so later calls must use the same
        // InputRequest-derived id; nextRequestId restarts the sub-request numbering.
        requestId = request.hashCode();
        nextRequestId = 0;

        // The checks are in order, so a request that reports several kinds takes the first match:
        // manifest, then segment, then init, then data.
        if(request.isManifest()) {
            MyLogger.trace(C.DOWNLOADER, "Initiate Downloader Manifest");
            decisionType = DecisionManager.DecisionType.MANIFEST;
        } else if(request.isSegment()) {
            MyLogger.trace(C.DOWNLOADER, "Initiate Downloader Segment");
            decisionType = DecisionManager.DecisionType.SEGMENT;
        } else if(request.isInit()) {
            MyLogger.trace(C.DOWNLOADER, "Initiate Downloader Init");
            decisionType = DecisionManager.DecisionType.INIT;
        } else if (request.isData()) {
            MyLogger.trace(C.DOWNLOADER, "Initiate Downloader Data");
            decisionType =  DecisionManager.DecisionType.DATA;
        }

        // The entry is stored before the decision starts, so startRequest and reportProgress can
        // find it.
        CurrentRequestsProgress initiationRequest = new CurrentRequestsProgress(request);
        downloadController.getCurrentRequestsProgressHashMap().put(requestId,initiationRequest);

        // The returned list is what the caller is expected to pass to startRequest.
        return dm.startDecision(decisionType, request);
    }

    /**
     * Will be called to manage the result of a request
     * @return RequestResult : the result of the request return by the loader
     */
    public synchronized RequestResult manageResult() throws InvalidHTTPResponseException{

        MyLogger.trace(C.DOWNLOADER, "Starting request result managment");
        GeneralSettings generalSettings = coreFactory.getGeneralSettings();
        AnalyticsService analyticsService = coreFactory.getAnalyticsService();

        DraribexP2P p2p = coreFactory.getP2P();

        // Synchronized, so two loaders finishing at once cannot both consume the same entry and
        // remove it twice.
        CurrentRequestsProgress currentProgress = downloadController.getCurrentRequestsProgressHashMap().get(requestId);
        if(currentProgress != null && needsReinit) {
            MyLogger.error(C.DOWNLOADER, "Download must be reinit for " + currentProgress.getInputRequest().toString());
            MyLogger.error(C.DOWNLOADER, "Download crashed and requests are missing, we must reinit download");
            needsReinit = false;
            downloadController.reinitDownload(downloaderID,true);
            return null;
        }
        // A missing entry means the download was already managed, reinitialised or released, so
        // there is nothing to report.
        if(currentProgress == null) {
            return null;
        }


        DataSelectionResult dr = selectData();



        // Abort is checked before errors, so a cancelled download never throws the HTTP exception.
        if(dr.isAbort || aborted) {
            return new RequestResult(new byte[0], "aborted");
        }

        // The HTTP exception is raised only when every sub-request is over, none succeeded and a
        // failure recorded one.
        if(dr.allOver && !dr.dataReady && dr.HTTPException != null) {
            throw dr.HTTPException;
        }

        // A request has finished and must now be managed
        if(dr.allOver) {
            // The end decision sees the entry and the selection before anything is stored or
            // removed.
            coreFactory.getDecisionManager().startEndDecision(decisionType, downloadController.getCurrentRequestsProgressHashMap().get(requestId), dr, coreFactory);

            // The index is recorded as the latest video or audio segment number; mediaType stays
            // empty for other types, so those are not stored for peers later.
            double index = downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getIndex();
            String mediaType = "";

            // Track the last segment index per media type
            if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getMediaType().equals("video")){
                this.coreFactory.getP2P().factory.peerInfosStorage().setSegmentNumber(index);
                mediaType = "video";
            }
            else if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getMediaType().equals("audio")){
                this.coreFactory.getP2P().factory.peerInfosStorage().setAudioSegmentNumber(index);
                mediaType = "audio";
            }

            // If a request succeeded it can have new informations ( manifest for example ) and we must manage it
            if(dr.dataReady) {
                // Manifests are parsed only outside no-manifest mode; an MPD type goes to the DASH
                // parser and every other type is treated as HLS.
                if(!generalSettings.isNoManifestMode() && downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isManifest()) {

                    DraribexManifestParser qmp = coreFactory.getDraribexManifestParser();

                    if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getManifestType().equals("MPD")) {
                        DashManifestParser dp = new DashManifestParser();
                        try {
                            // The DASH manifest is parsed from the downloaded bytes with the
                            // request URL as base and saved before any analytics are computed.
                            DraribexDashManifest manifest = qmp.ParseDashManifest(dp.parse(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getUrl(), new ByteArrayInputStream(dr.data)), coreFactory);
                            coreFactory.getManifestService().saveManifest(manifest);
                            long now = new Date().getTime();

                            // Picks the period whose start (availability start plus period start,
                            // in ms) is the latest one before now. Example: starts at +0 and
                            // +60000 with now at +90000 give gaps of 90000 and 30000, so period 1
                            // is chosen; if no period has started, period 0 is kept.
                            int currentPeriod = 0;
                            long diff = Long.MAX_VALUE;
                            for(int i = 0; i<manifest.rawManifest.getPeriodCount(); i++) {
                                long current = manifest.rawManifest.getPeriod(i).startMs + manifest.rawManifest.availabilityStartTimeMs;
                                if(current < now ) {
                                    long d = now - current;
                                    if(d < diff) {
                                        currentPeriod = i;
                                        diff = d;
                                    }
                                }
                            }

                            analyticsService.protocol = "dash";
                            analyticsService.stream_type = manifest.isLive() ? "live" : "vod";

                            // Analytics have their own try block, so a missing representation or
                            // segment only loses the metrics; the manifest stays saved.
                            try {
                                analyticsService.q_nbr = manifest.getVideoPlaylists().size();
                                // The segment duration, in microseconds, is taken from the first
                                // available segment of the first video representation; the current
                                // time in ms is multiplied by 1000 to pass microseconds. Example:
                                // 2000000 µs becomes 2 s.
                                analyticsService.seg_dur = Math.round((float) manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.getDurationUs(manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.getFirstAvailableSegmentNum(manifest.rawManifest.getPeriodDurationUs(currentPeriod), new Date().getTime()*1000), manifest.rawManifest.getPeriodDurationUs(currentPeriod)) / 1000000F);
                                analyticsService.seg_nbr = manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.getSegmentCount(manifest.rawManifest.getPeriodDurationUs(currentPeriod));
                                analyticsService.seg_ext = UriUtil.getFileExtension(manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.getSegmentUrl(manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.getFirstAvailableSegmentNum(manifest.rawManifest.getPeriodDurationUs(currentPeriod), new Date().getTime()*1000)).resolveUriString(manifest.getVideoPlaylistsForPeriod(currentPeriod).get(0).multiSegmentRepresentation.baseUrls.get(0).toString()));
                            } catch (Exception e) {
                                MyLogger.error(C.DOWNLOADER, "Error getting Segment information for analytics");
                            }



                        } catch (Exception e) {
                            MyLogger.error(C.DOWNLOADER, "Error parsing DASH manifest");
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // The first HLS playlist parsed while no master is stored is treated
                            // as the master, and the flag is set so later playlists take the media
                            // branch.
                            if(!coreFactory.getManifestService().isHaveMaster()) {
                                MyLogger.debug(C.DOWNLOADER, "Parsing HLS Master manifest");
                                HlsPlaylist hls = new HlsPlaylistParser().parse(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getUrl(), new ByteArrayInputStream(dr.data));
                                DraribexHLSManifest manifest = coreFactory.getDraribexManifestParser().ParseHLSManifest(hls, coreFactory.getManifestService(), coreFactory);
                                coreFactory.getManifestService().saveManifest(manifest);
                                coreFactory.getManifestService().setHaveMaster(true);

                                coreFactory.getAnalyticsService().protocol = "hls";

                                // Only variants with a known height are counted as qualities; in
                                // Media3 a height of -1 means unset, so audio-only variants are
                                // left out.
                                long variantNumber = 0;
                                if(hls instanceof HlsMultivariantPlaylist) {
                                    for(HlsMultivariantPlaylist.Variant variant : ((HlsMultivariantPlaylist) hls).variants) {
                                        if(variant.format.height > -1) {
                                            variantNumber++;
                                        }
                                    }
                                    coreFactory.getAnalyticsService().q_nbr = variantNumber;
                                }

                                MyLogger.debug(C.DOWNLOADER, "HLS Master manifest parsed");
                            } else {
                                // Media playlists refresh the stored manifest and give the live or
                                // vod type, the segment count and the first segment's values.
                                MyLogger.debug(C.DOWNLOADER, "Parsing HLS Media manifest");
                                HlsPlaylist hls = new HlsPlaylistParser().parse(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getUrl(), new ByteArrayInputStream(dr.data));
                                DraribexHLSManifest manifest = coreFactory.getDraribexManifestParser().ParseHLSManifest(hls, coreFactory.getManifestService(), coreFactory);
                                coreFactory.getManifestService().saveManifest(manifest);

                                coreFactory.getAnalyticsService().protocol = "hls";

                                if(hls instanceof HlsMediaPlaylist) {
                                    if(((HlsMediaPlaylist) hls).hasEndTag) {
                                        coreFactory.getAnalyticsService().stream_type = "vod";
                                    } else {
                                        coreFactory.getAnalyticsService().stream_type = "live";
                                    }
                                    coreFactory.getAnalyticsService().seg_nbr = ((HlsMediaPlaylist) hls).segments.size();
                                    // Duration is rounded to whole seconds, e.g. 6006000 µs gives
                                    // 6.006 and then 6. An empty segment list throws here and is
                                    // caught below as a parse error.
                                    coreFactory.getAnalyticsService().seg_dur = Math.round((float) ((HlsMediaPlaylist) hls).segments.get(0).durationUs / 1000000F);
                                    coreFactory.getAnalyticsService().seg_ext = UriUtil.getFileExtension(((HlsMediaPlaylist) hls).segments.get(0).url);

                                }

                                MyLogger.debug(C.DOWNLOADER, "HLS Media manifest parsed");
                            }
                        } catch (Exception e) {
                            MyLogger.error(C.DOWNLOADER, "Error parsing HLS manifest");
                            e.printStackTrace();
                        }
                    }

                    // Manifest size metrics are reported even when parsing failed, since the catch
                    // blocks above do not return.
                    analyticsService.manageManifestMetrics(dr.data.length);
                } else if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isInit()) {
                    MyLogger.trace(C.DOWNLOADER, "Managing init segment");
                } else if(mediaType.equals("video") || mediaType.equals("audio")) {
                    MediaStorage videoS = coreFactory.getP2P().factory.getVideoStorage();
                    videoS.postData(Util.parseMediaType(mediaType), generalSettings.getVideoID(), requestInFlight.getIndex(), dr.quality, dr.data, downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getStorageUrl());
                }

                // Segment metrics are only reported for video or audio segments.
                if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().isSegment()) {
                    if(downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getMediaType().equals("video") || downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getMediaType().equals("audio")) {
                        // Analytics - Managing Analytics ( only for segments )
                        analyticsService.manageMetrics(downloadController.getCurrentRequestsProgressHashMap().get(requestId));
                    }
                }

                // Speed measurment

                // With a known download speed, estimate when the request started
                if(p2p.getMyDownload() > 0) {

                    // The start date is derived from the measured speed rather than observed.
                    // Example: 1000000 bytes is 8000000 bits; at a rate of 4000000 the time is 2,
                    // so the start is set 2000 ms before the end. Integer division truncates, so
                    // transfers under one unit of time give a zero gap.
                    dr.result.setEndDate(new Date());

                    // Calculating request time in seconds
                    long time = (long) ((dr.data.length*8L)/p2p.getMyDownload());

                    // The seconds are converted back to milliseconds to offset the end date.
                    dr.result.setStartDate(new Date(dr.result.getEndDate().getTime() - (time*1000L)));

                }

                // A successful segment clears the failure marker for its media type, e.g. the key
                // "lastFailedvideo".
                if(requestInFlight.isSegment()) {
                    coreFactory.getCustomDecision().removeData("lastFailed" + requestInFlight.getMediaType());
                }

                // The retry budget for this URL is reset, and the entry is removed so later calls
                // see no entry and return null.
                clearRetryCount(requestInFlight.getOriginUrl().toString());
                finished = true;
                downloadController.getCurrentRequestsProgressHashMap().remove(requestId);

                // The server type of the winning sub-request tells the caller where the data came
                // from.
                return new RequestResult(dr.data, dr.serverType);
            } else { // Data were not ready, so we want to reinit download
                MyLogger.debug(C.DOWNLOADER, dr.serverType + " request failed");
                MyLogger.debug(C.DOWNLOADER, "Error while downloading : " + dr.error);

                // On HTTP error we could reinit download, but must prevent infinite loop by allowing only a limited number of attempts
                if(generalSettings.isRetryOnHTTPErrors()) {
                    // A retry is allowed while the URL has no count yet or its count is below
                    // maxRetries.
                    if(!retryCounts.containsKey(requestInFlight.getOriginUrl().toString()) || (retryCounts.get(requestInFlight.getOriginUrl().toString()) != null && retryCounts.get(requestInFlight.getOriginUrl().toString()) < maxRetries )) {

                        // Only retry when a single request was made or none of the requests went to a server
                        if(downloadController.getCurrentRequestsProgressHashMap().get(requestId) != null && downloadController.getCurrentRequestsProgressHashMap().get(requestId).getRequests() != null && (downloadController.getCurrentRequestsProgressHashMap().get(Integer.valueOf(requestId)).getRequests().size() == 1 || noServerRequests(downloadController.getCurrentRequestsProgressHashMap().get(Integer.valueOf(requestId)).getRequests()))) {

                            // On the fourth attempt (stored count of 2) restartQuality is already
                            // true, so the controller is asked to reset quality.
                            MyLogger.infos(C.DOWNLOADER, "Back to beginning in request " + requestInFlight.getIndex() + " " + requestInFlight.getMediaType() + " " + requestInFlight.getQuality());
                            // Quality must be reinitd on last requests
                            boolean restartQuality = retryCounts.get(requestInFlight.getOriginUrl().toString()) != null && retryCounts.get(requestInFlight.getOriginUrl().toString()) >= 2;

                            // Only needed for the deletion below; the other branch keeps stored
                            // data.
                            MediaStorage videoS = coreFactory.getP2P().factory.getVideoStorage();


                            // In low latency mode, bytes already sent are not fetched again: the
                            // range restarts at the sent length and quality is restarted. With
                            // nothing sent, nothing changes here.
                            if(generalSettings.isLowLatency() && downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest() != null) {
                                long headersLength = downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().getProgressSent();

                                if(headersLength > 0) {
                                   downloadController.getCurrentRequestsProgressHashMap().get(requestId).getInputRequest().setRange(new Range(headersLength, null));
                                   restartQuality = true;
                                }
                            } else {
                                // Outside low latency, the partly stored quality for this index is
                                // deleted, so a half segment is not offered to peers.
                                videoS.deleteQuality(generalSettings.getVideoID(), MediaData.parseMediaType(requestInFlight.getMediaType()), requestInFlight.getQuality(), requestInFlight.getIndex());
                            }

                            // The entry is removed before the reinit, so the controller starts
                            // from an empty progress state for this key.
                            downloadController.getCurrentRequestsProgressHashMap().remove(requestId);





                            // The counter is updated after the reinit: the first retry records 0,
                            // and each later one adds 1.
                            downloadController.reinitDownload(downloaderID, restartQuality);
                            if(!retryCounts.containsKey(requestInFlight.getOriginUrl().toString())) {
                                retryCounts.put(requestInFlight.getOriginUrl().toString(), 0);
                            } else {
                                retryCounts.put(requestInFlight.getOriginUrl().toString(), retryCounts.get(requestInFlight.getOriginUrl().toString()) + 1);
                            }
                            return null;
                        }
                    }
                }
        }
        // The removal is wrapped so any failure here cannot stop the abort result from being
        // returned.
        try {
            downloadController.getCurrentRequestsProgressHashMap().remove(requestId);
        } catch (Throwable e) {
        }

        // The final failure also resets this URL's budget, so a later request for it starts with
        // full retries.
        clearRetryCount(requestInFlight.getOriginUrl().toString());
        finished = true;
        // This is a fail on segment, maybe we could retry in some way.
        return new RequestResult(null, "abort");


        }


        // Reached while sub-requests are still running and none has succeeded yet, or when an
        // early success was found before the rest finished.
        return null;
    }

    /**
     * Tears the downloader down for good; afterwards fields such as retryCounts and the controller
     * are null, which is why reportProgress copies and checks them.
     */
    public void release() {
        try {
            MyLogger.trace(C.DOWNLOADER, "Releasing DraribexDownloader: " + downloaderID);

            // Annuler toutes les tâches en attente
            if (pendingTasks != null) {
                // Unfinished futures are cancelled with interruption, which can make a running
                // submitTasks call mark the download aborted.
                for (java.util.concurrent.Future<Boolean> future : pendingTasks) {
                    if (future != null && !future.isDone()) {
                        future.cancel(true); // Interrompre la tâche si elle est en cours d'exécution
                    }
                }
                pendingTasks.clear();
                pendingTasks = null;
            }

            // Arrêter le téléchargement
            aborted = true;
            // Setting both flags first makes manageResult return "aborted" if it runs while the
            // rest is being released.
            finished = true;

            // Libérer les DraribexRequestProgression
            if(downloadController != null && downloadController.getCurrentRequestsProgressHashMap() != null) {
                // Each sub-request progression and the entry itself are released before the entry
                // leaves the shared map.
                CurrentRequestsProgress currentRequestsProgress = downloadController.getCurrentRequestsProgressHashMap().get(requestId);
                if (currentRequestsProgress != null) {
                    // Libérer tous les DraribexRequestProgression
                    HashMap<Integer, DraribexRequestProgression> requests = currentRequestsProgress.getRequests();
                    if (requests != null) {
                        for (Map.Entry<Integer, DraribexRequestProgression> entry : requests.entrySet()) {
                            DraribexRequestProgression requestProgression = entry.getValue();
                            if (requestProgression != null) {
                                requestProgression.release();
                            }
                        }
                    }

                    // Libérer le CurrentRequestsProgress lui-même
                    currentRequestsProgress.release();

                    // Supprimer de la HashMap
                    downloadController.getCurrentRequestsProgressHashMap().remove(requestId);
                }
            }

            // Nettoyer les autres ressources
            if (retryCounts != null) {
                // After this, clearRetryCount and manageResult's retry checks must not run,
                // because the map is null.
                retryCounts.clear();
                retryCounts = null;
            }

            // Libérer les autres références
            if (requestInFlight != null) {
                requestInFlight.release();
                requestInFlight = null;
            }

            // Réinitialiser les autres valeurs
            requestId = 0;
            // requestId falls back to 0, so later map lookups use key 0 instead of this download's
            // key.
            nextRequestId = 0;
            attemptCount = 0;
            defaultMaxAttempts = 5;
            maxRetries = 3;
            needsReinit = false;
            p2pDisabled = false;
            downloaderID = null;
            decisionType = null;

            // Libérer les références aux objets externes
            executor = null;
            // Dropping the factory and controller makes reportProgress return false from here on.
            coreFactory = null;
            downloadController = null;

            MyLogger.trace(C.DOWNLOADER, "DraribexDownloader successfully released");

        } catch (Exception e) {
            MyLogger.error(C.DOWNLOADER, "Error during DraribexDownloader release: " + e.getMessage());
        }
    }


    /**
     * Report the progress for a given request
     * @param id the ID of the request
     * @param loaderProgression the progression reported by the loader
     * @return true if the request is stil alive
     */
    public boolean reportProgress(int id, LoaderRequestProgression loaderProgression) {
        // Returns false once the entry or the sub-request ID is gone, for example after the result
        // was managed, the download was reinitialised or released. The fields are read once, as
        // release() may null them from another thread.
        DownloadController controller = downloadController;
        // Copying fields into locals keeps a release on another thread from nulling them halfway
        // through this method.
        CoreFactory factory = coreFactory;
        ConcurrentHashMap<String, Integer> counts = retryCounts;
        DecisionManager.DecisionType type = decisionType;
        // The entry is looked up only while the controller and factory are still set.
        CurrentRequestsProgress current = controller == null || factory == null ? null : controller.getCurrentRequestsProgressHashMap().get(requestId);
        // The id is the sub-request ID assigned by startRequest; an unknown id means the
        // sub-request is no longer tracked.
        if(current != null && current.getRequests().containsKey(id)) {
            Assertions.checkNotNull(current.getRequests().get(id)).setProgress(loaderProgression);
            try {
                // A count above 1 (recorded after the third retry) marks the entry as in retry.
                // Errors here are logged so they do not stop the progress decision.
                Integer retryCount = counts == null ? null : counts.get(current.getInputRequest().getOriginUrl().toString());

                if(retryCount != null && retryCount>1) {
                    current.setInRetry(true);
                }
            } catch (Throwable e) {
                MyLogger.error(C.DOWNLOADER, "Error while checking in retry : " + e.getMessage());
            }
            // The decision manager may answer progress with extra sub-requests, which are started
            // right away under the same entry.
            ArrayList<DraribexRequest> requests = factory.getDecisionManager().startProgressDecision(type, current, id);
            if(requests.size() > 0) {
                MyLogger.trace(C.DOWNLOADER, "Launching new requests after progress");
                startRequest(requests);
            }
            // True tells the loader the request is still wanted; false tells it the entry or
            // sub-request is gone.
            return true;
        }
        return false;
    }

    /**
     * Will be called to start the download of the request
     * It will get the appropriate loader depending on the server properties
     * and attach callback to it, it will also register the loader to the downloader for progress tracking and removal
     * when the request will be over
     * @param requests : list of request to start
     */
    public void startRequest(ArrayList<DraribexRequest> requests) {

        // Loaders are chosen per sub-request, IDs are assigned, and progressions are registered in
        // the entry before any task is submitted.
        MyLogger.trace(C.DOWNLOADER, "Starting Draribex requests");

        Loader loader;
        ArrayList<DownloadTask> tasks = new ArrayList<>();

        // Any exception while building, such as a missing entry, is caught after the loop, so none
        // of this batch's tasks is submitted.
        try{
            for(DraribexRequest request: requests){

                // Clears the entry's pending flag as each new sub-request is picked up.
                downloadController.getCurrentRequestsProgressHashMap().get(requestId).setNewRequestsPending(false);

                loader = null;

                // A "server" type or disabled P2P selects HTTP; all media types currently get the
                // same HTTP loader.
                if(request.getServerType().equals("server") || p2pDisabled) {
                    MyLogger.trace(C.DOWNLOADER, "Initiating HTTP loader for " + request.getMediaType() + " segment " + request.getIndex());

                    /* Video, audio and other media currently use the same HTTP loader */
                    if(Objects.equals(request.getMediaType(), "video") || Objects.equals(request.getMediaType(), "audio")){
                        loader = new HTTPLoader(coreFactory);
                    } else{
                        loader = new HTTPLoader(coreFactory);
                    }
                } else if(request.getServerType().equals("peer")) {
                    MyLogger.trace(C.DOWNLOADER, "Initiating P2P loader for " + request.getMediaType() + " segment " + request.getIndex());
                    // A "peer" type gets a P2P loader tied to this downloader. Any other server
                    // type leaves the loader null, and it is still registered.
                    loader = new P2PLoader(coreFactory, this);
                }

                // IDs come from the downloader-wide counter, so requests added later through
                // reportProgress never reuse an ID in the same entry.
                request.setID(nextRequestId);
                nextRequestId++;

                // Registration happens before submission, so the loader's first progress report
                // finds its progression.
                downloadController.getCurrentRequestsProgressHashMap().get(requestId).getRequests().put(request.getID(), new DraribexRequestProgression(request, loader));

                DownloadTask newLoader = new DownloadTask(this, downloadController, loader, request);
                tasks.add(newLoader);

            }
            // Submitted as one batch; see submitTasks for blocking behaviour.
            submitTasks(tasks);
        } catch (Exception e){
            MyLogger.error(C.DOWNLOADER, "Error while starting requests : " + e.getMessage());
        }

    }

    /**
     * True when no tracked sub-request targeted the server; an empty map also gives true.
     */
    public final boolean noServerRequests(HashMap<Integer, DraribexRequestProgression> requests) {
        for(Map.Entry<Integer, DraribexRequestProgression> element: requests.entrySet()) {
            if(element.getValue().getRequest().getServerType().equals("server")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Launch a new ArrayList of loader using executor
     * @param tasks ArrayList of tasks to launch
     */
    public void submitTasks(ArrayList<DownloadTask> tasks){
        try {
            // invokeAll returns only after every task has finished, so the calling thread waits
            // for the whole batch and the stored futures are already done.
            pendingTasks = executor.invokeAll(tasks);
        } catch(InterruptedException e) {
            // Interruption, for example from release cancelling futures, is treated as an abort:
            // manageResult will return an "aborted" result.
            MyLogger.trace(C.DOWNLOADER, "Download has been interrupted for " + requestInFlight.getMediaType() + " " + requestInFlight.getIndex());
            MyLogger.trace(C.DOWNLOADER, "Download interrupted infos: " + e + ": " + Util.getStackTraceAsString(e));
            aborted = true;
            finished=true;
        } catch(Throwable e) {
            e.printStackTrace();
            MyLogger.error(C.DOWNLOADER, "Error while executing new request : " + e.getMessage());
        }
    }

    /**
     * Precondition: retryCounts must not be null, which holds until release.
     */
    public final void clearRetryCount(String url) {
        retryCounts.remove(url);
    }

}
