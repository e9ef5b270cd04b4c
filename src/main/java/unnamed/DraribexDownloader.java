/*
 * Runs one media request, whether manifest, init, data or segment, by combining HTTP and peer
 * loaders. initiateDownload must come first: it sets requestKey, registers a DecisionRequest
 * session in the controller's session map under that key, and returns the scheduler's plan.
 * launchRequests turns planned items into loaders, records each as a PeerEntry in the session, and
 * blocks on the shared executor. onProgress passes loader progress back and may launch follow-up
 * items. processResult reads the loader outcomes and then delivers data, aborts, or asks the
 * controller to restart. release cancels all work and nulls the references, which leaves the
 * instance unusable.
 */
package unnamed;

import android.net.Uri;

import com.draribex.plugin.manifest.HLS.parser.HlsPlaylistParser;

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

public class DraribexDownloader {

    InputRequest request;

    PlayerContext components;
    ExecutorService executor;
    /**
     * Set to request.hashCode() by initiateDownload and used to find this downloader's session in
     * downloadManager.getSessions(); stays 0 before that call and after release.
     */
    int requestKey;

    /**
     * Set true on success, on abort, on interrupted execution and on release.
     */
    boolean released = false;

    /**
     * Random UUID passed to downloadManager.updateDownload so the controller can tell which
     * downloader to restart.
     */
    public String downloaderId;

    DownloadController downloadManager;

    /**
     * Incremented once per launched item and stamped on it as its request index, so initial and
     * follow-up items form one sequence 0, 1, 2, …; initiateDownload resets it to 0.
     */
    int nextSegmentIndex;

    /**
     * When true, processResult skips result handling, clears the flag and asks the controller for
     * a restart with forceServer set.
     */
    boolean reinitRequired = false;
    // Current Request type
    RequestScheduler.RequestType requestType = RequestScheduler.RequestType.DATA;

    // Requests management
    ConcurrentHashMap<String, Integer> failureCounts;
    int unUsed = 0;
    int unusedLimit = 5;
    /**
     * Compared with the per-URL failureCounts value before that value is updated, and the first
     * failure stores 0. Failures 1 to 4 of a URL therefore restart the download, and failure 5,
     * when the count has reached 3, aborts it.
     */
    int maxRetries = 3;
    /**
     * Futures returned by invokeAll; release cancels any that are not done.
     */
    List<Future<Boolean>> futures;
    /**
     * When true, launchRequests builds HTTP loaders for every item, whatever source the item
     * names.
     */
    boolean shutdown;
    /**
     * Set by an interrupted invokeAll or by release; processResult then returns an empty "aborted"
     * result instead of reading the loaders.
     */
    boolean interrupted = false;

    public DraribexDownloader(InputRequest request, PlayerContext components, DownloadController downloadManager) {
        this.request = request;
        this.components = components;
        this.downloadManager = downloadManager;
        this.downloaderId = UUID.randomUUID().toString();
        // The executor is shared through the controller, so tasks from several downloaders run on
        // the same pool.
        this.executor = downloadManager.downloadExecutor;
        failureCounts = new ConcurrentHashMap<>();
    }

    /**
     * Builds a RequestData snapshot from the loaders in the current session, looking the session
     * up again at each step. Objects.requireNonNull throws if the session has been removed from
     * the map.
     */
    private RequestData selectRequestData() {
        Log2.verbose(LogTags.DOWNLOADER, "Starting data selection");

        RequestData results = new RequestData();

        if (Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).isAborted()) {
            Log2.verbose(LogTags.DOWNLOADER, "Request aborted cancelling data selection");
            results.aborted = true;
            return results;
        }

        // Checking if request is concluant or not
        for (Map.Entry<Integer, PeerEntry> item : Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getLoaders().entrySet()) {
            if (!item.getValue().isFinished()) results.ok = false;
        }

        // Checking if manifest, init, data or segment
        if (!Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getRequest().isManifest()
                && !Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getRequest().isInit()
                && !Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getRequest().isData()
                && !Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getRequest().isSegment()) {
            Log2.debug(LogTags.DOWNLOADER, "Request is not a manifest, init, data or segment");
            return results;
        }

