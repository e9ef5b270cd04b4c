/*
 * Runs one blocking download per load call. It builds an InputRequest from the URL and the current
 * manifest, aligns its segment index with the number in the URL, and updates shared settings and
 * the tracker. It then hands the request to a DraribexDownloader and waits on that downloader's
 * pending tasks until it finishes. Live downloaders are kept in downloaders, keyed by
 * downloaderID, and their progress in requestsProgress, keyed by requestId, so reinitDownload can
 * restart one from another thread and release can tear them all down. release must come last,
 * because it nulls coreFactory, which load and checkSegmentIndex dereference.
 */
package com.draribex.plugin.core.Download;

import android.net.Uri;

import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.RequestResult;
import com.draribex.plugin.core.net.InvalidHTTPResponseException;
import com.draribex.plugin.core.services.UtilsService;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.Util;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadController {
    public CoreFactory coreFactory;
    /**
     * Progress for each active request, keyed by the downloader's requestId. DownloadTask reads it
     * to report each sub-request's outcome, and load removes the entry when its download ends.
     */
    public final ConcurrentHashMap<Integer, CurrentRequestsProgress> requestsProgress = new ConcurrentHashMap<>();
    /**
     * Downloaders still in flight, keyed by downloaderID. An entry lives from its registration in
     * load until load's finally block, which bounds the window in which reinitDownload can find
     * it.
     */
    public final ConcurrentHashMap<String,DraribexDownloader> downloaders = new ConcurrentHashMap<>();
    public final ExecutorService executor;
    public final Object lock = new Object();
    public DownloadController(CoreFactory coreFactory){
        this.coreFactory = coreFactory;
        // A fixed pool of four threads. release shuts it down, after which it accepts no new
        // tasks.
        this.executor = Executors.newFixedThreadPool(4);
        init();
    }
    public final void init(){
    }
    public ConcurrentHashMap<Integer, CurrentRequestsProgress> getCurrentRequestsProgressHashMap(){
        return requestsProgress;
    }
    public RequestResult load(Uri url, OutputStream progressOutputStream, long rangeStart, long rangeEnd) throws InvalidHTTPResponseException {
        MyLogger.infos(C.DOWNLOADER, "Starting download for URL: " + url.toString());
        RequestResult result = null;
        GeneralSettings generalSettings = coreFactory.getGeneralSettings();
        InputRequest inputRequest = new InputRequest(url, coreFactory.getManifestService().getManifest(), rangeStart, rangeEnd,  generalSettings.isNoManifestMode(), coreFactory);
        // The storage URL is the origin URL passed through the settings' transformUrl, and
        // checkSegmentIndex reads the segment number from it.
        String storageUrl = generalSettings.transformUrl(inputRequest.getOriginUrl().toString());
        inputRequest.setStorageUrl(storageUrl);

        inputRequest.setProgressOutputStream(progressOutputStream);
        // Must run after the storage URL is set, since the index check parses the last number out
        // of that URL.
        checkSegmentIndex(inputRequest);


        MyLogger.trace(C.DOWNLOADER,"File saved in storage with:" + generalSettings.getIgnoreTokenInUrls());
        MyLogger.trace(C.DOWNLOADER,"File saved in storage as:" + inputRequest.getStorageUrl());
        // Store the segment duration margin used as index difference
        if(coreFactory.getManifestService().getManifest() != null){
            if (coreFactory.getManifestService().getManifest().getManifestType().equals("mpd")) {
                if (inputRequest.isSegment() && inputRequest.getMediaType().equals("video")) {
                    // The margin is the segment duration times 1.2, rounded down, so a 4.0
                    // duration gives floor(4.8) = 4.0 and 5.0 gives 6.0. Only mpd video and audio
                    // segments update it, and each new segment overwrites the previous value.
                    generalSettings.getIndexDiff().put("video", Math.floor(inputRequest.getDuration() * 1.2));
                } else if (inputRequest.isSegment() && inputRequest.getMediaType().equals("audio")) {
                    generalSettings.getIndexDiff().put("audio", Math.floor(inputRequest.getDuration() * 1.2));
                }
            }
        }

        if(generalSettings.getVideoID().equals("")){
            // The first request sets the video ID to its URL without the query string, so
            // path/seg1.ts?t=9 gives path/seg1.ts. Later requests keep that ID because it is no
            // longer empty.
            String id = inputRequest.getOriginUrl().toString().split("\\?")[0];
            generalSettings.setVideoID(id);
            coreFactory.getP2P().factory.tracker().setVideoID(id);
        }
        // The tracker is reconnected only for segment requests while the settings report
        // activated, so manifest or init fetches never open it.
        if (coreFactory.getP2P().factory.tracker().isClosed() && (inputRequest.isSegment() && coreFactory.getGeneralSettings().isActivated()) ) {
            coreFactory.getP2P().factory.tracker().connect();
        }
        DraribexDownloader draribexDownloader = new DraribexDownloader(inputRequest, coreFactory,this);

        // Registered before the request starts, so a reinitDownload call made while startRequest
        // runs can already find this downloader.
        synchronized (lock) {
            downloaders.put(draribexDownloader.downloaderID, draribexDownloader);
        }
        // Initiating download
        draribexDownloader.startRequest(draribexDownloader.initiateDownload(inputRequest));
        try {
            synchronized (draribexDownloader) {
                // Keeps its last value while no tasks are pending
                boolean done = false;
                // Polls while holding the downloader's monitor. The loop itself never sets
                // finished, so it ends only when finished is set elsewhere, for example by
                // DownloadTask when the progress entry for this request is gone.
                while (!draribexDownloader.finished) {
                    if (draribexDownloader.pendingTasks != null && draribexDownloader.pendingTasks.size() > 0) {
                        done = true;
                        for (Future<Boolean> res : draribexDownloader.pendingTasks) {
                            // A single task that is still running or was cancelled keeps done
                            // false. manageResult therefore runs only when every pending future
                            // has completed, whether normally or with an exception.
                            if (!res.isDone() || res.isCancelled()) {
                                done = false;
                            }
                        }
                    }
                    if (done) {
                        // manageResult can run on several iterations while finished stays false,
                        // and each run replaces result.
                        result = draribexDownloader.manageResult();
                    }
                }
                if (draribexDownloader.aborted && result == null) {
                    // An aborted download that never produced a result yields empty data with the
                    // "aborted" status instead of null.
                    result = new RequestResult(new byte[0], "aborted");
                }
            }
            MyLogger.infos(C.DOWNLOADER, "Download finished for URL: " + url.toString() + " with length: " + result.getData().length);
        }
        finally {
            // Runs whether the wait succeeded or threw, so both tables drop this download and its
            // downloader is released here.
            synchronized (lock) {
                requestsProgress.remove(draribexDownloader.requestId);
                downloaders.remove(draribexDownloader.downloaderID);
            }
            draribexDownloader.release();
        }
        return result;
    }
    public void reinitDownload(String downloaderID, boolean isHttp){
        synchronized (lock) {
            // Unknown IDs are ignored, including those of downloads that load has already finished
            // and removed.
            DraribexDownloader downloader = downloaders.get(downloaderID);
            if (downloader != null) {
                InputRequest inputRequest = downloader.requestInFlight;
                // Restarts with the same in-flight request and only switches whether HTTP is
                // forced.
                inputRequest.forceHTTP = isHttp;
                downloader.startRequest(downloader.initiateDownload(inputRequest));
            }
        }
    }
    public void release() {
        try {
            // Free downloaders
            synchronized (lock) {
                // Each live downloader is released under lock, so load cannot register or remove
                // entries in the meantime.
                for (Map.Entry<String, DraribexDownloader> entry : downloaders.entrySet()) {
                    DraribexDownloader downloader = entry.getValue();
                    if (downloader != null) {
                        downloader.release();
                    }
                }
                downloaders.clear();
            }

            // Free request progress
            for (Map.Entry<Integer, CurrentRequestsProgress> entry : requestsProgress.entrySet()) {
                CurrentRequestsProgress progress = entry.getValue();
                if (progress != null) {
                    progress.release();
                }
            }
            requestsProgress.clear();

            // Tries a graceful shutdown first, waiting up to 5 seconds, then calls shutdownNow and
            // waits up to 2 more seconds. An interrupt during either wait forces shutdownNow and
            // sets the thread's interrupt flag again.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown(); // Disable new tasks from being submitted
                try {
                    // Wait a while for existing tasks to terminate
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow(); // Cancel currently executing tasks
                        // Wait a while for tasks to respond to being canceled
                        if (!executor.awaitTermination(2, TimeUnit.SECONDS))
                            MyLogger.error(C.DOWNLOADER, "ExecutorService did not terminate");
                    }
                } catch (InterruptedException ie) {
                    executor.shutdownNow();
                    // Preserve interrupt status
                    Thread.currentThread().interrupt();
                }
            }

            // From here on, load and checkSegmentIndex would fail on coreFactory, so no call may
            // follow release. Any exception during the whole teardown is logged and swallowed.
            coreFactory = null;
            MyLogger.trace(C.DOWNLOADER, "DownloadController successfully released");
        } catch (Exception e) {
            MyLogger.error(C.DOWNLOADER, "Error during DownloadController release: " + e.getMessage());
        }
    }
    /**
     * Keeps the request index in line with the last number in the storage URL, but only for
     * segment requests when URL checks and index modification are enabled. A match, or any check
     * made before idInUrlMatchedOnce is true, only sets that flag. Once the flag is set, a
     * mismatch such as index 10 against URL number 12 sets the index to 12 and deletes the stored
     * segments of that media type and video from 12 upward.
     */
    public final void checkSegmentIndex(InputRequest inputRequest){
        try {
            GeneralSettings generalSettings = coreFactory.getGeneralSettings();
            VariableSettings variableSettings = coreFactory.getVariableSettings();
            UtilsService utilsService = coreFactory.getUtilsService();
            if(!generalSettings.getCheckUrls() ) {
                return;
            }
            if(!inputRequest.isSegment() || !variableSettings.useIndexModification ){
                return;
            }
            Double urlIndex = utilsService.getLastNumberIfValid(inputRequest.getStorageUrl());
            // When the URL has no usable number, the index is left unchanged.
            if(urlIndex == null || urlIndex.isNaN()){
                return;
            }
            if(urlIndex.doubleValue() != inputRequest.getIndex() && variableSettings.idInUrlMatchedOnce){
                inputRequest.setIndex(urlIndex);
                coreFactory.getP2P().factory.getVideoStorage().deleteSegmentAndAbove(
                    Util.parseMediaType(inputRequest.getMediaType()),
                    generalSettings.getVideoID(), 
                    inputRequest.getIndex()
                );
            }
            else
                variableSettings.idInUrlMatchedOnce = true;
        } catch (Exception e) {
            // Every exception is logged, with its type when there is no message.
            MyLogger.error(C.DOWNLOADER, "Error while managing incorrect segment numbers: " + e);
            e.printStackTrace();
                
        }
    }
}
