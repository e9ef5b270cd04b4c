/*
 * Serves player byte-range requests by resolving the URL, wrapping it in an InputRequest,
 * correcting its segment index and letting a SegmentDownloader fetch the parts, then blocking
 * until that downloader is released. Live downloaders are kept in downloadTasks by id, so
 * updateDownload can pause or resume and relaunch them. sessions holds DecisionRequest entries
 * keyed by request key, and each is removed when its download ends. For manifests served from
 * several servers, alternate manifest URLs are fetched in the background on manifestExecutor.
 * release cancels everything, shuts both pools down and drops the PlayerContext, so the controller
 * must not be used afterwards.
 */
package unnamed;

import android.net.Uri;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadController {
    /**
     * Two-thread pool that runs background manifest fetches for alternate server URLs; release
     * stops it at once with shutdownNow.
     */
    final ExecutorService manifestExecutor;
    /**
     * Guards registration and removal in downloadTasks together with setting the paused flag, so a
     * pause cannot interleave with a downloader being added or removed.
     */
    private final Object lock = new Object();
    /**
     * Four-thread pool; this class itself only shuts it down in release, gracefully first and then
     * by force.
     */
    final ExecutorService downloadExecutor;
    /**
     * getSessions hands out this live map rather than a copy; download removes its downloader's
     * requestKey entry when it ends, and release cancels and clears all entries.
     */
    private final ConcurrentHashMap<Integer, DecisionRequest> sessions = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, SegmentDownloader> downloadTasks = new ConcurrentHashMap<>();
    /**
     * Set to null in release, after which no method here may be called.
     */
    private PlayerContext manager;

    public DownloadController(PlayerContext playerContext) {
        this.manager = playerContext;
        downloadExecutor = Executors.newFixedThreadPool(4);
        manifestExecutor = Executors.newFixedThreadPool(2);
        init();
    }

    /**
     * Replaces a segment's index with the number stored for its storage URL, but only when URL
     * checks and correction are enabled and an index has already been checked once. Example: a
     * request has index 5 and the stored number is 7; the first time, only indexChecked is set,
     * and on a later such request the index becomes 7 and the segment tracker is told. Failures
     * are swallowed and logged only when they carry a message.
     */
    private void correctSegmentNumbers(InputRequest inputRequest) {
        try {
            GeneralSettings settings = manager.getSettings();
            SessionHolder transferData = manager.getTransferData();
            ModuleData moduleData = manager.getModuleData();
            if (settings.getCheckUrls() && inputRequest.isSegment()) {
                if (transferData.correctionEnabled) {
                    Double correctSegmentNumber = moduleData.getSegmentNumber(inputRequest.getStorageUrl());
                    // A stored NaN is treated the same as no stored number.
                    if (correctSegmentNumber != null && !correctSegmentNumber.isNaN()) {
                        // A mismatch is only corrected once a segment number has been checked before
                        if (correctSegmentNumber.doubleValue() != inputRequest.getIndex() && transferData.indexChecked) {
                            inputRequest.setIndex(correctSegmentNumber);
                            manager.getModules().core.getSegmentTracker().onSegmentIndexCorrected(MediaTypes.parse(inputRequest.getMediaType()), settings.getVideoId(), inputRequest.getIndex());
                            return;
                        }
                        transferData.indexChecked = true;
                    }
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                ExceptionLogger.log(e, new StringBuilder("Error while managing incorrect segment numbers: "), LogTags.TAG);
            }
        }
    }

    private void init() {
    }

    public ConcurrentHashMap<Integer, DecisionRequest> getSessions() {
        return this.sessions;
    }

    /**
     * Blocks the calling thread until the downloader is released. It returns the last processed
     * result, an empty "aborted" result if the downloader was interrupted before any result, or
     * null.
     */
    public DownloadResult download(Uri uri, DownloadSink byteSink, long offset, long size) throws HttpException {
        try {
            UrlResolver urlResolver = manager.getUrlResolver();
            // If resolving fails, the exception is ignored and the original uri is used unchanged.
            urlResolver.refresh();
            uri = Uri.parse(urlResolver.resolve(uri.toString()));
        } catch (Exception ignored) {
        }
        Logger4.debug(LogTags.TAG, "Starting download for URL: " + uri.toString());
        GeneralSettings userSettings = manager.getSettings();
        InputRequest inputRequest = new InputRequest(uri,
            manager.getManifestSource().getManifest(),
            offset, size, userSettings.getUseWebSockets(), manager);
        // The segment-number lookup in correctSegmentNumbers reads this storage URL, so it must be
        // set before that call.
        inputRequest.setStorageUrl(userSettings.stripIgnoredToken(inputRequest.getOriginUrl().toString()));
        inputRequest.setByteSink(byteSink);
        if (inputRequest.isSegment() && inputRequest.getMediaType().equals("video")) {
            Logger4.debug(LogTags.TAG, "Download," + System.currentTimeMillis() + "," + BigDecimal.valueOf(inputRequest.getIndex()).toPlainString());
        }
        correctSegmentNumbers(inputRequest);
        Logger4.info(LogTags.TAG, "File saved in storage with:" + userSettings.getIgnoreTokenInUrls());
        Logger4.info(LogTags.TAG, "File saved in storage as:" + inputRequest.getStorageUrl());
        // For DASH (mpd) manifests, each segment sets the weight for its media type to 1.4 times
        // its duration; for example, a 4-second video segment stores 5.6 under video.
        if (manager.getManifestSource().getManifest() != null && manager.getManifestSource().getManifest().getFormat().equals("mpd")) {
            if (inputRequest.isSegment() && inputRequest.getMediaType().equals("video")) {
                userSettings.getBitrateWeights().put("video", inputRequest.getDuration() * 1.4D);
            } else if (inputRequest.isSegment() && inputRequest.getMediaType().equals("audio")) {
                userSettings.getBitrateWeights().put("audio", inputRequest.getDuration() * 1.4D);
            }
        }
        // When no video id is set yet, it is taken from the origin URL without its query; for
        // example, a/b.mpd?x=1 gives a/b.mpd.
        if (userSettings.getVideoId().equals("")) {
            String videoIdFromOriginUrl = inputRequest.getOriginUrl().toString().split("\\?")[0];
            userSettings.setVideoId(videoIdFromOriginUrl);
            manager.getModules().core.getVideoTracker().setVideoId(videoIdFromOriginUrl);
        }
        if (manager.getModules().core.getVideoTracker().isAwaitingSegment() && inputRequest.isSegment()) {
            if (manager.getSettings().getActivated()) {
                manager.getModules().core.getVideoTracker().onSegmentRequested();
            }
        }
        // Registered under the lock before any work starts, so updateDownload and release can
        // reach the downloader while this thread waits.
        SegmentDownloader downloader = new SegmentDownloader(inputRequest, this.manager, this);
        synchronized (this.lock) {
            this.downloadTasks.put(downloader.downloaderId, downloader);
        }
        ArrayList<DecisionItem> segments = null;
        DownloadResult result = null;
        segments = downloader.initiateDownload(inputRequest);
        try {
            UrlResolver urlResolver = manager.getUrlResolver();
            // Alternate manifest URLs are fetched fire-and-forget and their outcome is ignored;
            // any exception in this block leaves the main download untouched.
            if (inputRequest.isManifest() &&
                urlResolver.getServers().size() > 1 && !segments.isEmpty()) {
                DecisionItem decisionItem = segments.get(0);
                for (String str : urlResolver.getCandidateUrls(decisionItem.getUrl())) {
                    Logger4.verbose(LogTags.TAG, "Possible URL for manifest: " + str);
                    if (!str.equals(decisionItem.getUrl())) {
                        final ManifestFetcher manifestFetcher = new ManifestFetcher(this.manager);
                        this.manifestExecutor.execute(() -> {
                            try {
                                manifestFetcher.fetch(str, null);
                            } catch (Exception | HttpException ignored) {
                            }
                        });
                    }
                }
            }
        } catch (Exception ignored) {
        }
        downloader.launchRequests(segments);
        try {
            // Spins while holding the downloader's monitor until released is set. Every pass on
            // which all futures are done and not cancelled recomputes result, so the computation
            // made last before release is the one returned.
            synchronized (downloader) {
                boolean allDone = false;
                while (true) {
                    if (downloader.released) {
                        break;
                    }
                    List<Future<Boolean>> futures = downloader.futures;
                    if (futures != null && futures.size() > 0) {
                        allDone = true;
                        for (Future<Boolean> future : downloader.futures) {
                            if (!(future.isDone() && !future.isCancelled())) {
                                allDone = false;
                            }
                        }
                    }
                    if (allDone) {
                        result = downloader.processResult();
                    }
                }
                if (downloader.interrupted && result == null) {
                    result = new DownloadResult(new byte[0], "aborted");
                }
            }
            if (result != null && result.getData() != null) {
                Logger4.debug(LogTags.TAG, "Download finished for URL: " + uri.toString() + " with length: " + result.getData().length);
            }
            return result;
        } finally {
            synchronized (this.lock) {
                this.sessions.remove(downloader.requestKey);
                this.downloadTasks.remove(downloader.downloaderId);
            }
            downloader.release();
        }
    }

    /**
     * Sets the paused flag, re-resolves the origin URL through the refreshed resolver and
     * relaunches the downloader's segments, whatever the value of isPaused; unknown ids are
     * ignored.
     */
    public void updateDownload(String downloaderId, boolean isPaused) {
        SegmentDownloader downloader;
        synchronized (this.lock) {
            downloader = this.downloadTasks.get(downloaderId);
            if (downloader != null) {
                downloader.request.paused = isPaused;
            }
        }
        if (downloader != null) {
            try {
                UrlResolver urlResolver = this.manager.getUrlResolver();
                urlResolver.refresh();
                InputRequest inputRequest = downloader.request;
                // Both the origin URL and the current URL take the resolved value; if resolving
                // fails, both keep their old values.
                inputRequest.setOriginUrl(Uri.parse(urlResolver.resolve(inputRequest.getOriginUrl().toString())));
                inputRequest.setUrl(inputRequest.getOriginUrl());
            } catch (Exception ignored) {
            }
            ArrayList<DecisionItem> segments = downloader.initiateDownload(downloader.request);
            if (segments != null) {
                downloader.launchRequests(segments);
            }
        }
    }

    /**
     * Releases every registered downloader, cancels every session, stops both pools and drops the
     * context; errors are reported, not thrown.
     */
    public void release() {
        try {
            synchronized (this.lock) {
                for (Map.Entry<String, SegmentDownloader> entry : this.downloadTasks.entrySet()) {
                    SegmentDownloader value = entry.getValue();
                    if (value != null) {
                        value.release();
                    }
                }
                this.downloadTasks.clear();
            }
            for (Map.Entry<Integer, DecisionRequest> entry2 : this.sessions.entrySet()) {
                DecisionRequest value2 = entry2.getValue();
                if (value2 != null) {
                    value2.cancel();
                }
            }
            this.sessions.clear();
            // Manifest fetches are dropped at once. Downloads get up to 5 seconds to finish, then
            // a forced stop with 2 more seconds before an error is logged.
            ExecutorService executorService = this.manifestExecutor;
            if (executorService != null && !executorService.isShutdown()) {
                this.manifestExecutor.shutdownNow();
            }
            ExecutorService executorService2 = this.downloadExecutor;
            if (executorService2 != null && !executorService2.isShutdown()) {
                this.downloadExecutor.shutdown();
                try {
                    if (!this.downloadExecutor.awaitTermination(5L, TimeUnit.SECONDS)) {
                        this.downloadExecutor.shutdownNow();
                        if (!this.downloadExecutor.awaitTermination(2L, TimeUnit.SECONDS)) {
                            Logger4.error(LogTags.TAG, "ExecutorService did not terminate");
                        }
                    }
                } catch (InterruptedException unused) {
                    // If interrupted while waiting, the pool is stopped by force and the thread's
                    // interrupt flag is restored.
                    this.downloadExecutor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
            this.manager = null;
            Logger4.info(LogTags.TAG, "DownloadController successfully released");
        } catch (Exception e) {
            ExceptionReporter.report(e, new StringBuilder("Error during DownloadController release: "), LogTags.TAG);
        }
    }
}