        // ok is reset here and cleared again below for each unfinished loader, so the earlier loop
        // only decides ok for the early return above.
        results.ok = true;

        for (Map.Entry<Integer, PeerEntry> item : Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getLoaders().entrySet()) {
            PeerEntry peerEntry = item.getValue();

            if (!peerEntry.isFinished()) results.ok = false;

            // The first unconsumed successful loader wins and is returned at once. ok then
            // reflects only the loaders visited before it, so data can be delivered while other
            // loaders still run.
            if (!peerEntry.isConsumed() && peerEntry.isSuccessful()) {
                results.complete = true;
                results.timing = peerEntry.getResult();
                results.data = peerEntry.getResult().getData();
                results.segmentIndex = peerEntry.getItem().getSegmentIndex();
                results.message = peerEntry.getItem().getSource();
                return results;
            } else if (peerEntry.isFinished() && !peerEntry.isSuccessful()) {
                results.errorMessage = peerEntry.getErrorMessage();
                results.error = peerEntry.getError();
            }
        }

        return results;
    }

    private void clearFailureCount(String url) {
        failureCounts.remove(url);
    }

    /**
     * Returns true when no loader's item has source "server"; an empty map also gives true.
     */
    private boolean hasNoServerSource(HashMap<Integer, PeerEntry> items) {
        for (Map.Entry<Integer, PeerEntry> item : items.entrySet())
            if (item.getValue().getItem().getSource().equals("server")) return false;

        return true;
    }

    /**
     * invokeAll blocks the calling thread until every task has finished, so the callers
     * (launchRequests, and through it onProgress) wait for the whole batch.
     */
    public void executeRequests(ArrayList<LoaderTask> callBacks) {
        try {

            futures = executor.invokeAll(callBacks);

        } catch (InterruptedException exception) {
            Log2.verbose(LogTags.DOWNLOADER, "Download has been interrupted for " + request.getMediaType() + " " + request.getIndex());
            Log2.verbose(LogTags.DOWNLOADER, "Download interrupted infos: " + exception + ": " + Utils.getStackTrace(exception));
            // Both flags are set so a later processResult returns the "aborted" result instead of
            // waiting on loaders that will not report.
            this.interrupted = true;
            this.released = true;
        } catch (Throwable exception) {
            exception.printStackTrace();
            Log2.error(LogTags.DOWNLOADER, "Error while executing new request : " + exception.getMessage());
        }
    }

    public ArrayList<DecisionItem> initiateDownload(InputRequest request) {
        Log2.info(LogTags.DOWNLOADER, "Initiating Download " + request.getOriginUrl());
        RequestScheduler decisionEngine = components.getRequestScheduler();
        // The URL is reset to the origin URL, which discards any earlier rewrite of it.
        request.setUrl(request.getOriginUrl());

        this.requestKey = request.hashCode();
        this.nextSegmentIndex = 0;

        // The checks run in the order manifest, segment, init, data, so a request that matches
        // several kinds gets the first match. A request that matches none keeps the previous
        // requestType, which is DATA on a new instance.
        if (request.isManifest()) {
            Log2.verbose(LogTags.DOWNLOADER, "Initiate Downloader Manifest");
            this.requestType = RequestScheduler.RequestType.MANIFEST;
        } else if (request.isSegment()) {
            Log2.verbose(LogTags.DOWNLOADER, "Initiate Downloader Segment");
            this.requestType = RequestScheduler.RequestType.SEGMENT;
        } else if (request.isInit()) {
            Log2.verbose(LogTags.DOWNLOADER, "Initiate Downloader Init");

            this.requestType = RequestScheduler.RequestType.INIT;
        } else if (request.isData()) {
            Log2.verbose(LogTags.DOWNLOADER, "Initiate Downloader Data");

            this.requestType = RequestScheduler.RequestType.DATA;
        }

        DecisionRequest downloadDatas = new DecisionRequest(request);
        // put replaces any session already stored under the same key.
        downloadManager.getSessions().put(this.requestKey, downloadDatas);

        return decisionEngine.planRequests(this.requestType, request);
    }

    /**
     * Synchronized so that loader callbacks arriving together cannot handle the same session at
     * once. Returns data on success, empty bytes with "aborted" after an abort or interrupt, and
     * null bytes with "abort" when retrying is refused. It returns null when loaders are still
     * pending, when a restart was requested, or when no session exists.
     */
    public synchronized DownloadResult processResult() throws HttpException {

        Log2.verbose(LogTags.DOWNLOADER, "Starting request result managment");

        GeneralSettings generalSettings = components.getGeneralSettings();
        AnalyticsService2 analyticsService = components.getAnalyticsService();
        PlaybackHolder playerController = components.getPlaybackHolder();
        DecisionRequest downloadDatas = (DecisionRequest) this.downloadManager.getSessions().get(this.requestKey);

        if (downloadDatas != null && !reinitRequired) {

            // Get Decision from DownloadData
            RequestData selector = selectRequestData();
            if (selector.aborted || this.interrupted) return new DownloadResult(new byte[0], "aborted");

            // Once ok is set, a recorded loader error is thrown to the caller unless data was
            // also selected.
            if (selector.ok && !selector.complete && selector.error != null) {
                throw selector.error;
            }

            // ok is true here only when a winning loader was found, or when every loader has
            // finished with no error recorded.
            if (selector.ok) {
                components.getRequestScheduler().onRequestCompleted(this.requestType, (DecisionRequest) this.downloadManager.getSessions().get(this.requestKey), selector, this.components);
                // The request's index is pushed to the segment tracker only for "video" and
                // "audio"; contentType stays empty for any other media type.
                double index = Objects.requireNonNull((DecisionRequest) this.downloadManager.getSessions().get(this.requestKey)).getRequest().getIndex();

                String mediaType = Objects.requireNonNull((DecisionRequest) this.downloadManager.getSessions().get(this.requestKey)).getRequest().getMediaType();
                String contentType = "";
                if (mediaType.equals("video")) {
                    contentType = "video";
                    components.getPlaybackHolder().player.getSegmentTracker().setVideoIndex(index);
                } else if (mediaType.equals("audio")) {
                    contentType = "audio";
                    components.getPlaybackHolder().player.getSegmentTracker().setAudioIndex(index);
                }

                if (selector.complete) {
                    // Manifests are parsed here only when WebSockets are turned off; with
                    // WebSockets on, manifest bytes are returned without parsing.
                    if (!generalSettings.getUseWebSockets() && ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().isManifest()) {
                        DashHlsManifestParser manifestParser = components.getManifestParser();
                        Uri manifestUri = ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getUrl();
                        if (((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getManifestType().equals("MPD")) {
                            MpdParser parser = new MpdParser();
                            try {
                                DashManifest2 dashManifest = manifestParser.buildManifest(parser.parse(((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getUrl(), new ByteArrayInputStream(selector.data)), components);
                                components.getManifestHolder().setManifest(dashManifest);
                                // Period whose start is closest before the current time
                                int bestSegment = 0;
                                long currentTime = new Date().getTime();
                                long minDiff = Long.MAX_VALUE;
                                for (int i = 0; i < dashManifest.manifest.m.size(); i++) {
                                    // Example: with summed start times of 100, 200 and 300 and a
                                    // current time of 250, indexes 0 and 1 qualify and index 1
                                    // wins with a diff of 50. If no start lies before now,
                                    // bestSegment stays 0.
                                    long diff = currentTime - (dashManifest.manifest.m.get(i).b + dashManifest.manifest.a);
                                    if ((dashManifest.manifest.m.get(i).b + dashManifest.manifest.a) < currentTime && diff < minDiff) {
                                        minDiff = diff;
                                        bestSegment = i;
                                    }
                                }

                                analyticsService.protocol = "dash";
                                analyticsService.manifestType = dashManifest.isLive() ? "live" : "vod";
                                // Analytics extraction has its own try, so a failure here keeps
                                // the manifest that was already stored in the holder.
                                try {
                                    analyticsService.qualityCount = dashManifest.getQualities().size();
                                    // The segment duration in microseconds is divided by 1E06 and
                                    // rounded to whole seconds; for example, 6,000,000 gives 6.
                                    analyticsService.fragmentDuration = Math.round(((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.getDurationUs(((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.getFirstAvailableSegmentNum(dashManifest.manifest.d(bestSegment), new Date().getTime() * 1000L), dashManifest.manifest.d(bestSegment)) / 1E06F);
                                    analyticsService.segmentCount = ((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.getSegmentCount(dashManifest.manifest.d(bestSegment));
                                    analyticsService.cdnHost = UrlUtils.getHost(((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.getSegmentUrl(((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.getFirstAvailableSegmentNum(dashManifest.manifest.d(bestSegment), new Date().getTime() * 1000L)).a(((l9a) dashManifest.getRepresentations(bestSegment).get(0)).i.c.get(0).toString()));

                                } catch (Exception exception) {
                                    Log2.error(LogTags.DOWNLOADER, "Error getting Segment information for analytics");
                                }
                            } catch (Exception ex) {
                                Log2.error(LogTags.DOWNLOADER, "Error parsing DASH manifest");
                                ex.printStackTrace();
                            }
                        } else {
                            try {
                                // The first HLS manifest handled is treated as the master playlist
                                // and sets masterParsed; every later one is parsed as a media
                                // playlist.
                                if (!components.getManifestHolder().isMasterParsed()) {
                                    Log2.debug(LogTags.DOWNLOADER, "Parsing HLS Master manifest");
                                    ki5 playlist;
                                    playlist = new HlsPlaylistParser().parse(manifestUri, new ByteArrayInputStream(selector.data));
                                    HlsManifest2 manifest = components.getManifestParser().buildHlsManifest(playlist, components.getManifestHolder(), components);
                                    components.getManifestHolder().setManifest(manifest);
                                    components.getManifestHolder().setMasterParsed(true);

                                    components.getAnalyticsService().protocol = "hls";

                                    if (playlist instanceof com.draribex.plugin.manifest.HLS.parser.b) {
                                        long counter = 0L;
                                        com.draribex.plugin.manifest.HLS.parser.b masterPlaylist = (com.draribex.plugin.manifest.HLS.parser.b) playlist;
                                        // qualityCount counts only the variants whose b.q is
                                        // greater than -1.
                                        for (com.draribex.plugin.manifest.HLS.parser.b.b_2 variant : masterPlaylist.e) {
                                            if (variant.b.q > -1)
                                                ++counter;
                                        }
                                        components.getAnalyticsService().qualityCount = counter;
                                    }

                                    Log2.debug(LogTags.DOWNLOADER, "HLS Master manifest parsed");
                                } else {
                                    Log2.debug(LogTags.DOWNLOADER, "Parsing HLS Media manifest");
                                    ki5 playlist;
                                    playlist = new HlsPlaylistParser().parse(manifestUri, new ByteArrayInputStream(selector.data));
                                    HlsManifest2 manifest = components.getManifestParser().buildHlsManifest(playlist, components.getManifestHolder(), components);
                                    components.getManifestHolder().setManifest(manifest);

                                    components.getAnalyticsService().protocol = "hls";

                                    if (playlist instanceof com.draribex.plugin.manifest.HLS.parser.a) {
                                        com.draribex.plugin.manifest.HLS.parser.a mediaPlaylist = (com.draribex.plugin.manifest.HLS.parser.a) playlist;
                                        components.getAnalyticsService().manifestType = mediaPlaylist.o ? "vod" : "live";
                                        components.getAnalyticsService().segmentCount = mediaPlaylist.r.size();
                                        // r.get(0) throws on an empty list. The outer catch then
                                        // logs a parse error, but the manifest has already been
                                        // set.
                                        components.getAnalyticsService().fragmentDuration = Math.round(mediaPlaylist.r.get(0).c / 1000000f);
                                        components.getAnalyticsService().cdnHost = UrlUtils.getHost(mediaPlaylist.r.get(0).a);
                                    }

                                    Log2.debug(LogTags.DOWNLOADER, "HLS Media manifest parsed");
                                }
                            } catch (Exception ex) {
                                Log2.error(LogTags.DOWNLOADER, "Error parsing HLS manifest");
                                ex.printStackTrace();
                            }

                        }

                        // The manifest size is recorded even when parsing failed, because both
                        // parse blocks catch their exceptions.
                        analyticsService.setManifestSize(selector.data.length);
                    } else if (((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().isInit()) {
                        Log2.verbose(LogTags.DOWNLOADER, "Managing init segment");
                    } else if (contentType.equals("video") || contentType.equals("audio")) {
                        MediaStorage storage = components.getPlaybackHolder().player.getMediaStorage();
                        // The storage index comes from this downloader's own request, and the
                        // segment index from the winning loader.
                        storage.storeSegment(Utils.toTrackType(contentType), generalSettings.getVideoId(), this.request.getIndex(), selector.segmentIndex, selector.data, ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getStorageUrl());
                    }

                    if (((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().isSegment() && (((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getMediaType().equals("video") || ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getMediaType().equals("audio"))) {
                        analyticsService.onSegmentDownloaded((DecisionRequest) this.downloadManager.getSessions().get(requestKey));
                    }

                    // Timing is rebuilt from the player's bandwidth and the ×1000 treats the
                    // quotient as seconds. Example: 500,000 bytes is 4,000,000 bits; at a
                    // bandwidth of 2,000,000 that is 2, so the start date is set 2,000 ms before
                    // the end date.
                    if (playerController.getBandwidth() > 0) {
                        selector.timing.setEndDate(new Date());
                        long downloadTime = (long) (selector.data.length * 8L / playerController.getBandwidth());

                        selector.timing.setStartDate(new Date(selector.timing.getEndDate().getTime() - downloadTime * 1000L));
                    }

                    if (this.request.isSegment()) {
                        // Removes the state key "lastFailed" plus the media type, such as
                        // "lastFailedvideo".
                        components.getStateStore().remove("lastFailed" + this.request.getMediaType());
                    }

                    clearFailureCount(this.request.getOriginUrl().toString());
                    this.released = true;

                    // The session is removed so that a later processResult finds none and returns
                    // null instead of delivering the data again.
                    this.downloadManager.getSessions().remove(requestKey);
                    return new DownloadResult(selector.data, selector.message);
                } else {
                    Log2.debug(LogTags.DOWNLOADER, selector.message + " request failed");
                    Log2.debug(LogTags.DOWNLOADER, "Error while downloading : " + selector.errorMessage);

                    // Gives up instead of retrying when getLoggingEnabled() is false, when this
                    // URL's count maps to null or has reached maxRetries, when the session or its
                    // loaders are missing, or when there are several loaders and at least one of
                    // them came from the server.
                    if (!generalSettings.getLoggingEnabled()
                            || (failureCounts.containsKey(this.request.getOriginUrl().toString()) && (failureCounts.get(this.request.getOriginUrl().toString()) == null || failureCounts.get(this.request.getOriginUrl().toString()) >= maxRetries))
                            || this.downloadManager.getSessions().get(requestKey) == null
                            || ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getLoaders() == null
                            || (((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getLoaders().size() != 1 && !hasNoServerSource(((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getLoaders()))) {
                        try {
                            // Any exception from the removal is ignored so the abort result is
                            // still returned.
                            this.downloadManager.getSessions().remove(requestKey);
                        } catch (Throwable ex) {
                        }

                        clearFailureCount(this.request.getOriginUrl().toString());
                        this.released = true;
                        return new DownloadResult(null, "abort");
                    } else {
                        Log2.info(LogTags.DOWNLOADER, "Back to beginning in request " + this.request.getIndex() + " " + this.request.getMediaType() + " " + this.request.getQuality());
                        // The server is forced from the fourth failure onward, once the stored
                        // count is 2 or more (see maxRetries).
                        boolean forceServer = failureCounts.get(this.request.getOriginUrl().toString()) != null && failureCounts.get(this.request.getOriginUrl().toString()) >= 2;
                        MediaStorage storage = components.getPlaybackHolder().player.getMediaStorage();
                        // In low-latency mode with bytes already reported, the request resumes
                        // through an open-ended byte range starting at progressSent and goes to
                        // the server. Outside low-latency mode the partly stored segment is
                        // deleted. In low-latency mode with progressSent 0, neither step happens.
                        if (generalSettings.getLowLatency() && ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest() != null) {
                            long progressSent = ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().getProgressSent();
                            if (progressSent > 0) {
                                ((DecisionRequest) this.downloadManager.getSessions().get(requestKey)).getRequest().setByteRange(new ByteRange(progressSent, null));
                                forceServer = true;
                            }
                        } else {
                            storage.removeSegment(generalSettings.getVideoId(), TrackTypes.fromName(this.request.getMediaType()), this.request.getQuality(), this.request.getIndex());
                        }

                        // The old session is removed before the controller restarts this
                        // downloader, so the restart registers a fresh session.
                        this.downloadManager.getSessions().remove(requestKey);
                        this.downloadManager.updateDownload(this.downloaderId, forceServer);

                        // The first failure stores 0, not 1, which is why thresholds elsewhere are
                        // compared with 2 and with maxRetries.
                        if (!failureCounts.containsKey(this.request.getOriginUrl().toString())) {
                            failureCounts.put(this.request.getOriginUrl().toString(), 0);
                        } else {
                            failureCounts.put(this.request.getOriginUrl().toString(), failureCounts.get(this.request.getOriginUrl().toString()) + 1);
                        }
                    }
                }
            }
        } else if (downloadDatas != null) {
            Log2.error(LogTags.DOWNLOADER, "Download must be reinit for " + downloadDatas.getRequest().toString());
            Log2.error(LogTags.DOWNLOADER, "Download crashed and requests are missing, we must reinit download");
            reinitRequired = false;
            this.downloadManager.updateDownload(this.downloaderId, true);
        }

        return null;
    }

    /**
     * Tears down in this order: interrupting cancellation of futures, the interrupted and released
     * flags, cancellation of each loader, stop and removal of the session, then clearing of
     * counts, the request and the fields. Any exception is logged and stops the remaining steps.
     * Calling launchRequests afterwards fails because downloadManager is null.
     */
    public void release() {
        try {
            Log2.verbose(LogTags.DOWNLOADER, "Releasing DraribexDownloader: " + this.downloaderId);

            // Cancel and clear futures
            if (futures != null) {
                for (Future<Boolean> future : futures) {
                    if (future != null && !future.isDone()) {
                        future.cancel(true);
                    }
                }
                futures.clear();
                futures = null;
            }

            // Set states immediately
            this.interrupted = true;
            this.released = true;

            // Handle download session cleanup
            if (downloadManager != null && downloadManager.getSessions() != null) {
                DecisionRequest downloadDatas = (DecisionRequest) downloadManager.getSessions().get(requestKey);

                if (downloadDatas != null) {
                    // Handle loaders
                    HashMap<Integer, PeerEntry> loaders = downloadDatas.getLoaders();
                    if (loaders != null) {
                        for (Map.Entry<Integer, PeerEntry> entry : loaders.entrySet()) {
                            PeerEntry loader = entry.getValue();
                            if (loader != null) {
                                loader.cancel();
                            }
                        }
                    }

                    downloadDatas.stop();

                    // Remove the request from DownloadController
                    downloadManager.getSessions().remove(requestKey);
                }
            }

            if (failureCounts != null) {
                failureCounts.clear();
                failureCounts = null;
            }

            if (this.request != null) {
                this.request.release();
                this.request = null;
            }

            // Reset primitives and other fields
            requestKey = 0;
            nextSegmentIndex = 0;
            unUsed = 0;
            unusedLimit = 5;
            maxRetries = 3;
            reinitRequired = false;
            shutdown = false;

            // Set references to null
            downloaderId = null;
            requestType = null;
            executor = null;
            components = null;
            downloadManager = null;

            Log2.verbose(LogTags.DOWNLOADER, "DraribexDownloader successfully released");
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Error during DraribexDownloader release: "), LogTags.DOWNLOADER);
        }
    }

    public boolean onProgress(int loaderId, ByteCount byteCount) {
        // Fields are copied to locals once, so a release that nulls them during the call cannot
        // break this method between a check and its use. It returns false when the downloader is
        // released, when no session exists, or when loaderId is not in the session.
        DownloadController manager = downloadManager;
        PlayerContext context = components;
        ConcurrentHashMap<String, Integer> counts = failureCounts;
        RequestScheduler.RequestType type = requestType;
        int key = requestKey;
        if (manager != null && context != null && manager.getSessions() != null) {
            DecisionRequest session = (DecisionRequest) manager.getSessions().get(key);
            if (session != null && session.getLoaders().containsKey(loaderId)) {
                PeerEntry peerEntry = session.getLoaders().get(loaderId);
                Assertions2.checkNotNull(peerEntry);
                peerEntry.updateProgress(byteCount);

                try {
                    DecisionRequest info = session;
                    Integer counter = counts == null ? null : counts.get(info.getRequest().getOriginUrl().toString());
                    // The session is marked as retrying once this URL's stored count exceeds 1,
                    // that is, from the fourth attempt onward.
                    if (counter != null && counter > 1) {
                        info.setRetrying(true);
                    }
                } catch (Throwable ex) {
                    Log2.error(LogTags.DOWNLOADER, "Error while checking in retry : " + ex.getMessage());
                }

                // Follow-up items are launched on the calling thread, and invokeAll blocks, so
                // this method returns only after those tasks finish.
                ArrayList<DecisionItem> items = context.getRequestScheduler().planRequestsAfterProgress(type, session, loaderId);

                if (items.size() > 0) {
                    Log2.verbose(LogTags.DOWNLOADER, "Launching new requests after progress");
                    launchRequests(items);
                }

                return true;
            }
        }
        return false;
    }

    public void launchRequests(ArrayList<DecisionItem> items) {

        Log2.verbose(LogTags.DOWNLOADER, "Starting Draribex requests");

        DataSource2 source;
        ArrayList<LoaderTask> callBacks = new ArrayList<>();

        try {
            for (DecisionItem item : items) {
                // The session is marked not done again for each item being launched.
                Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).setDone(false);

                source = null;

                // Both media-type branches build the same HTTP fetcher. An item whose source is
                // neither "server" nor "peer" keeps a null source, yet is still registered and
                // submitted.
                if (item.getSource().equals("server") || shutdown) {
                    Log2.verbose(LogTags.DOWNLOADER, "Initiating HTTP loader for " + item.getMediaType() + " segment " + item.getSegment());
                    if (Objects.equals(item.getMediaType(), "video") || Objects.equals(item.getMediaType(), "audio")) {
                        source = new SegmentHttpFetcher(this.components);
                    } else {
                        source = new SegmentHttpFetcher(this.components);
                    }
                } else if (item.getSource().equals("peer")) {
                    Log2.verbose(LogTags.DOWNLOADER, "Initiating P2P loader for " + item.getMediaType() + " segment " + item.getSegment());
                    source = new P2pSegmentLoader(this.components, this);
                }

                item.setRequestIndex(nextSegmentIndex);
                nextSegmentIndex++;

                // Loaders are keyed by item id, so an item with a repeated id replaces the earlier
                // PeerEntry.
                Objects.requireNonNull((DecisionRequest) downloadManager.getSessions().get(requestKey)).getLoaders().put(item.getId(), new PeerEntry(item, source));
                callBacks.add(new LoaderTask(this, this.downloadManager, source, item));
            }

            // Tasks run only after the whole loop has finished. An exception partway through, such
            // as a missing session, is logged, and none of the tasks built so far are run.
            executeRequests(callBacks);
        } catch (Exception exception) {
            ExceptionLogger.log(exception, new StringBuilder("Error while starting requests : "), LogTags.DOWNLOADER);
        }
    }
}
